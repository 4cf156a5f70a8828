package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vehicle on record for a customer, inside CustomerSearchResponse. Make and model are names,
 * not ids.
 */
public class Vehicle implements Serializable {

    /**
     * Four parts separated by "/", for example "TN/09/AB/1234".
     */
    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("make")
    private String make;

    @SerializedName("model")
    private String model;

    @SerializedName("fuel_type")
    private String fuelType;

    /**
     * Which vehicle is picked in the list; screen state only, never on the wire.
     */
    private boolean isSelected;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

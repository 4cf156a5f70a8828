package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A customer found by mobile number through "CustomerDetails", with the vehicles already on
 * record. It travels as a Serializable extra, which BaseResponse makes possible.
 */
public class CustomerSearchResponse extends BaseResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("address")
    private String address;

    /**
     * Stays null when "vehicle_list" is absent.
     */
    @SerializedName("vehicle_list")
    private List<Vehicle> vehicleList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Vehicle> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<Vehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }
}

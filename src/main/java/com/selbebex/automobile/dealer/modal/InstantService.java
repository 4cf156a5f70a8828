/*
 * Holds one instant service request as Gson reads it, each field bound to its own JSON key by
 * @SerializedName, and lets screens read and overwrite it through getter and setter pairs that
 * touch a single field each. A key missing from the JSON leaves its String field null and
 * serviceCost at 0.0. Implementing Serializable lets the whole request travel as one object
 * through Java serialization.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An instant service request sent from the customer app. Many getters share their names with
 * CustomerEnquiry, but the wire keys are this class's own.
 */
public class InstantService implements Serializable {

    @SerializedName("customer_name")
    private String customerName;

    /**
     * The phone key is "cus_phone_no" here, while Reminder reads its number from "mobile_no", so
     * one response class cannot stand in for the other.
     */
    @SerializedName("cus_phone_no")
    private String cusPhoneNo;

    @SerializedName("cus_email")
    private String cusEmail;

    @SerializedName("address")
    private String address;

    /**
     * "yyyy-MM-dd HH:mm:ss"; the time part is needed by the date formatter.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("make")
    private String make;

    @SerializedName("model")
    private String model;

    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("service_name")
    private String serviceName;

    @SerializedName("description")
    private String description;

    /**
     * A double, so Gson takes both a JSON number and a numeric string.
     */
    @SerializedName("service_cost")
    private double serviceCost;

    /**
     * Kept as a string: it is passed straight to setText, where an int would be a resource id.
     */
    @SerializedName("kms_driven")
    private String kmsDriven;

    @SerializedName("fuel_type")
    private String fuelType;

    @SerializedName("vehicle_variant")
    private String vehicleVariant;

    /**
     * A String, so Gson accepts both 2019 and "2019", since its string adapter reads a JSON number
     * as text.
     */
    @SerializedName("manufacture_year")
    private String manufactureYear;

    /**
     * Latitude and longitude are strings that the map screen parses with Double.parseDouble.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCusPhoneNo() {
        return cusPhoneNo;
    }

    public void setCusPhoneNo(String cusPhoneNo) {
        this.cusPhoneNo = cusPhoneNo;
    }

    public String getCusEmail() {
        return cusEmail;
    }

    public void setCusEmail(String cusEmail) {
        this.cusEmail = cusEmail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw text unparsed; callers that format it rely on the time part being present.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No setter exists, so only Gson fills this; a missing key and a free service both read as
     * 0.0.
     */
    public double getServiceCost() {
        return serviceCost;
    }

    /**
     * Null when the key is absent; TextView.setText(null) then shows empty text rather than
     * failing.
     */
    public String getKmsDriven() {
        return kmsDriven;
    }

    public void setKmsDriven(String kmsDriven) {
        this.kmsDriven = kmsDriven;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getVehicleVariant() {
        return vehicleVariant;
    }

    public void setVehicleVariant(String vehicleVariant) {
        this.vehicleVariant = vehicleVariant;
    }

    public String getManufactureYear() {
        return manufactureYear;
    }

    public void setManufactureYear(String manufactureYear) {
        this.manufactureYear = manufactureYear;
    }

    /**
     * Null when the key is absent, and Double.parseDouble throws on null or on non-numeric text,
     * so parsing callers need a value here.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

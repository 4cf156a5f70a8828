/*
 * Holds one customer enquiry about a vehicle as read by Gson: who sent it, the vehicle details,
 * the enquiry text, and a second set of enquiry-side values for variant, year, location and
 * kilometres. The original vehicle values and their updated counterparts come from different JSON
 * keys, so both are kept side by side. It is Serializable, so a whole enquiry can be stored or
 * written in one piece.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerEnquiry implements Serializable
{
    /**
     * Numeric id from enquiry_id; stays 0 if the key is missing.
     */
    @SerializedName("enquiry_id")
    private int enquiryId;

    /**
     * user_id is kept as a String even though enquiryId is an int, so user ids are compared as
     * text.
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * The JSON key user_name feeds customerName, and the email and mobile keys below feed the
     * cus-prefixed fields.
     */
    @SerializedName("user_name")
    private String customerName;

    @SerializedName("email_id")
    private String cusEmail;

    @SerializedName("mobile_no")
    private String cusPhoneNo;

    @SerializedName("vehicle_type")
    private String vehicleType;

    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("make")
    private String make;

    @SerializedName("make_image")
    private String makeImage;

    @SerializedName("model")
    private String model;

    /**
     * Kilometres and manufacture year stay Strings, so no parsing happens here and non-numeric
     * values pass through unchanged.
     */
    @SerializedName("km_driven")
    private String kmsDriven;

    @SerializedName("manufacture_year")
    private String manufactureYear;

    /**
     * enquiry_description is held as requirement.
     */
    @SerializedName("enquiry_description")
    private String requirement;

    @SerializedName("fuel_type")
    private String fuelType;

    /**
     * The key is spelled vehicle_varrient and must match the JSON exactly; correcting the spelling
     * here would leave vehicleVariant null.
     */
    @SerializedName("vehicle_varrient")
    private String vehicleVariant;

    //editable fields
    private String updatedKmsDriven;

    /**
     * Enquiry-side variant from enquiry_vehicle_varrient, kept apart from vehicleVariant so the
     * two can differ.
     */
    @SerializedName("enquiry_vehicle_varrient")
    private String updatedVariant;

    /**
     * locality is read from enquiry_preferred_location.
     */
    @SerializedName("enquiry_preferred_location")
    private String locality;

    @SerializedName("enquiry_year_of_manufacture")
    private String updatedManufactureYear;

    /**
     * updated_date is kept as the raw string; no date parsing or formatting happens in this class.
     */
    @SerializedName("updated_date")
    private String date;


    /**
     * The getters and setters copy values in and out with no checks, so nulls and empty strings
     * pass through.
     */
    public int getEnquiryId()
    {
        return enquiryId;
    }


    public void setEnquiryId(int enquiryId)
    {
        this.enquiryId = enquiryId;
    }


    public String getUserId()
    {
        return userId;
    }


    public void setUserId(String userId)
    {
        this.userId = userId;
    }


    public String getCustomerName()
    {
        return customerName;
    }


    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }


    public String getCusEmail()
    {
        return cusEmail;
    }


    public void setCusEmail(String cusEmail)
    {
        this.cusEmail = cusEmail;
    }


    public String getCusPhoneNo()
    {
        return cusPhoneNo;
    }


    public void setCusPhoneNo(String cusPhoneNo)
    {
        this.cusPhoneNo = cusPhoneNo;
    }


    public String getVehicleType()
    {
        return vehicleType;
    }


    public void setVehicleType(String vehicleType)
    {
        this.vehicleType = vehicleType;
    }


    public String getVehicleNo()
    {
        return vehicleNo;
    }


    public void setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo;
    }


    public String getMake()
    {
        return make;
    }


    public void setMake(String make)
    {
        this.make = make;
    }


    public String getMakeImage()
    {
        return makeImage;
    }


    public void setMakeImage(String makeImage)
    {
        this.makeImage = makeImage;
    }


    public String getModel()
    {
        return model;
    }


    public void setModel(String model)
    {
        this.model = model;
    }


    public String getKmsDriven()
    {
        return kmsDriven;
    }


    public void setKmsDriven(String kmsDriven)
    {
        this.kmsDriven = kmsDriven;
    }


    public String getManufactureYear()
    {
        return manufactureYear;
    }


    public void setManufactureYear(String manufactureYear)
    {
        this.manufactureYear = manufactureYear;
    }


    public String getRequirement()
    {
        return requirement;
    }


    public void setRequirement(String requirement)
    {
        this.requirement = requirement;
    }


    public String getFuelType()
    {
        return fuelType;
    }


    public void setFuelType(String fuelType)
    {
        this.fuelType = fuelType;
    }


    public String getVehicleVariant()
    {
        return vehicleVariant;
    }


    public void setVehicleVariant(String vehicleVariant)
    {
        this.vehicleVariant = vehicleVariant;
    }


    /**
     * updatedKmsDriven has no annotation, so Gson reads it from a JSON key named updatedKmsDriven,
     * not from km_driven; it stays null unless that key or the setter fills it.
     */
    public String getUpdatedKmsDriven()
    {
        return updatedKmsDriven;
    }


    public void setUpdatedKmsDriven(String updatedKmsDriven)
    {
        this.updatedKmsDriven = updatedKmsDriven;
    }


    public String getUpdatedVariant()
    {
        return updatedVariant;
    }


    public void setUpdatedVariant(String updatedVariant)
    {
        this.updatedVariant = updatedVariant;
    }


    public String getLocality()
    {
        return locality;
    }


    public void setLocality(String locality)
    {
        this.locality = locality;
    }


    public String getUpdatedManufactureYear()
    {
        return updatedManufactureYear;
    }


    public void setUpdatedManufactureYear(String updatedManufactureYear)
    {
        this.updatedManufactureYear = updatedManufactureYear;
    }


    public String getDate()
    {
        return date;
    }


    public void setDate(String date)
    {
        this.date = date;
    }
}

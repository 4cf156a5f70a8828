package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service follow-up reminder. It is passed between screens as a Serializable extra. Make,
 * model and service are names, matched by name against AppInfo's lists.
 */
public class Reminder implements Serializable {

    /**
     * The getter keeps the app's "Remainder" spelling; the key is "reminder_id".
     */
    @SerializedName("reminder_id")
    private int remainderId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * Four parts separated by "/", for example "TN/09/AB/1234".
     */
    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("make_name")
    private String makeName;

    @SerializedName("model")
    private String model;

    @SerializedName("service_name")
    private String serviceName;

    /**
     * "yyyy-MM-dd".
     */
    @SerializedName("follow_up_date")
    private String followUpDate;

    @SerializedName("description")
    private String description;

    public int getRemainderId() {
        return remainderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

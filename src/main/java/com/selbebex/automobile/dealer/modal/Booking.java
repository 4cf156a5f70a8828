package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A booking made by a customer in the customer app (a "lead"), not a workshop job card; the job
 * card is DealerBooking. It is passed between screens as a Serializable extra.
 */
public class Booking implements Serializable {

    @SerializedName("booking_id")
    private int bookingId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_phone_no")
    private String customerPhoneNo;

    @SerializedName("service_date")
    private String serviceDate;

    /**
     * The make name; brand and modal are names, not ids.
     */
    @SerializedName("brand")
    private String brand;

    @SerializedName("modal")
    private String modal;

    @SerializedName("vehicle_no")
    private String vehicleNo;

    /**
     * The service name, matched by name against AppInfo's service list.
     */
    @SerializedName("service_type")
    private String serviceType;

    /**
     * 1 when the workshop has acknowledged the booking, else 0.
     */
    @SerializedName("is_acknowledged")
    private int isAcknowledged;

    /**
     * "yyyy-MM-dd HH:mm:ss"; null or empty when no pick-up was asked for.
     */
    @SerializedName("pick_up_date_time")
    private String pickUpDateTime;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * The key keeps the "ratting" spelling. It is a numeric string, or null when not rated.
     */
    @SerializedName("ratting")
    private String ratting;

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNo() {
        return customerPhoneNo;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getBrand() {
        return brand;
    }

    public String getModal() {
        return modal;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getIsAcknowledged() {
        return isAcknowledged;
    }

    public String getPickUpDateTime() {
        return pickUpDateTime;
    }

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

    public String getRatting() {
        return ratting;
    }
}

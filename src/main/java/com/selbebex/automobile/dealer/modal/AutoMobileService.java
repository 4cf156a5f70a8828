package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One service type of AppInfo's "service_list". It is Serializable because AppInfo is stored
 * whole.
 */
public class AutoMobileService implements Serializable {

    @SerializedName("service_id")
    private int serviceId;

    /**
     * Bookings and reminders carry this name, and the edit screens match it ignoring case.
     */
    @SerializedName("service_name")
    private String serviceName;

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}

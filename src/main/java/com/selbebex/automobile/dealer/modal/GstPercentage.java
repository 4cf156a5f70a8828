/*
 * Holds one GST percentage read by Gson from gst_percentage as a String, so callers parse it
 * before calculating with it.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GstPercentage implements Serializable {

    @SerializedName("gst_percentage")
    private String gstPercentage;

    public String getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(String gstPercentage) {
        this.gstPercentage = gstPercentage;
    }
}

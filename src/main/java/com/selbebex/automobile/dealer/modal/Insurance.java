package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One insurance vendor of AppInfo's "insurance_list". It is Serializable because AppInfo is
 * stored whole.
 */
public class Insurance implements Serializable {

    /**
     * The getter is spelled getInsuranceID, with a capital "ID", as Labour.getLabourID.
     */
    @SerializedName("insurance_id")
    private int insuranceID;

    public int getInsuranceID() {
        return insuranceID;
    }
}

package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of AppInfo's "designation_list". It is Serializable because AppInfo is stored whole.
 */
public class Designation implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("designation")
    private String designation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}

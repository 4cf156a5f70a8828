package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A customer of the workshop as listed by "GetCustomerList". The keys of name and email are the
 * same as in CustomerSearchResponse.
 */
public class Customer implements Serializable {

    @SerializedName("customer_id")
    private int customerId;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("email")
    private String email;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

/*
 * Holds admin and technical contact emails and mobile numbers, filled by Gson from the JSON key on
 * each field.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can be written with Java object serialization, as in
 * SharedPreferenceManager.setPreferenceObject.
 */
public class ContactUs implements Serializable
{

    @SerializedName("admin_email")
    private String adminEmail;
    /**
     * Mobile numbers are Strings, so leading zeros or a plus sign from the server survive;
     * admin_mobileno maps to adminMobile, while technical_mobileno maps to technicalMobileNo.
     */
    @SerializedName("admin_mobileno")
    private String adminMobile;
    @SerializedName("technical_email")
    private String technicalEmail;
    @SerializedName("technical_mobileno")
    private String technicalMobileNo;


    public String getAdminEmail()
    {
        return adminEmail;
    }


    public void setAdminEmail(String adminEmail)
    {
        this.adminEmail = adminEmail;
    }


    public String getAdminMobile()
    {
        return adminMobile;
    }


    public void setAdminMobile(String adminMobile)
    {
        this.adminMobile = adminMobile;
    }


    public String getTechnicalEmail()
    {
        return technicalEmail;
    }


    public void setTechnicalEmail(String technicalEmail)
    {
        this.technicalEmail = technicalEmail;
    }


    public String getTechnicalMobileNo()
    {
        return technicalMobileNo;
    }


    public void setTechnicalMobileNo(String technicalMobileNo)
    {
        this.technicalMobileNo = technicalMobileNo;
    }
}

/*
 * Gson model of a workshop's account record, where each field is filled from the snake_case JSON
 * key named in its @SerializedName and the whole object is Serializable. Besides profile, address
 * and SMS values it carries the id and auth_token that AppInfoUpdateService reads when building
 * its app-info request. Several fields have two accessor pairs that differ only in the case of one
 * letter, such as getWorkshopId and getworkshopId, and both pairs read and write the same field.
 * No accessor validates, trims or converts anything, so values come back exactly as the server
 * sent them.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkshopInfo implements Serializable {

    /**
     * The JSON key is plain id; when the key is absent the int stays 0, so 0 cannot be told apart
     * from a missing id.
     */
    @SerializedName("id")
    private int workshopId;

    @SerializedName("workshop_name")
    private String workshopName;

    @SerializedName("email_id")
    private String workshopEmail;

    @SerializedName("phone_no")
    private String workshopPhoneNo;

    @SerializedName("address")
    private String workshopAddress;

    /**
     * Filled from dm_image, a separate key from workshop_logo further down; the two are never
     * merged here.
     */
    @SerializedName("dm_image")
    private String workshopImage;

    /**
     * The owner's name arrives split into first and last parts, and nothing in this class joins
     * them.
     */
    @SerializedName("owner_first_name")
    private String firstOwnerName;

    @SerializedName("owner_last_name")
    private String lastOwnerName;

    /**
     * City, state, country and postal code are kept as separate strings next to the free-text
     * address above.
     */
    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("postal_code")
    private String postalCode;

    /**
     * Kept as the raw server string; no parsing or format check is done, so any date comparison
     * needs a parse first.
     */
    @SerializedName("subscription_date")
    private String subscriptionDate;

    /**
     * The three sms_ fields are plain strings taken from the server and are serialized with the
     * rest of the object.
     */
    @SerializedName("sms_user_name")
    private String smsUserName;

    @SerializedName("sms_api_key")
    private String smsApiKey;

    @SerializedName("sms_sender_id")
    private String smsSenderId;
    @SerializedName("workshop_time")
    private String workshopTime;
    /**
     * The JSON key is read exactly as spelled, with its leading d; changing the annotation value
     * would leave this field null on parse.
     */
    @SerializedName("dworkshop_days")
    private String dworkshopDays;
    @SerializedName("pan_no")
    private String panNo;
    /**
     * A string, not a number, so any arithmetic on it needs a parse that can fail.
     */
    @SerializedName("square_feet")
    private String squareFeet;
    @SerializedName("workshop_logo")
    private String workshopLogo;

    /**
     * Sent with the workshop id on each request built by getAppInfo in AppInfoUpdateService.
     */
    @SerializedName("auth_token")
    private String authToken;

    /**
     * Like subscription_date, both timestamps stay raw strings as received.
     */
    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("updated_date")
    private String updatedDate;

    /**
     * Free strings; no set of allowed values is defined in this class.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    /**
     * Returns 0 when the JSON had no id key.
     */
    public int getWorkshopId() {
        return workshopId;
    }

    public void setWorkshopId(int workshopId) {
        this.workshopId = workshopId;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    public String getWorkshopEmail() {
        return workshopEmail;
    }

    public void setWorkshopEmail(String workshopEmail) {
        this.workshopEmail = workshopEmail;
    }

    public String getWorkshopPhoneNo() {
        return workshopPhoneNo;
    }

    public void setWorkshopPhoneNo(String workshopPhoneNo) {
        this.workshopPhoneNo = workshopPhoneNo;
    }

    public String getWorkshopAddress() {
        return workshopAddress;
    }

    public void setWorkshopAddress(String workshopAddress) {
        this.workshopAddress = workshopAddress;
    }

    public String getWorkshopImage() {
        return workshopImage;
    }

    public void setWorkshopImage(String workshopImage) {
        this.workshopImage = workshopImage;
    }

    public String getFirstOwnerName() {
        return firstOwnerName;
    }

    public void setFirstOwnerName(String firstOwnerName) {
        this.firstOwnerName = firstOwnerName;
    }

    public String getLastOwnerName() {
        return lastOwnerName;
    }

    public void setLastOwnerName(String lastOwnerName) {
        this.lastOwnerName = lastOwnerName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        this.subscriptionDate = subscriptionDate;
    }

    public String getSmsUserName() {
        return smsUserName;
    }

    public void setSmsUserName(String smsUserName) {
        this.smsUserName = smsUserName;
    }

    public String getSmsApiKey() {
        return smsApiKey;
    }

    public void setSmsApiKey(String smsApiKey) {
        this.smsApiKey = smsApiKey;
    }

    public String getSmsSenderId() {
        return smsSenderId;
    }

    public void setSmsSenderId(String smsSenderId) {
        this.smsSenderId = smsSenderId;
    }

    public String getWorkshopTime() {
        return workshopTime;
    }

    public void setWorkshopTime(String workshopTime) {
        this.workshopTime = workshopTime;
    }

    public String getDworkshopDays() {
        return dworkshopDays;
    }

    public void setDworkshopDays(String dworkshopDays) {
        this.dworkshopDays = dworkshopDays;
    }

    public String getSquareFeet() {
        return squareFeet;
    }

    public void setSquareFeet(String squareFeet) {
        this.squareFeet = squareFeet;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getWorkshopLogo() {
        return workshopLogo;
    }

    public void setWorkshopLogo(String workshopLogo) {
        this.workshopLogo = workshopLogo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Lower-case duplicate of getWorkshopImage; both read workshopImage, so a value set through
     * either setter shows in both getters.
     */
    public String getworkshopImage() {
        return workshopImage;
    }

    public void setworkshopImage(String workshopImage) {
        this.workshopImage = workshopImage;
    }

    /**
     * Same field as getWorkshopId; AppInfoUpdateService calls this lower-case form when it builds
     * its request.
     */
    public int getworkshopId() {
        return workshopId;
    }

    public void setworkshopId(int workshopId) {
        this.workshopId = workshopId;
    }

    /**
     * This and the lower-case pairs that follow mirror the camel-case accessors above and share
     * their fields.
     */
    public String getworkshopName() {
        return workshopName;
    }

    public void setworkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    public String getworkshopEmail() {
        return workshopEmail;
    }

    public void setworkshopEmail(String workshopEmail) {
        this.workshopEmail = workshopEmail;
    }

    public String getworkshopPhoneNo() {
        return workshopPhoneNo;
    }

    public void setworkshopPhoneNo(String workshopPhoneNo) {
        this.workshopPhoneNo = workshopPhoneNo;
    }

    public String getworkshopAddress() {
        return workshopAddress;
    }

    public void setworkshopAddress(String workshopAddress) {
        this.workshopAddress = workshopAddress;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Returns null when the reply had no auth_token key, and callers get that null as it is.
     */
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}

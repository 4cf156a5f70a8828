/*
 * Holds one service booking as Gson parses it from JSON: customer and vehicle details, service and
 * insurance data, amounts, five stage flags with their dates and image counts, and the customer's
 * rating. Gson fills each field straight from the key in its @SerializedName and ignores the
 * getters and setters, which serve only code that reads or edits a parsed booking. Being
 * Serializable, a whole booking can be written out with Java serialization, and every field is a
 * String or a primitive, so no field blocks that.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key absent from the JSON leaves its field at the Java default, so a parsed booking can hold 0,
 * false or null anywhere; check String fields for null before use.
 */
public class DealerBooking implements Serializable {


    /**
     * Integer id of the booking; a value of 0 after parsing cannot be told apart from a missing
     * key.
     */
    @SerializedName("booking_id")
    private int bookingId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("address")
    private String address;

    @SerializedName("mobile_mo")
    private String mobileNo;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("make_name")
    private String makeName;

    @SerializedName("make_image")
    private String makeImage;

    @SerializedName("model")
    private String model;

    @SerializedName("fuel_type")
    private String fuelType;

    @SerializedName("service_name")
    private String serviceName;

    /**
     * Insurance vendor and expiry arrive as text; the expiry is neither parsed nor compared here.
     */
    @SerializedName("insurance_vendor_name")
    private String insuranceVendorName;

    @SerializedName("insurance_expiry_date")
    private String insuranceExpiryDate;

    @SerializedName("service_date")
    private String serviceDate;

    @SerializedName("employee_name")
    private String employeeName;

    @SerializedName("employee_no")
    private String employeeNo;

    /**
     * The Java name differs from the JSON key; Gson matches on the annotation, so renaming the
     * field is harmless to parsing, but editing the key string stops this value from being read.
     */
    @SerializedName("designation_name")
    private String designation;

    /**
     * A whole number, unlike the double costs in DescriptionListResponse, so a booking amount and
     * a cost breakdown can differ in precision.
     */
    @SerializedName("total_amount")
    private int totalAmount;

    /**
     * Pickup is described by this flag together with pickDate and pickupPerson; pickupPerson holds
     * a number rather than a name, and none of the three is checked against the others.
     */
    @SerializedName("pickup_status")
    private boolean pickupStatus;

    @SerializedName("pickup_date")
    private String pickDate;

    @SerializedName("pickup_person")
    private int pickupPerson;

    /**
     * Timestamps stay as the text that arrives; nothing here parses them, so any comparison or
     * formatting is up to the caller.
     */
    @SerializedName("updated_date")
    private String updatedDate;

    @SerializedName("created_date")
    private String createdDate;

    /**
     * Free-text status kept separately from the five boolean stage flags below; nothing here keeps
     * the two in step.
     */
    @SerializedName("status")
    private String status;

    /**
     * First of five stage flags (check-in, inspection, service in progress, ready, delivered);
     * each is set on its own, so a booking can show any mix, and callers must not assume earlier
     * flags are true when a later one is.
     */
    @SerializedName("check_in_status")
    private boolean checkInCompleted;

    @SerializedName("inspection_completed_status")
    private boolean inspectionCompleted;

    /**
     * The field keeps its is prefix, so its accessors are isUnderProgress and setUnderProgress;
     * Gson still binds it through the annotation key, not the accessor names.
     */
    @SerializedName("service_under_progress_status")
    private boolean isUnderProgress;

    @SerializedName("vehicle_ready_status")
    private boolean isVehicleReady;

    /**
     * Bound to the delivered key, so isVehicleCompleted reports delivery of the vehicle, not only
     * that the work is done.
     */
    @SerializedName("vehicle_delivered_status")
    private boolean isVehicleCompleted;

    /**
     * Separate from vehicleDeliveredDate, which has its own key; nothing here keeps the two dates
     * in step.
     */
    @SerializedName("delivery_date_time")
    private String deliveryDate;

    /**
     * Another whole number, separate from totalAmount; nothing here relates the two.
     */
    @SerializedName("estimate_amount")
    private int estimateAmount;

    @SerializedName("jobcard_description")
    private String jobcardDescription;

    /**
     * Advisor id and name are separate fields; setting one leaves the other unchanged.
     */
    @SerializedName("advisor_id")
    private int adviserId;

    @SerializedName("advisor_name")
    private String adviserName;

    /**
     * Per-stage image counts arrive as text; parse them before any arithmetic, and expect null
     * when a key is missing.
     */
    @SerializedName("check_in_images_count")
    private String checkInCount;

    @SerializedName("inspection_completed_images_count")
    private String inspectionCount;

    @SerializedName("service_under_progress_images_count")
    private String inProgressCount;

    @SerializedName("vehicle_ready_images_count")
    private String readyCount;

    @SerializedName("vehicle_delivery_images_count")
    private String deliveredCount;

    @SerializedName("customer_id")
    private int customerId;

    /**
     * Stage dates kept as raw text for check-in, service progress, ready and delivered; one may be
     * null while its flag is true, since nothing links them.
     */
    @SerializedName("check_in_date")
    private String checkInDate;

    @SerializedName("service_progress_date")
    private String serviceProgressDate;

    @SerializedName("vehicle_ready_date")
    private String vehicleReadyDate;

    @SerializedName("vehicle_delivered_date")
    private String vehicleDeliveredDate;

    /**
     * Holds the rating value itself, read from the rating key, as a float so a rating such as 4.5
     * survives; it is 0 when no rating was sent.
     */
    @SerializedName("rating")
    private float ratingCount;

    @SerializedName("rating_description")
    private String ratingDescription;

    @SerializedName("date_of_rating")
    private String dateOfRating;

    /**
     * Plain accessors: none validates, converts or copies, so each setter stores exactly the value
     * or reference it is given and each getter returns it.
     */
    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getServiceProgressDate() {
        return serviceProgressDate;
    }

    public void setServiceProgressDate(String serviceProgressDate) {
        this.serviceProgressDate = serviceProgressDate;
    }

    public String getVehicleReadyDate() {
        return vehicleReadyDate;
    }

    public void setVehicleReadyDate(String vehicleReadyDate) {
        this.vehicleReadyDate = vehicleReadyDate;
    }

    public String getVehicleDeliveredDate() {
        return vehicleDeliveredDate;
    }

    public void setVehicleDeliveredDate(String vehicleDeliveredDate) {
        this.vehicleDeliveredDate = vehicleDeliveredDate;
    }

    public String getDateOfRating() {
        return dateOfRating;
    }

    public void setDateOfRating(String dateOfRating) {
        this.dateOfRating = dateOfRating;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    public void setRatingDescription(String ratingDescription) {
        this.ratingDescription = ratingDescription;
    }

    public float getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(float ratingCount) {
        this.ratingCount = ratingCount;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    public String getMakeImage() {
        return makeImage;
    }

    public void setMakeImage(String makeImage) {
        this.makeImage = makeImage;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getInsuranceVendorName() {
        return insuranceVendorName;
    }

    public void setInsuranceVendorName(String insuranceVendorName) {
        this.insuranceVendorName = insuranceVendorName;
    }

    public String getInsuranceExpiryDate() {
        return insuranceExpiryDate;
    }

    public void setInsuranceExpiryDate(String insuranceExpiryDate) {
        this.insuranceExpiryDate = insuranceExpiryDate;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isPickupStatus() {
        return pickupStatus;
    }

    public void setPickupStatus(boolean pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public int getPickupPerson() {
        return pickupPerson;
    }

    public void setPickupPerson(int pickupPerson) {
        this.pickupPerson = pickupPerson;
    }

    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCheckInCount() {
        return checkInCount;
    }

    public void setCheckInCount(String checkInCount) {
        this.checkInCount = checkInCount;
    }

    public String getInspectionCount() {
        return inspectionCount;
    }

    public void setInspectionCount(String inspectionCount) {
        this.inspectionCount = inspectionCount;
    }

    public String getInProgressCount() {
        return inProgressCount;
    }

    public void setInProgressCount(String inProgressCount) {
        this.inProgressCount = inProgressCount;
    }

    public String getReadyCount() {
        return readyCount;
    }

    public void setReadyCount(String readyCount) {
        this.readyCount = readyCount;
    }

    public String getDeliveredCount() {
        return deliveredCount;
    }

    public void setDeliveredCount(String deliveredCount) {
        this.deliveredCount = deliveredCount;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public boolean isCheckInCompleted() {
        return checkInCompleted;
    }

    public void setCheckInCompleted(boolean checkInCompleted) {
        this.checkInCompleted = checkInCompleted;
    }

    public boolean isInspectionCompleted() {
        return inspectionCompleted;
    }

    public void setInspectionCompleted(boolean inspectionCompleted) {
        this.inspectionCompleted = inspectionCompleted;
    }

    public boolean isUnderProgress() {
        return isUnderProgress;
    }

    public void setUnderProgress(boolean underProgress) {
        isUnderProgress = underProgress;
    }

    public boolean isVehicleReady() {
        return isVehicleReady;
    }

    public void setVehicleReady(boolean vehicleReady) {
        isVehicleReady = vehicleReady;
    }

    public boolean isVehicleCompleted() {
        return isVehicleCompleted;
    }

    public void setVehicleCompleted(boolean vehicleCompleted) {
        isVehicleCompleted = vehicleCompleted;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(int estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public String getJobcardDescription() {
        return jobcardDescription;
    }

    public void setJobcardDescription(String jobcardDescription) {
        this.jobcardDescription = jobcardDescription;
    }

    public int getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(int adviserId) {
        this.adviserId = adviserId;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }
}

/*
 * Holds app-wide lookup lists and settings that come with a BaseResponse, read by Gson from the
 * JSON key named on each field. A key missing from the JSON leaves its list or object null and its
 * primitive 0 or false, so callers should check lists before use.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfo extends BaseResponse
{

    /**
     * Left as 0 when update_status is missing from the JSON.
     */
    @SerializedName("update_status")
    private int updateStatus;
    @SerializedName("contact_details")
    private ContactUs contactDetails;
    /**
     * Car and bike makes share the MakeList element type and differ only by JSON key.
     */
    @SerializedName("car_make_list")
    private List<MakeList> carMakeList;
    @SerializedName("bike_make_list")
    private List<MakeList> bikeMakeList;
    @SerializedName("service_list")
    private List<AutoMobileService> serviceList;

    /**
     * Each list is replaced whole by its setter, and the getters return the held list itself, not
     * a copy.
     */
    @SerializedName("gst_list")
    private List<GstPercentage> gstList;

    @SerializedName("employee_list")
    private List<Employee> employeeList;

    @SerializedName("insurance_list")
    private List<Insurance> insuranceList;

    @SerializedName("designation_list")
    private List<Designation> designationList;

    /**
     * No annotation, so Gson matches the JSON key editJobCardPrice by field name unless the Gson
     * instance sets a naming policy; when the key is absent it stays false.
     */
    private boolean editJobCardPrice;

    public List<GstPercentage> getGstList()
    {
        return gstList;
    }


    public void setGstList(List<GstPercentage> gstList)
    {
        this.gstList = gstList;
    }


    public ContactUs getContactDetails()
    {
        return contactDetails;
    }


    public void setContactDetails(ContactUs contactDetails)
    {
        this.contactDetails = contactDetails;
    }


    public List<AutoMobileService> getServiceList()
    {
        return serviceList;
    }


    public void setServiceList(List<AutoMobileService> serviceList)
    {
        this.serviceList = serviceList;
    }


    public List<MakeList> getCarMakeList()
    {
        return carMakeList;
    }


    public void setCarMakeList(List<MakeList> carMakeList)
    {
        this.carMakeList = carMakeList;
    }


    public List<MakeList> getBikeMakeList()
    {
        return bikeMakeList;
    }


    public void setBikeMakeList(List<MakeList> bikeMakeList)
    {
        this.bikeMakeList = bikeMakeList;
    }


    public int getUpdateStatus()
    {
        return updateStatus;
    }


    public void setUpdateStatus(int updateStatus)
    {
        this.updateStatus = updateStatus;
    }


    public List<Employee> getEmployeeList()
    {
        return employeeList;
    }


    public void setEmployeeList(List<Employee> employeeList)
    {
        this.employeeList = employeeList;
    }


    public List<Insurance> getInsuranceList()
    {
        return insuranceList;
    }


    public void setInsuranceList(List<Insurance> insuranceList)
    {
        this.insuranceList = insuranceList;
    }


    public List<Designation> getDesignationList()
    {
        return designationList;
    }


    public void setDesignationList(List<Designation> designationList)
    {
        this.designationList = designationList;
    }


    public boolean isEditJobCardPrice()
    {
        return editJobCardPrice;
    }


    public void setEditJobCardPrice(boolean editJobCardPrice)
    {
        this.editJobCardPrice = editJobCardPrice;
    }
}

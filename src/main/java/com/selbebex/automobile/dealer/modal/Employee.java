package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A workshop employee, from AppInfo's "employee_list" and from EmployeeListResponse. It is
 * passed to the edit screen as a Serializable extra.
 */
public class Employee implements Serializable {

    /**
     * Compared with DealerBooking's advisor and pick-up person ids, so it is an int.
     */
    @SerializedName("employee_id")
    private int empId;

    @SerializedName("employee_name")
    private String empName;

    /**
     * The 10-digit mobile number, under the key "employee_no" as in DealerBooking.
     */
    @SerializedName("employee_no")
    private String empPhoneNo;

    /**
     * The designation name, matched with Designation.getDesignation() by equals.
     */
    @SerializedName("designation")
    private String designation;

    public int getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpPhoneNo() {
        return empPhoneNo;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}

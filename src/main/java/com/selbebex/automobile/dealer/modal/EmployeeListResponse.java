package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of employees from "GetEmployeeList". It uses the same key, "employee_list", as
 * AppInfo. The list stays null when that key is absent.
 */
public class EmployeeListResponse extends BaseResponse {

    @SerializedName("employee_list")
    private List<Employee> employeeList;

    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}

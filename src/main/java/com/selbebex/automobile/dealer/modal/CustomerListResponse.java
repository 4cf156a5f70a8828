/*
 * Gson fills this class from a customer list reply. Along with error and message from
 * BaseResponse, it carries one page of customers and the paging counts that the list screens read.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the workshop's customers from "GetCustomerList". The list stays null when
 * "customer_list" is absent.
 */
public class CustomerListResponse extends BaseResponse {

    @SerializedName("customer_list")
    private List<Customer> customerList;

    /**
     * The counts stay 0 when absent. The snake-case field names give the getter names
     * getTotal_count and getPage_count.
     */
    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<Customer> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<Customer> customerList) {
        this.customerList = customerList;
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

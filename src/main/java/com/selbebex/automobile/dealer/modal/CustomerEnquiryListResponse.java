/*
 * Gson fills this class from the reply to an enquiry list request. Besides the inherited error and
 * message fields, it holds one page of enquiries and two paging counts.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of customer enquiries from "GetEnquiryList". The list stays null when
 * "enquiry_list" is absent.
 */
public class CustomerEnquiryListResponse extends BaseResponse {

    @SerializedName("enquiry_list")
    private List<CustomerEnquiry> enquiryList;

    /**
     * Both counts are ints, so they stay 0 when their keys are missing from the reply.
     */
    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<CustomerEnquiry> getEnquiryList() {
        return enquiryList;
    }

    public void setEnquiryList(List<CustomerEnquiry> enquiryList) {
        this.enquiryList = enquiryList;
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

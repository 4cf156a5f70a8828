package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of instant service requests from "GetInstantServiceList". The list stays null when
 * "instant_service_list" is absent.
 */
public class InstantServiceListResponse extends BaseResponse {

    /**
     * Not "service_list": in AppInfo that key holds the AutoMobileService master list.
     */
    @SerializedName("instant_service_list")
    private List<InstantService> serviceList;

    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<InstantService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<InstantService> serviceList) {
        this.serviceList = serviceList;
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

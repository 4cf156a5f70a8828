package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The check-in checklist of one booking from "GetCheckList", with the kilometres driven and the
 * remarks entered at check-in. The list stays null when "check_in_items_list" is absent.
 */
public class CheckListResponse extends BaseResponse {

    /**
     * The same key the app posts the verified items back under, to "UpdateVerifyCheckList".
     */
    @SerializedName("check_in_items_list")
    private List<CheckOut> checkOutList;

    @SerializedName("description")
    private String description;

    /**
     * An int, 0 when absent; the screens hide the row for 0. A fractional value makes Gson throw.
     */
    @SerializedName("kms_driven")
    private int kmsDriven;

    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<CheckOut> getCheckOutList() {
        return checkOutList;
    }

    public void setCheckOutList(List<CheckOut> checkOutList) {
        this.checkOutList = checkOutList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getKmsDriven() {
        return kmsDriven;
    }

    public void setKmsDriven(int kmsDriven) {
        this.kmsDriven = kmsDriven;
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

package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of completed services from "GetCompletedList". The rows are user bookings with a
 * rating, read from "booking_list"; the list stays null when that key is absent.
 */
public class CompletedListResponse extends BaseResponse {

    @SerializedName("booking_list")
    private List<Booking> bookingList;

    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<Booking> getBookingList() {
        return bookingList;
    }

    public void setBookingList(List<Booking> bookingList) {
        this.bookingList = bookingList;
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

package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of job cards from "getJobCardList". The key "booking_list" is the same as in
 * BookingListResponse, but the rows here are DealerBooking, not Booking.
 */
public class DealerBookingListResponse extends BaseResponse {

    @SerializedName("booking_list")
    private List<DealerBooking> bookingList;

    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<DealerBooking> getBookingList() {
        return bookingList;
    }

    public void setBookingList(List<DealerBooking> bookingList) {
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

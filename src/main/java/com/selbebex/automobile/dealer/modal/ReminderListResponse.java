package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of service reminders from "GetRemainderList". The key is spelled "reminder_list",
 * although the operation name says "Remainder". The list stays null when the key is absent.
 */
public class ReminderListResponse extends BaseResponse {

    @SerializedName("reminder_list")
    private List<Reminder> reminderList;

    @SerializedName("total_count")
    private int total_count;

    @SerializedName("page_count")
    private int page_count;

    public List<Reminder> getReminderList() {
        return reminderList;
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

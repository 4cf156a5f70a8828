/*
 * Extends BaseResponse with summary counters: in-progress, completed, open and ready counts,
 * reminder and lead counts, an average figure and a check-in estimate. The types are mixed exactly
 * as declared, some Strings and some ints, so callers must parse the String ones before
 * arithmetic. An absent key yields null for a String field and 0 for an int field.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

public class HomeResponse extends BaseResponse {

    /**
     * A missing key gives null here rather than a number, so guard before showing or parsing these
     * counts.
     */
    @SerializedName("in_progress_count")
    private String inProgressService;

    @SerializedName("completed_count")
    private String completedService;

    @SerializedName("open_count")
    private String openCount;

    @SerializedName("vehicle_ready")
    private String vehicleReady;

    /**
     * The int counters default to 0 when the key is absent, so a real zero cannot be told apart
     * from a missing value.
     */
    @SerializedName("reminder_count")
    private int reminderCount;

    @SerializedName("lead_count")
    private int leadsCount;

    @SerializedName("average_count")
    private int averageCount;

    /**
     * Kept as text like the String counts above, with the same null case.
     */
    @SerializedName("check_in_estimate")
    private String checkInEstimate;

    public String getInProgressService() {
        return inProgressService;
    }

    public void setInProgressService(String inProgressService) {
        this.inProgressService = inProgressService;
    }

    public String getOpenCount() {
        return openCount;
    }

    public void setOpenCount(String openCount) {
        this.openCount = openCount;
    }

    public String getVehicleReady() {
        return vehicleReady;
    }

    public void setVehicleReady(String vehicleReady) {
        this.vehicleReady = vehicleReady;
    }

    public int getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(int reminderCount) {
        this.reminderCount = reminderCount;
    }

    public int getLeadsCount() {
        return leadsCount;
    }

    public void setLeadsCount(int leadsCount) {
        this.leadsCount = leadsCount;
    }

    public int getAverageCount() {
        return averageCount;
    }

    public void setAverageCount(int averageCount) {
        this.averageCount = averageCount;
    }

    public String getCheckInEstimate() {
        return checkInEstimate;
    }

    public void setCheckInEstimate(String checkInEstimate) {
        this.checkInEstimate = checkInEstimate;
    }

    public String getCompletedService() {
        return completedService;
    }

    public void setCompletedService(String completedService) {
        this.completedService = completedService;
    }
}

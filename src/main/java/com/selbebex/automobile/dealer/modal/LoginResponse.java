/*
 * Adds to BaseResponse the nested workshop_details object, which Gson parses into WorkshopInfo;
 * null when that key is absent.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @SerializedName("workshop_details")
    private WorkshopInfo workshopInfo;

    public WorkshopInfo getWorkshopInfo() {
        return workshopInfo;
    }

    public void setWorkshopInfo(WorkshopInfo workshopInfo) {
        this.workshopInfo = workshopInfo;
    }
}

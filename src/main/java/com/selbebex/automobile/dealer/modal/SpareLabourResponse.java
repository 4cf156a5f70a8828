/*
 * Gson response model that adds the spare_labour_list array to whatever fields BaseResponse
 * declares.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpareLabourResponse extends BaseResponse {

    /**
     * Stays null, not empty, when the reply lacks this key, so callers must null-check before
     * iterating.
     */
    @SerializedName("spare_labour_list")
    private List<SpareLabour> spareLabourList = null;

    public List<SpareLabour> getSpareLabourList() {
        return spareLabourList;
    }

    public void setSpareLabourList(List<SpareLabour> spareLabourList) {
        this.spareLabourList = spareLabourList;
    }


}

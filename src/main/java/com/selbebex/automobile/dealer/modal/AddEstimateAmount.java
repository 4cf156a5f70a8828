package com.selbebex.automobile.dealer.modal;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The estimate of one work line (its id, quantity and rate), posted to "UpdateInspectionAmount"
 * inside "labour_list" or "spares_list".
 */
public class AddEstimateAmount implements Serializable {
    private int id;
    private int qty;
    private double rate;

    public AddEstimateAmount(int id, int qty, double rate) {
        this.id = id;
        this.qty = qty;
        this.rate = rate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * Builds {"id": id, "quantity": qty, "rate": rate} with numbers, not strings. A JSONException
     * is only printed, so the object comes back without the remaining keys.
     */
    public JSONObject getJSONObject() {
        JSONObject estimateObject = new JSONObject();
        try {
            estimateObject.put("id", id);
            estimateObject.put("quantity", qty);
            estimateObject.put("rate", rate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return estimateObject;
    }
}

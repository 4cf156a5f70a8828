/*
 * Pairs an item id with a verified flag and turns the pair into a JSONObject for a request body;
 * the class is Serializable.
 */
package com.selbebex.automobile.dealer.modal;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedItem implements Serializable {
    private int itemId;
    private boolean verified;

    public VerifiedItem(int itemId, boolean verified) {
        this.itemId = itemId;
        this.verified = verified;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Builds a new object on each call; the flag goes out as a JSON boolean, e.g. id 7, verified
     * true gives {"item_id":7,"status":true}, unlike WorkItem, which sends "1"/"0" strings.
     */
    public JSONObject getJSONObject() {
        JSONObject jsonObjectVerifyItem = new JSONObject();
        try {
            jsonObjectVerifyItem.put("item_id", itemId);
            jsonObjectVerifyItem.put("status", verified);
        } catch (JSONException e) {
            // The trace is printed and the object is still returned, holding whatever keys were
            // put before the error.
            e.printStackTrace();
        }
        return jsonObjectVerifyItem;
    }
}

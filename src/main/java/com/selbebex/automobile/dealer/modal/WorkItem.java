/*
 * Holds a work entry's id with completed and issued flags and serializes all three into a
 * JSONObject; the class is Serializable.
 */
package com.selbebex.automobile.dealer.modal;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkItem implements Serializable {
    private int id;
    private boolean isCompleted;
    /**
     * Set only through the constructor, since no getter or setter touches it, yet it is still
     * written out by getJSONObject.
     */
    private boolean isIssued;

    public WorkItem(int id, boolean isCompleted, boolean isIssued) {
        this.id = id;
        this.isCompleted = isCompleted;
        this.isIssued = isIssued;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            // Flags are sent as the strings "1" and "0", not JSON booleans, e.g. id 3, completed
            // true, issued false gives {"id":3,"is_completed":"1","is_issued":"0"}.
            jsonObject.put("is_completed", (isCompleted ? "1" : "0"));
            jsonObject.put("is_issued", (isIssued ? "1" : "0"));
        } catch (JSONException e) {
            // The trace is printed and the partly built object is still returned to the caller.
            e.printStackTrace();
        }
        return jsonObject;
    }
}

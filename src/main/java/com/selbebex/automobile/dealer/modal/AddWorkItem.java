/*
 * Holds one work item's description and issued flag, and turns them into a JSONObject for a
 * request body.
 */
package com.selbebex.automobile.dealer.modal;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkItem implements Serializable
{
    private boolean isIssued;
    private String workItem;


    public AddWorkItem(String workItem, boolean isIssued)
    {
        this.workItem = workItem;
        this.isIssued = isIssued;
    }


    public boolean isIssued()
    {
        return isIssued;
    }


    public void setIssued(boolean issued)
    {
        isIssued = issued;
    }


    /**
     * Leaves isIssued false, the boolean default.
     */
    public AddWorkItem(String workItem)
    {
        this.workItem = workItem;
    }


    public String getWorkItem()
    {
        return workItem;
    }


    public void setWorkItem(String workItem)
    {
        this.workItem = workItem;
    }

    public JSONObject getJSONObject()
    {
        JSONObject workObject = new JSONObject();
        try
        {
            workObject.put("description", workItem);

            // The flag is sent as the string "1" or "0", not a JSON boolean; a JSONException is
            // only logged, so a partly filled object may be returned.
            workObject.put("is_issued", isIssued ? "1" : "0");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return workObject;
    }
}

/*
 * Holds one spare or labour line item as Gson reads it, optionally with child items of the same
 * type, and builds org.json objects from it. getAddSpareJSONObject sends the id, quantity and
 * amount, while getStatusJSONObject sends the id with both flags as 1 or 0 strings. isAdded and
 * canRemove carry no annotation, so Gson binds them under their field names; when those keys are
 * absent both stay true, because Gson builds the object through its no-argument constructor.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpareLabour implements Serializable {

    @SerializedName("item_id")
    private int itemId;

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("item_amount")
    private double itemAmount;

    /**
     * Starts at 0 and stays 0 if item_quantity is absent; getAddSpareJSONObject then sends a
     * quantity of 1.
     */
    @SerializedName("item_quantity")
    private int qty = 0;

    /**
     * qtyTotalAmount is read from the rate key; nothing here computes it from qty and itemAmount.
     */
    @SerializedName("rate")
    private double qtyTotalAmount;

    @SerializedName("action")
    private String action;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("updated_date")
    private String updatedDate;

    @SerializedName("is_completed")
    private boolean isCompleted;

    @SerializedName("is_issued")
    private boolean isIssued;

    @SerializedName("item_tax_amount")
    private double itemTaxAmount;

    @SerializedName("item_tax_percentage")
    private double itemTaxPercentage;

    private boolean isAdded = true;

    private boolean canRemove = true;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public double getItemTaxAmount() {
        return itemTaxAmount;
    }

    public void setItemTaxAmount(double itemTaxAmount) {
        this.itemTaxAmount = itemTaxAmount;
    }

    /**
     * Child items of the same class, so one item can hold a tree; null when item_list is absent.
     */
    @SerializedName("item_list")
    private List<SpareLabour> itemList;

    public List<SpareLabour> getItemList() {
        return itemList;
    }

    public void setItemList(List<SpareLabour> itemList) {
        this.itemList = itemList;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getQtyTotalAmount() {
        return qtyTotalAmount;
    }

    public void setQtyTotalAmount(double qtyTotalAmount) {
        this.qtyTotalAmount = qtyTotalAmount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isIssued() {
        return isIssued;
    }

    public void setIssued(boolean issued) {
        isIssued = issued;
    }

    public double getItemTaxPercentage() {
        return itemTaxPercentage;
    }

    public void setItemTaxPercentage(double itemTaxPercentage) {
        this.itemTaxPercentage = itemTaxPercentage;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    /**
     * itemId goes out under vehicle_labour_id; a qty of 0 is sent as 1 and any other qty passes
     * through, so qty 3 gives quantity 3. A JSONException is only printed, so the caller gets
     * whatever keys were put before it; a NaN itemAmount, for example, makes put throw and leaves
     * amount out.
     */
    public JSONObject getAddSpareJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("vehicle_labour_id", itemId);
            object.put("quantity", qty == 0 ? 1 : qty);
            object.put("amount", itemAmount == 0 ? 0 : itemAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject getStatusJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", itemId);
            // The flags go out as the strings 1 and 0, not as JSON booleans.
            object.put("is_completed", isCompleted ? "1" : "0");
            object.put("is_issued", isIssued ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}

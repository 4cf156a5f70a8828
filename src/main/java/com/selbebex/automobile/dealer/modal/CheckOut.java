package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of a booking's check-in checklist. The checklist screens change checked, count and
 * verified in place before posting them back.
 */
public class CheckOut implements Serializable {

    @SerializedName("item_id")
    private int itemId;

    @SerializedName("title")
    private String title;

    /**
     * "Single" or "Multiple" (case-sensitive). It must not be null: the adapters call equals on it.
     */
    @SerializedName("type")
    private String type;

    /**
     * 0 to 5, used for "Multiple" items.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("is_checked")
    private boolean isChecked;

    @SerializedName("is_verified")
    private boolean isVerified;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }
}

/*
 * Holds one make as read by Gson: its id, name, image, type, timestamps and the nested Modallist
 * entries under model_list. Gson binds by the annotation keys, so the capitalised names MakeId and
 * MakeName, and brandlist for model_list, do not affect parsing.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MakeList implements Serializable {

    @SerializedName("id")
    private int MakeId;

    /**
     * The make's name comes from the description key, not a name key.
     */
    @SerializedName("description")
    private String MakeName;

    @SerializedName("image")
    private String makeIcon;

    @SerializedName("type")
    private String type;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("updated_date")
    private String updatedDate;

    public String getMakeName() {
        return MakeName;
    }

    public void setMakeName(String makeName) {
        MakeName = makeName;
    }


    public int getMakeId() {
        return MakeId;
    }

    public void setMakeId(int makeId) {
        MakeId = makeId;
    }

    /**
     * Declared among the methods but still a Gson-bound field; it is null when model_list is
     * absent, so guard before iterating.
     */
    @SerializedName("model_list")
    private List<Modallist> brandlist;

    public List<Modallist> getBrandlist() {
        return brandlist;
    }

    public void setBrandlist(List<Modallist> brandlist) {
        this.brandlist = brandlist;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getMakeIcon() {
        return makeIcon;
    }

    public void setMakeIcon(String makeIcon) {
        this.makeIcon = makeIcon;
    }
}

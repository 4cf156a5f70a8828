package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One vehicle model of a make, inside MakeList's "model_list". It is Serializable because
 * AppInfo, which holds the makes, is stored whole.
 */
public class Modallist implements Serializable {

    @SerializedName("id")
    private int id;

    /**
     * The model name, despite the Java name. "description" is read too, the key MakeList uses
     * for its own name.
     */
    @SerializedName(value = "brand_name", alternate = {"description"})
    private String brandName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }
}

package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A free-text labour or spare line of a job card, with its estimate quantity, rate and amount.
 * The screens also create blank rows with new Description(). equals is left to identity, so a
 * list removes exactly the row that was passed.
 */
public class Description implements Serializable {

    /**
     * 0 for a row added on the device and not yet saved.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("description")
    private String description;

    @SerializedName("action")
    private String action;

    @SerializedName("quantity")
    private int qty;

    @SerializedName("rate")
    private double rate;

    /**
     * The line total, GST included.
     */
    @SerializedName("amount")
    private double amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}

package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope fields every reply carries: "error" is true when the request failed, and "message"
 * says why (or confirms the action). Both stay false/null when absent from the JSON.
 */
public class BaseResponse implements Serializable {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    public BaseResponse() {
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

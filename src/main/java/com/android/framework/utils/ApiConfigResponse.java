package com.android.framework.utils;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the local API config file: {"data":{"apiservice":{...}}}.
 */
public class ApiConfigResponse {

    @SerializedName("data")
    private ApiConfigData data;

    public ApiConfigData getdata() {
        return data;
    }
}

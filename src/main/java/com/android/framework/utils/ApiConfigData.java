package com.android.framework.utils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The "data" object of the local API config. apiservice maps setting names (serviceUrl,
 * apiEnpoint, imageEndpoint, ...) and operation names to their URL parts.
 */
public class ApiConfigData {

    @SerializedName("apiservice")
    private Map<String, String> apiservice;

    public Map<String, String> getApiservice() {
        return apiservice;
    }
}

/*
 * Holds one request as three fields set once by its Builder and only read afterwards. The HTTP
 * method is POST unless verb() is called, and the params stay null when addRequestParams() is
 * never called.
 */
package com.android.network.beans;

import com.loopj.android.http.RequestParams;

/**
 * One request for NetworkManager: the URL, the HTTP method and the form parameters.
 */
public class ServiceRequest {

    private final String url;
    private final HttpVerb verb;
    private final RequestParams requestParams;

    private ServiceRequest(Builder builder) {
        this.url = builder.url;
        this.verb = builder.verb;
        this.requestParams = builder.requestParams;
    }

    public String getUrl() {
        return url;
    }

    public HttpVerb getVerb() {
        return verb;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public static class Builder {

        private final String url;
        /**
         * POST is the default, so callers only call verb() to ask for another method.
         */
        private HttpVerb verb = HttpVerb.POST;
        private RequestParams requestParams;

        public Builder(String url) {
            this.url = url;
        }

        public Builder verb(HttpVerb verb) {
            this.verb = verb;
            return this;
        }

        /**
         * A second call replaces the earlier params rather than merging them.
         */
        public Builder addRequestParams(RequestParams requestParams) {
            this.requestParams = requestParams;
            return this;
        }

        public ServiceRequest build() {
            return new ServiceRequest(this);
        }
    }
}

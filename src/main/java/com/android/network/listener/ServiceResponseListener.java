package com.android.network.listener;

/**
 * Outcome of one service call. onSuccess may get null when the body could not be parsed, and
 * onFailure a null Throwable.
 */
public interface ServiceResponseListener<T> {

    void onSuccess(T response);

    void onFailure(Throwable exp, String errorResponse);
}

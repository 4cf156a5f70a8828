package com.android.network.listener;

/**
 * Callbacks of NetworkManager.executeJsonAsync, all on the main thread: onStart, then one of the
 * onSuccess or onFailure methods, then onFinish.
 */
public interface ResponseListener<T> {

    Class<T> getTargetType();

    /**
     * The response body parsed into the requested class.
     */
    void onSuccess(T response);

    /**
     * A successful response whose body could not be parsed into the requested class.
     */
    void onSuccess(String response);

    void onFailure(Throwable exp, String errorResponse);

    void onFinish();

    void onStart();
}

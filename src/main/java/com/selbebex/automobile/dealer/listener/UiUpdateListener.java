package com.selbebex.automobile.dealer.listener;

/**
 * Result of a service call handed to a screen: OnUpdateUI with the response object(s), or
 * OnFailure with a message.
 */
public interface UiUpdateListener {

    void OnUpdateUI(Object... arg);

    void OnFailure(String strMsg);
}

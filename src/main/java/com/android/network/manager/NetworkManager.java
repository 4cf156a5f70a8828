package com.android.network.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.network.beans.ServiceRequest;
import com.android.network.listener.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends ServiceRequests with one shared AsyncHttpClient and parses the JSON answers with Gson.
 */
public class NetworkManager {

    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * loopj 1.4.4 reaches a response handler only through a WeakReference, so a handler nothing else
     * holds can be collected before its answer is delivered; each is held here until its onFinish.
     */
    private static final Set<AsyncHttpResponseHandler> inFlight = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

    private NetworkManager() {
    }

    /**
     * POSTs the request's parameters to its URL. The listener is called on the main thread, always
     * after this method has returned: onStart, then onSuccess(T) with the body parsed into
     * targetClass, onSuccess(String) with a body Gson cannot map, or onFailure on a network or HTTP
     * error, and finally onFinish.
     */
    public static <T> void executeJsonAsync(final Context context, final ServiceRequest request,
            final Class<T> targetClass, final ResponseListener<T> listener) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                // The handler delivers its callbacks on the looper of the thread that creates it.
                client.post(context, request.getUrl(), request.getRequestParams(),
                        new AsyncHttpResponseHandler() {
                            {
                                inFlight.add(this);
                            }

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                T result = null;
                                try {
                                    result = gson.fromJson(content, targetClass);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                }
                                if (result != null) {
                                    listener.onSuccess(result);
                                } else {
                                    listener.onSuccess(content);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                listener.onFailure(error, content);
                            }

                            @Override
                            public void onFinish() {
                                inFlight.remove(this);
                                listener.onFinish();
                            }
                        });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            mainHandler.post(send);
        }
    }
}

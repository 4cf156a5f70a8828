package com.android.framework;

import android.app.Application;

import com.android.framework.utils.Utils;

/**
 * Loads the local API config when the process starts, so that Utils.getResponse() is ready for the
 * first request whether an activity, a service or a receiver runs first.
 */
public class FrameworkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.loadApiConfig(this);
    }
}

/*
 * Stand-in for Google Play services' instance ID (com.google.android.gms.iid), which can't be had
 * here. It issues the push tokens of this install itself: the first request for an entity and
 * scope creates a random token, kept in the app's private preferences, and later requests get the
 * same token until the app's data is cleared.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES_NAME = "com.google.android.gms.iid.stand_in";

    private static InstanceID instance;

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The token of this install for the entity and scope. Declares IOException like the real
     * API, where fetching a token can fail.
     */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }
}

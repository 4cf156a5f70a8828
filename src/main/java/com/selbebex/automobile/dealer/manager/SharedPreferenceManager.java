/*
 * Reads and writes app settings through SecurePreferences: typed static helpers each build a fresh
 * instance from the given context, and Keys holds the stored key strings. Objects are turned into
 * a string with ObjectSerializer on save and rebuilt from that string on read, both under one
 * shared lock.
 */
package com.selbebex.automobile.dealer.manager;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.Serializable;

public final class SharedPreferenceManager extends SecurePreferences
{

    /**
     * Lock held by both object helpers, so a serialize-and-write from this class never interleaves
     * with a read-and-deserialize from this class.
     */
    private static final Object syncObj = new Object();


    public SharedPreferenceManager(Context context)
    {
        super(context);
    }


    /**
     * The string values, not the constant names, are what get persisted, so changing a value hides
     * data saved under the old one.
     */
    public interface Keys
    {
        String PREFERRED_BRANCG_ID = "preffered_location_id";
        String PREFERRED_BRANCHES = "preferred_branches";
        String IS_LOC_CONFIGURED = "is_app_launched";
        String IS_ALREADY_LAUNCHED = "is_already_launched";
        String IS_ALARM_SET = "is_alarm_set";
        String INSTALL_TRACKING = "INSTALL_TRACKING";
        String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
        String UPDATE_TYPE = "is_force_update";
        String USERINFO = "USERINFO";
        String LOGINDETAILS = "LOGINDETAILS";
        String APPINFO = "APPINFO";
        String DEALERINFO = "DEALERINFO";

        String ANDROID_DEVICE_ID = "android_device_id";

        String IS_RECHARGE_OFFER_USED = "is_recharge_offer_used";

    }


    public static void savePreferences(Context context, String key, int value)
    {
        new SecurePreferences(context).edit().putInt(key, value).commit();
    }


    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key look the same.
     */
    public static int getPreferenceValue(Context context, String key)
    {
        return new SecurePreferences(context).getInt(key, 0);
    }


    public static void savePreferences(Context context, String key, String value)
    {
        new SecurePreferences(context).edit().putString(key, value).commit();
    }


    public static void savePreferences(Context context, String key, boolean value)
    {
        new SecurePreferences(context).edit().putBoolean(key, value).commit();
    }


    public static boolean getPreferenceBooleanValue(Context context, String key)
    {
        return new SecurePreferences(context).getBoolean(key, false);
    }


    public static String getPreferenceStringValue(Context context, String key)
    {
        return new SecurePreferences(context).getString(key, null);

    }


    public static <T extends Serializable> void setPreferenceObject(Context appContext, String key, T value)
    {
        synchronized (syncObj)
        {
            try
            {
                new SecurePreferences(appContext).edit().putString(key, ObjectSerializer.serialize(value)).commit();
            }
            catch (IOException e)
            {
                // A failed serialization is only logged; nothing is written and the caller is not
                // told.
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the string stored under key and rebuilds the object from it; on IOException or
     * ClassNotFoundException the trace is printed and null is returned.
     */
    public static <T> T getPreferenceObject(Application appContext, String key)
    {
        Object readObject = null;
        synchronized (syncObj)
        {
            try
            {
                String serializeString = new SecurePreferences(appContext).getString(key, null);
                readObject = ObjectSerializer.deserialize(serializeString);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        // Unchecked cast: a stored object of another type fails only where the caller assigns the
        // result.
        return (T) readObject;
    }

}

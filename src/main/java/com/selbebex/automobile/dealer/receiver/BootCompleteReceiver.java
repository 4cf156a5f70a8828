/*
 * On each broadcast, calls AppUtils.setAppInfoAlarmManager with the given context, then writes a
 * debug log line.
 */
package com.selbebex.automobile.dealer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selbebex.automobile.dealer.utils.AppUtils;

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = "MyBootReceiver";

   public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so any broadcast routed here sets up the alarm
        // again; the log line runs only if this call returns.
        AppUtils.setAppInfoAlarmManager(context);
        Log.d(TAG,"onReceive");
    }
}

/*
 * Starts AppInfoUpdateService on each broadcast it receives.
 */
package com.selbebex.automobile.dealer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selbebex.automobile.dealer.service.AppInfoUpdateService;

public class AlarmManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent's action and extras are not read, so every broadcast starts the
        // service the same way.
        Intent serviceIntent = new Intent(context, AppInfoUpdateService.class);
        context.startService(serviceIntent);
    }
}

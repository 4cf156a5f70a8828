/*
 * Follows the daily app info refresh under Robolectric. A boot broadcast must arm a repeating
 * RTC_WAKEUP alarm aimed at AlarmManagerReceiver. Firing that alarm must start
 * AppInfoUpdateService, and running the service must store app info again after it was cleared.
 * The main looper is idled after each broadcast so its receiver runs before the next assertion.
 */
package com.selbebex.automobile.dealer.receiver;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.service.AppInfoUpdateService;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppInfoRefreshTest extends AppTest {

    @Test
    public void bootArmsTheDailyAlarmWhoseBroadcastRefreshesTheStoredAppInfo() throws Exception {
        login();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue("no alarm armed", alarm != null);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManagerReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Clearing first means the later non-null check shows the service wrote the info, rather
        // than it remaining from login.
        AppUtils.clearAppInfo(app);
        assertNull(AppUtils.getAppInfo(app));
        // send() fires the alarm's PendingIntent directly instead of advancing the clock.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue("no service started", started != null);
        assertEquals(AppInfoUpdateService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the start request, so the service is built here and
        // onStartCommand run with startId 1; the refresh is then awaited.
        Robolectric.buildService(AppInfoUpdateService.class, started).create().startCommand(0, 1);
        waitFor(() -> AppUtils.getAppInfo(app) != null);
        AppInfo refreshed = AppUtils.getAppInfo(app);
        assertEquals(4, refreshed.getServiceList().size());
        assertEquals("Maruti Suzuki", refreshed.getCarMakeList().get(0).getMakeName());
    }
}

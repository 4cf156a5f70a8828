/*
 * Tests the dashboard. dashboard signs in and waits until the leads count is no longer "0", which
 * marks that the server's counts have arrived. The tests check the counts and stage tiles, open
 * the drawer through the toolbar button and share the app, and log out after a confirmation that
 * clears stored login and app info. The update status set on the server decides whether the home
 * screen gives way to the update screen and whether that screen can be skipped.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    private HomeActivity dashboard() {
        login();
        HomeActivity home = start(HomeActivity.class);
        // "0" is the count shown before the server answers.
        waitFor(() -> !text(home, R.id.leadsCountTextView).equals("0"));
        return home;
    }

    @Test
    public void dashboardShowsTheServersCountsAndTheDrawerSharesTheApp() {
        HomeActivity home = dashboard();
        assertEquals("11", text(home, R.id.leadsCountTextView));
        assertEquals("2", text(home, R.id.reminderCountTextView));
        assertEquals("4", text(home, R.id.ratingTextView));
        assertEquals("3", text(home, R.id.completedCountTextView));
        RecyclerView tiles = home.findViewById(R.id.homeRecyclerView);
        // Exact 1080x1920 specs give all four tiles a child view, so getChildAt(i) matches
        // position i.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        // The expected count for each of the four stage tiles, in tile order.
        String[] stageCounts = {"2", "1", "1", "1"};
        for (int i = 0; i < 4; i++) {
            assertEquals(stageCounts[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.countTextView)).getText());
        }

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is its only ImageButton. Clicking it starts opening
            // the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens with an animation. Sixty 16 ms frames, about 960 ms in all, step
        // computeScroll and the looper until it is fully open.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView items = home.findViewById(R.id.navListView);
        // Seven items in all, with the share entry last, at position 6.
        assertEquals(1 + 6, items.getAdapter().getCount());
        shadowOf(items).performItemClick(6);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, which carries the app's share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.app_share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutAfterConfirmingClearsTheLoginAndOpensLogin() {
        HomeActivity home = dashboard();
        home.findViewById(R.id.logoutRelativeLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the logout results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertNull(AppUtils.getWorkshopInfo(app));
        // Logging out clears both the workshop login and the app info.
        assertNull(AppUtils.getAppInfo(app));
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreenAndAnOptionalOneCanBeSkipped() {
        // Status 2 is a forced update. The home screen finishes and opens the update screen, which
        // has no skip button.
        server().setUpdateStatus(2);
        login();
        HomeActivity home = start(HomeActivity.class);
        waitFor(home::isFinishing);
        AppUpdateActivity update = start(AppUpdateActivity.class, nextStarted(home, AppUpdateActivity.class));
        assertEquals(View.GONE, update.findViewById(R.id.skipUpdateButton).getVisibility());

        // Status 1 is an optional update. The skip button leads back to a home screen that loads
        // as usual.
        server().setUpdateStatus(1);
        home = start(HomeActivity.class);
        waitFor(home::isFinishing);
        update = start(AppUpdateActivity.class, nextStarted(home, AppUpdateActivity.class));
        click(update, R.id.skipUpdateButton);
        HomeActivity skipped = start(HomeActivity.class, nextStarted(update, HomeActivity.class));
        waitFor(() -> !text(skipped, R.id.leadsCountTextView).equals("0"));
        // The home screen reached by skipping stays open.
        assertTrue(!skipped.isFinishing());
    }
}

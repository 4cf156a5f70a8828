/*
 * Drives SplashActivity under Robolectric and checks where it routes: to login without a stored
 * workshop, to the dashboard with one, and nowhere once it has been destroyed before its delay.
 */
package com.selbebex.automobile.dealer;

import android.widget.TextView;

import com.selbebex.automobile.dealer.activity.HomeActivity;
import com.selbebex.automobile.dealer.activity.LoginActivity;
import com.selbebex.automobile.dealer.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app at its launcher, SplashActivity, and prints the screen each start reaches.
 */
public class LaunchTest extends AppTest {

    private String launch() {
        SplashActivity splash = start(SplashActivity.class);
        assertNull("routed before the splash delay", shadowOf(splash).peekNextStartedActivity());
        // Advancing the faked main-looper clock by 4 seconds runs the splash's delayed routing;
        // the delay must stay under this.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        String reached = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        System.out.println("Start reached " + reached);
        return reached;
    }

    @Test
    public void withoutStoredLoginTheSplashOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNothing() {
        // Destroying the splash before the clock moves checks that its pending routing is
        // cancelled.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void withStoredLoginTheSplashOpensTheDashboard() {
        // Storing the workshop through login() is what makes the splash pick the dashboard.
        login();
        assertEquals(HomeActivity.class.getName(), launch());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView leads = home.findViewById(R.id.leadsCountTextView);
        // With waitFor's 6000 sleeps of 20 ms, a backend seeded with no leads would time out after
        // about 120 seconds.
        waitFor(() -> !"0".contentEquals(leads.getText()));
        System.out.println("Dashboard: leads " + leads.getText()
                + ", reminders today " + text(home, R.id.reminderCountTextView)
                + ", average rating " + text(home, R.id.ratingTextView)
                + ", completed " + text(home, R.id.completedCountTextView));
    }
}

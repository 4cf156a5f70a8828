/*
 * Tests the customer list opened from the dashboard drawer: its row count and first row, the call
 * icon starting a phone call to that row's number, and the completed-services link opening
 * CompleteBookingActivity for one customer. openCustomers holds the shared sign-in and navigation.
 * rows and row look up a RecyclerView by id and lay it out, so the same helpers read both the
 * customer list and the completed list.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CustomerListActivityTest extends AppTest {

    /** Signs in, opens the dashboard and opens customers from its drawer. */
    private CustomerListActivity openCustomers() {
        login();
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> AppUtils.getAppInfo(app) != null);
        ListView drawer = home.findViewById(R.id.navListView);
        // Position 1 of the drawer is the customers entry.
        drawer.performItemClick(null, 1, drawer.getItemIdAtPosition(1));
        CustomerListActivity list = start(CustomerListActivity.class, nextStarted(home, CustomerListActivity.class));
        waitFor(() -> rows(list, R.id.customerRecyclerView).getAdapter() != null);
        return list;
    }

    private static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(Activity activity, int id, int position) {
        RecyclerView rows = rows(activity, id);
        // measure(0, 0) uses UNSPECIFIED specs, and the 5000 pixel tall layout lets rows as far
        // down as position 3 get holders.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drawerListsTheCustomers() {
        CustomerListActivity list = openCustomers();
        assertEquals(5, rows(list, R.id.customerRecyclerView).getAdapter().getItemCount());
        View first = row(list, R.id.customerRecyclerView, 0);
        assertEquals("Anand Raman", text(first, R.id.nameTextView));
        assertEquals("9000000001", text(first, R.id.mobileNumberTextView));
        assertEquals("anand@example.com", text(first, R.id.emailTextView));
    }

    @Test
    public void callIconCallsTheCustomer() {
        CustomerListActivity list = openCustomers();
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, R.id.customerRecyclerView, 3).findViewById(R.id.calImageView).performClick();
        // The call intent names no activity class of the app, so it is read straight from the
        // shadow instead of through nextStarted.
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:9000000004"), call.getData());
    }

    @Test
    public void completedServicesOfOneCustomerOpen() {
        CustomerListActivity list = openCustomers();
        row(list, R.id.customerRecyclerView, 1).findViewById(R.id.viewCompletedServiceTextView).performClick();
        // The row at position 1 passes its customer id, 2, as a string extra.
        Intent intent = nextStarted(list, CompleteBookingActivity.class);
        assertEquals("2", intent.getStringExtra("CompleteCustomerId"));
        CompleteBookingActivity completed = start(CompleteBookingActivity.class, intent);
        waitFor(() -> rows(completed, R.id.bookingRecyclerView).getAdapter() != null);
        assertEquals(1, rows(completed, R.id.bookingRecyclerView).getAdapter().getItemCount());
        View service = row(completed, R.id.bookingRecyclerView, 0);
        assertEquals("Bhavani Shankar", text(service, R.id.nameTextView));
        // In this list addressTextView holds the vehicle number.
        assertEquals("TN/10/EF/2345", text(service, R.id.addressTextView));
        assertEquals(5f, ((RatingBar) service.findViewById(R.id.ratingBar)).getRating(), 0f);
    }
}

/*
 * Starts two lead screens directly after login. It checks that one lists the single in-progress
 * booking, with its name and model and no empty message. It checks that the other lists three
 * instant service requests and opens InstantDetailsActivity when the newest one is tapped.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Nothing in the app starts these two screens; started, each lists its leads. */
public class InProgerssBookingActivityTest extends AppTest {

    @Test
    public void inProgressBookingsListsTheCustomersBookingsAlreadyTurnedIntoJobCards() {
        login();
        InProgerssBookingActivity screen = start(InProgerssBookingActivity.class);
        RecyclerView bookings = screen.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> bookings.getAdapter() != null);
        assertEquals(1, bookings.getAdapter().getItemCount());
        assertEquals("Bhavani Shankar", text(row(bookings, 0), R.id.nameTextView));
        assertEquals("Honda City", text(row(bookings, 0), R.id.modalTextView));
        // With one booking listed, the empty message stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.noResultFound).getVisibility());
    }

    @Test
    public void instantServicesScreenListsTheRequestsAndOpensTheirDetails() {
        login();
        InstantServiceActivity screen = start(InstantServiceActivity.class);
        RecyclerView services = screen.findViewById(R.id.serviceRecyclerView);
        waitFor(() -> services.getAdapter() != null);
        assertEquals(3, services.getAdapter().getItemCount());
        View newest = row(services, 0);
        assertEquals("Janani Ravi", text(newest, R.id.nameTextView));
        // The click goes to the row's bookingLayout. Only the started screen's class is checked.
        newest.findViewById(R.id.bookingLayout).performClick();
        nextStarted(screen, InstantDetailsActivity.class);
    }
}

/*
 * Follows a customer's booking from the leads list into UserBookingDetailActivity through
 * acknowledging, deleting, conversion to a job card, refusal of a stale booking, and the pick-up
 * details with map. openLeads fills the home, leads and bookings fields that openRow and
 * waitForTopRow read, so every test calls it first. Results are handed back by returnResult,
 * innermost screen first, after which the leads list reloads and waitForTopRow checks its new
 * first row. The job-card test ends on the dashboard's first tile, whose queued list must start
 * with the converted booking.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserBookingDetailActivityTest extends AppTest {

    /**
     * These three are set by openLeads and stay null until it runs.
     */
    private HomeActivity home;
    private UserBookingActivity leads;
    private RecyclerView bookings;

    /** Signs in, opens the dashboard's leads box and waits for the first page of customers' bookings. */
    private void openLeads() {
        login();
        home = start(HomeActivity.class);
        TextView count = home.findViewById(R.id.leadsCountTextView);
        // Eleven open bookings are seeded, matching the leads box count.
        waitFor(() -> "11".equals(count.getText().toString()));
        click(home, R.id.leadsLayout);
        leads = start(UserBookingActivity.class, nextStarted(home, UserBookingActivity.class));
        bookings = leads.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> bookings.getAdapter() != null);
    }

    /** Taps a customer's booking on the leads list and opens its details. */
    private UserBookingDetailActivity openRow(int position) {
        // Clicking the row's completedLayout starts the details, and the same intent then starts
        // the screen under test.
        row(bookings, position).findViewById(R.id.completedLayout).performClick();
        return start(UserBookingDetailActivity.class, nextStarted(leads, UserBookingDetailActivity.class));
    }

    /** Hands the finished screen's result back to the one that started it, as Android does. */
    private static void returnResult(Activity to, Activity finished) {
        // The finished screen must have called finish; its result code and intent come from its
        // shadow and are delivered with its own starting intent.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Waits for the reloaded list to show this customer's booking on top, acknowledged or not. */
    private void waitForTopRow(String name, boolean acknowledged) {
        waitFor(() -> {
            // The holder at position 0 can be null before the reloaded list is laid out, so it is
            // checked first.
            RecyclerView.ViewHolder top = bookings.findViewHolderForAdapterPosition(0);
            return top != null && name.equals(text(top.itemView, R.id.nameTextView))
                    && top.itemView.findViewById(R.id.acknowledgeLayout).getVisibility() == (acknowledged ? View.VISIBLE : View.GONE);
        });
    }

    @Test
    public void acknowledgingABookingMarksItOnTheReloadedList() {
        openLeads();
        waitForTopRow("Priya Menon", false);

        UserBookingDetailActivity detail = openRow(0);
        assertEquals("Priya Menon", text(detail.getWindow().getDecorView(), R.id.customerName));
        // The add button stays hidden until the booking is acknowledged.
        assertEquals(View.GONE, detail.findViewById(R.id.addButton).getVisibility());
        click(detail, R.id.ackButton);
        waitFor(detail::isFinishing);
        assertEquals("Booking acknowledged successfully", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        returnResult(leads, detail);
        waitForTopRow("Priya Menon", true);
    }

    @Test
    public void deletingABookingDropsItFromTheReloadedList() {
        openLeads();
        UserBookingDetailActivity detail = openRow(0);
        click(detail, R.id.deleteButton);
        waitFor(detail::isFinishing);
        assertEquals("Booking deleted successfully", toast());

        returnResult(leads, detail);
        // Omkar Singh is the next newest booking, so he moves to the top once Priya Menon's is
        // deleted.
        waitForTopRow("Omkar Singh", false);
    }

    @Test
    public void anAcknowledgedBookingBecomesAQueuedJobCard() {
        openLeads();
        UserBookingDetailActivity detail = openRow(0);
        click(detail, R.id.ackButton);
        waitFor(detail::isFinishing);
        returnResult(leads, detail);
        waitForTopRow("Priya Menon", true);

        detail = openRow(0);
        // Once acknowledged, the details swap the acknowledge button for the add button.
        assertEquals(View.GONE, detail.findViewById(R.id.ackButton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.addButton).getVisibility());
        click(detail, R.id.addButton);
        Intent addIntent = nextStarted(detail, AddBookingActivity.class);
        AddBookingActivity add = start(AddBookingActivity.class, addIntent);
        assertEquals("Priya Menon", ((EditText) add.findViewById(R.id.customerName)).getText().toString());
        assertEquals("9111100012", ((EditText) add.findViewById(R.id.customerNo)).getText().toString());
        // The serial letters and number are parts of the vehicle number TN/23/QR/1212 that the job
        // card shows later.
        assertEquals("QR", ((EditText) add.findViewById(R.id.serialText)).getText().toString());
        assertEquals("1212", ((EditText) add.findViewById(R.id.serialNo)).getText().toString());
        assertTrue(((EditText) add.findViewById(R.id.serviceDate)).getText().length() > 0);
        assertEquals("Hyundai", ((Spinner) add.findViewById(R.id.makeSpinner)).getSelectedItem());
        // Robolectric's Spinner also calls the listener from setSelection, so the make's second call
        // leaves the model at its prompt; the list holds the booked make's models.
        Spinner model = add.findViewById(R.id.modalSpinner);
        // Creta sits at index 2 of the booked make's models, after the prompt at index 0.
        assertEquals("Creta", model.getAdapter().getItem(2));
        model.setSelection(2);
        assertEquals("Wheel Alignment", ((Spinner) add.findViewById(R.id.serviceSpinner)).getSelectedItem());

        ((EditText) add.findViewById(R.id.emailEditText)).setText("priya@example.com");
        ((EditText) add.findViewById(R.id.addressEditText)).setText("4 Lake View Road, Chennai");
        ((EditText) add.findViewById(R.id.descriptionEditText)).setText("Wheel alignment as booked in the app");
        ((Spinner) add.findViewById(R.id.adviserSpinner)).setSelection(1);
        click(add, R.id.BookButton);
        waitFor(add::isFinishing);
        assertEquals("Booking added successfully", toast());

        // The add screen's result goes to the details first and the details' result to the leads
        // list, matching the order they would close.
        returnResult(detail, add);
        returnResult(leads, detail);
        // The converted booking leaves the open leads, so Omkar Singh is on top again.
        waitForTopRow("Omkar Singh", false);

        RecyclerView tiles = home.findViewById(R.id.homeRecyclerView);
        // The first dashboard tile opens the queued job cards.
        tiles.getChildAt(0).findViewById(R.id.menuLayout).performClick();
        DealerBookingsActivity queued = start(DealerBookingsActivity.class, nextStarted(home, DealerBookingsActivity.class));
        RecyclerView jobCards = queued.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> jobCards.getAdapter() != null);
        assertEquals("Priya Menon", text(row(jobCards, 0), R.id.nameTextView));
        assertEquals("TN/23/QR/1212", text(row(jobCards, 0), R.id.vehicleNoTextView));
    }

    @Test
    public void aBookingAlreadyDeletedIsRefusedAndItsDetailsStayOpen() {
        openLeads();
        // Two detail screens open for the same row; the second deletes it, so the first holds a
        // booking the server no longer has.
        UserBookingDetailActivity stale = openRow(0);
        UserBookingDetailActivity detail = openRow(0);
        click(detail, R.id.deleteButton);
        waitFor(detail::isFinishing);

        click(stale, R.id.ackButton);
        waitFor(() -> "Booking not found".equals(toast()));
        assertFalse(stale.isFinishing());
        // Both refusals show the same text, so the toast count rather than the text shows that the
        // second answer arrived.
        int toasts = ShadowToast.shownToastCount();
        click(stale, R.id.deleteButton);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Booking not found", toast());
        assertFalse(stale.isFinishing());
    }

    @Test
    public void aBookingWithAPickUpShowsItsTimeAndMarkerAndOneWithoutHidesThem() {
        openLeads();
        // Binding row 9, the last of page one, requests page two, where Farhan Ali at position 10
        // is the booking with a pick-up.
        row(bookings, 9);
        waitFor(() -> bookings.getAdapter().getItemCount() == 11);
        UserBookingDetailActivity pickUp = openRow(10);
        assertEquals("Farhan Ali", text(pickUp.getWindow().getDecorView(), R.id.customerName));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The seeded pick-up falls a day ahead, formatted dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()),
                text(pickUp.getWindow().getDecorView(), R.id.pickUpDateTextView));
        assertEquals("10:30 AM", text(pickUp.getWindow().getDecorView(), R.id.pickUpTimeTextView));
        GoogleMap map = map(pickUp);
        assertEquals(1, map.getMarkers().size());
        // The single marker sits at the seeded pick-up coordinates.
        assertEquals(new LatLng(13.0827, 80.2707), map.getMarkers().get(0).getPosition());
        assertEquals(View.VISIBLE, pickUp.findViewById(R.id.mapLayout).getVisibility());

        UserBookingDetailActivity plain = openRow(0);
        // Awaiting the map first means the hidden layouts are checked after the map has been set
        // up.
        map(plain);
        assertEquals(View.GONE, plain.findViewById(R.id.mapLayout).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.pickUpDateLayout).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.pickUpTimeLayout).getVisibility());
    }

    /**
     * getMapAsync hands the map over later through its callback; the AtomicReference carries it
     * out of the lambda, and the wait ends once it is set.
     */
    private static GoogleMap map(UserBookingDetailActivity detail) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        return map.get();
    }
}

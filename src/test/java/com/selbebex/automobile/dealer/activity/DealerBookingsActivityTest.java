/*
 * Covers the job card lists for each dashboard stage. The first test clicks the first four tiles
 * in turn and checks the stage key sent under AppConstants.STATUSTYPE, the list's title, the row
 * count, and the first row's name and status. It then opens the first vehicle-ready job card's
 * details. The second test adds nine queued job cards through ServiceManager.addBooking, making
 * eleven in all, and checks that the queued list shows ten and loads the rest after it is scrolled
 * to its end.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddBookingResponse;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.utils.AppConstants;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DealerBookingsActivityTest extends AppTest {

    @Test
    public void eachHomeTileListsItsStagesJobCardsAndARowOpensThatJobCard() {
        login();
        HomeActivity home = start(HomeActivity.class);
        RecyclerView tiles = home.findViewById(R.id.homeRecyclerView);
        // Tile 0 showing a count of 2 marks the dashboard's counts as loaded before any tile is
        // clicked.
        waitFor(() -> laidOut(tiles, 0) != null && text(laidOut(tiles, 0), R.id.countTextView).equals("2"));

        // The four arrays run in tile order (queued, check-in, in progress and vehicle ready) and
        // are read with the same index i, so adding a tile means adding an entry to each.
        int[] stages = {R.string.queuedVehicleKey, R.string.checkInCompletedKey, R.string.serviceUnderProgressKey, R.string.vehicleReadyKey};
        int[] labels = {R.string.queuedService, R.string.serviceCheckIn, R.string.serviceProgress, R.string.serviceVehicleReady};
        int[] counts = {2, 1, 1, 1};
        String[] newest = {"Chitra Devi", "Bhavani Shankar", "Dinesh Kumar", "Anand Raman"};
        // Kept outside the loop so that afterwards it holds the last, vehicle-ready list.
        DealerBookingsActivity list = null;
        for (int i = 0; i < 4; i++) {
            laidOut(tiles, i).findViewById(R.id.menuLayout).performClick();
            Intent stage = nextStarted(home, DealerBookingsActivity.class);
            assertEquals(home.getString(stages[i]), stage.getStringExtra(AppConstants.STATUSTYPE));
            list = start(DealerBookingsActivity.class, stage);
            RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
            waitFor(() -> rows.getAdapter() != null);
            assertEquals(home.getString(labels[i]), list.getTitle().toString());
            assertEquals(counts[i], rows.getAdapter().getItemCount());
            assertEquals(newest[i], text(laidOut(rows, 0), R.id.nameTextView));
            assertEquals(home.getString(labels[i]), text(laidOut(rows, 0), R.id.statusTextView));
        }

        // The vehicle-ready card (job card 5) opens its details for a result.
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        laidOut(rows, 0).findViewById(R.id.completedLayout).performClick();
        Intent open = nextStarted(list, BookingDetailsActivity.class);
        // The job card travels as a serialized DealerBooking under the BookingDetails key.
        assertEquals(5, ((DealerBooking) open.getSerializableExtra("BookingDetails")).getBookingId());
        assertEquals(DealerBookingsActivity.STATUS_UPDATE_REQ_CODE, shadowOf(list).getNextStartedActivityForResult().requestCode);
        BookingDetailsActivity details = start(BookingDetailsActivity.class, open);
        // Its title becomes the customer's name once the booking's details have loaded.
        waitFor(() -> "Anand Raman".equals(String.valueOf(details.getTitle())));
        assertEquals("TN/09/CD/5678", ((TextView) details.findViewById(R.id.vehicleNoTextView)).getText().toString());
    }

    @Test
    public void aStageOfMoreThanOnePageLoadsTheNextPageAtTheEndOfTheList() {
        // Set-up: nine more queued job cards, sent with the app's own AddNewBooking call (11 in all, 10 a page).
        String token = login().getAuthToken();
        for (int i = 0; i < 9; i++) {
            RequestParams params = new RequestParams();
            params.put("auth_token", token);
            params.put("customer_name", "Walk-in " + i);
            // Appending i keeps each phone number, email and vehicle number distinct across the
            // nine bookings; for example, i = 3 ends each of them in 3.
            params.put("customer_phone_no", "980000000" + i);
            params.put("customer_email", "walkin" + i + "@example.com");
            params.put("customer_address", "Chennai");
            params.put("vehicle_no", "TN/01/AA/100" + i);
            params.put("make_id", "1");
            params.put("model_id", "11");
            params.put("fuel_type", "Petrol");
            params.put("service_id", "1");
            // Locale.US keeps the yyyy-MM-dd service date in ASCII digits whatever the default
            // locale is.
            params.put("service_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            params.put("service_advisor_id", "1");
            params.put("pick_up", "0");
            params.put("description", "General service");
            params.put("reminder_id", "0");
            AddBookingResponse response = answer(listener -> ServiceManager.addBooking(app, params, listener));
            assertFalse(response.getMessage(), response.isError());
        }

        DealerBookingsActivity list = start(DealerBookingsActivity.class,
                new Intent().putExtra(AppConstants.STATUSTYPE, app.getString(R.string.queuedVehicleKey)));
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> rows.getAdapter() != null);
        // Only the first page of ten is loaded at first.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Each round lays the list out and scrolls 5000 pixels down to reach its end, which should
        // load the next page; the condition holds once the eleventh job card is there.
        waitFor(() -> {
            laidOut(rows, 0);
            rows.scrollBy(0, 5000);
            return rows.getAdapter().getItemCount() == 11;
        });
        // Position 10 is expected to hold a job card from the starting data, so the nine new
        // walk-ins are listed before it.
        assertEquals("Anand Raman", text(laidOut(rows, 10), R.id.nameTextView));
    }
}

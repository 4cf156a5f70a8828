package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.DealerBooking;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DealerBookingsActivityTest extends AppTest {

    /** The row at position, laid out on a phone-sized screen first (Robolectric lays out no list by itself). */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachHomeTileListsItsStagesJobCardsAndARowOpensThatJobCard() {
        login();
        HomeActivity home = start(HomeActivity.class);
        RecyclerView tiles = home.findViewById(R.id.homeRecyclerView);
        waitFor(() -> row(tiles, 0) != null && text(row(tiles, 0), R.id.countTextView).equals("2"));

        int[] stages = {R.string.queuedVehicleKey, R.string.checkInCompletedKey, R.string.serviceUnderProgressKey, R.string.vehicleReadyKey};
        int[] labels = {R.string.queuedService, R.string.serviceCheckIn, R.string.serviceProgress, R.string.serviceVehicleReady};
        int[] counts = {2, 1, 1, 1};
        String[] newest = {"Chitra Devi", "Bhavani Shankar", "Dinesh Kumar", "Anand Raman"};
        DealerBookingsActivity list = null;
        for (int i = 0; i < 4; i++) {
            row(tiles, i).findViewById(R.id.menuLayout).performClick();
            Intent stage = nextStarted(home, DealerBookingsActivity.class);
            assertEquals(home.getString(stages[i]), stage.getStringExtra("5"));
            list = start(DealerBookingsActivity.class, stage);
            RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
            waitFor(() -> rows.getAdapter() != null);
            assertEquals(home.getString(labels[i]), list.getTitle().toString());
            assertEquals(counts[i], rows.getAdapter().getItemCount());
            assertEquals(newest[i], text(row(rows, 0), R.id.nameTextView));
            assertEquals(home.getString(labels[i]), text(row(rows, 0), R.id.statusTextView));
        }

        // The vehicle-ready card (job card 5) opens its details for a result.
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        row(rows, 0).findViewById(R.id.completedLayout).performClick();
        Intent open = nextStarted(list, BookingDetailsActivity.class);
        assertEquals(5, ((DealerBooking) open.getSerializableExtra("BookingDetails")).getBookingId());
        assertEquals(DealerBookingsActivity.STATUS_UPDATE_REQ_CODE, shadowOf(list).getNextStartedActivityForResult().requestCode);
        BookingDetailsActivity details = start(BookingDetailsActivity.class, open);
        waitFor(() -> "Anand Raman".equals(String.valueOf(details.getTitle())));
        assertEquals("TN/09/CD/5678", ((TextView) details.findViewById(R.id.vehicleNoTextView)).getText().toString());
    }
}

/*
 * Covers the completed-services list: opening it from the dashboard's completed tile, the name,
 * model and date of its first row, and the details screen that row opens. The second test first
 * marks job card 5 delivered with ServiceManager.updateBookingStatus. It then rebinds a rated
 * row's holder to position 0 and expects an empty rating there.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.loopj.android.http.RequestParams;
import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.UpdateStatusResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CompleteBookingActivityTest extends AppTest {

    @Test
    public void completedBoxListsTheDeliveredServicesAndARowOpensItsDetails() {
        login();
        HomeActivity home = start(HomeActivity.class);
        // The tile is clicked only after stored app info exists, as in the other dashboard tests.
        waitFor(() -> AppUtils.getAppInfo(app) != null);
        click(home, R.id.completedLayout);
        CompleteBookingActivity list = start(CompleteBookingActivity.class, nextStarted(home, CompleteBookingActivity.class));
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        // A measure spec of 0 is UNSPECIFIED mode, so the list takes its natural size before
        // layout binds holders for the visible rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        View latest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ezhil Arasan", text(latest, R.id.nameTextView));
        assertEquals("Honda Amaze", text(latest, R.id.modalTextView));
        // The delivered date is worked out as the run day minus 29 days in the MMM dd, yyyy form,
        // so the check holds whichever day the test runs.
        String delivered = LocalDate.now().minusDays(29).format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault()));
        assertEquals(delivered, text(latest, R.id.dateTextView));

        latest.findViewById(R.id.completedLayout).performClick();
        Intent details = nextStarted(list, CompletedDetailsActivity.class);
        // The decor view lets text() search the whole details window.
        View service = start(CompletedDetailsActivity.class, details).getWindow().getDecorView();
        assertEquals("Ezhil Arasan", text(service, R.id.customerName));
        assertEquals("9000000005", text(service, R.id.customerNo));
        assertEquals(delivered, text(service, R.id.serviceDate));
        assertEquals("Honda", text(service, R.id.brand));
        assertEquals("Amaze", text(service, R.id.model));
        assertEquals("TN/22/KL/6789", text(service, R.id.vehicleNo));
        assertEquals("General Service", text(service, R.id.serviceType));
        assertEquals(View.VISIBLE, service.findViewById(R.id.ratingLayout).getVisibility());
        assertEquals(4f, ((RatingBar) service.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void anUnratedServiceShowsNoStarsInARowThatShowedARatedOne() {
        RequestParams params = new RequestParams();
        params.put("auth_token", login().getAuthToken());
        params.put("booking_id", "5");
        params.put("status_update_type", app.getString(R.string.vehicleDeliveredKey));
        UpdateStatusResponse delivered = answer(listener -> ServiceManager.updateBookingStatus(app, params, listener));
        // The response message is the assertion text, so a refused update shows why it failed.
        assertFalse(delivered.getMessage(), delivered.isError());
        RecyclerView rows = start(CompleteBookingActivity.class).findViewById(R.id.bookingRecyclerView);
        waitFor(() -> laidOut(rows, 1) != null);
        // The holder of a rated row, recycled for the new unrated one.
        RecyclerView.ViewHolder rated = rows.findViewHolderForAdapterPosition(1);
        // Binding position 0 straight into that holder stands in for recycling; the rating must
        // drop to zero while the bar still has five stars.
        rows.getAdapter().bindViewHolder(rated, 0);
        RatingBar stars = rated.itemView.findViewById(R.id.ratingBar);
        assertEquals(0f, stars.getRating(), 0f);
        assertEquals(5, stars.getNumStars());
    }
}

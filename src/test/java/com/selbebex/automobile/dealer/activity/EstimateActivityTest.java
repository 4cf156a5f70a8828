package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.DealerBooking;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The estimate of a checked-in job card's work lines (started with "AddDescriptionExtra"). */
public class EstimateActivityTest extends AppTest {

    @Test
    public void savedEstimateStandsWhenReopened() {
        login();
        loadAppInfo();
        EstimateActivity estimate = openEstimate();
        RecyclerView labours = estimate.findViewById(R.id.labourRecyclerView);
        assertEquals("Check brake noise", ((TextView) row(labours, 0).findViewById(R.id.descriptionTextView)).getText().toString());
        EditText total = estimate.findViewById(R.id.totalEditText);

        total.setText("");
        click(estimate, R.id.updateButton);
        assertEquals("Please enter estimate amount", toast());
        assertFalse(estimate.isFinishing());

        ((EditText) row(labours, 0).findViewById(R.id.amountEditText)).setText("400");
        assertEquals("1000.0", total.getText().toString());
        click(estimate, R.id.updateButton);
        waitFor(estimate::isFinishing);
        assertEquals("Estimate updated successfully", toast());

        EstimateActivity reopened = openEstimate();
        assertEquals("400.0", ((EditText) row(reopened.findViewById(R.id.labourRecyclerView), 0)
                .findViewById(R.id.amountEditText)).getText().toString());
        assertEquals("1000.0", ((EditText) reopened.findViewById(R.id.totalEditText)).getText().toString());
    }

    @Test
    public void deletedLineIsGoneWhenReopened() {
        login();
        loadAppInfo();
        EstimateActivity estimate = openEstimate();
        RecyclerView spares = estimate.findViewById(R.id.spareRecyclerView);
        assertEquals("Replace wiper blades", ((TextView) row(spares, 0).findViewById(R.id.descriptionTextView)).getText().toString());

        row(spares, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> spares.getAdapter().getItemCount() == 0);
        assertEquals("250.0", ((EditText) estimate.findViewById(R.id.totalEditText)).getText().toString());

        EstimateActivity reopened = openEstimate();
        row(reopened.findViewById(R.id.labourRecyclerView), 0);
        assertEquals(View.GONE, reopened.findViewById(R.id.spareLayout).getVisibility());
    }

    private EstimateActivity openEstimate() {
        DealerBooking booking = new DealerBooking();
        booking.setBookingId(3);
        booking.setStatus("check_in_completed");
        Intent intent = new Intent();
        intent.putExtra("AddDescriptionExtra", booking);
        EstimateActivity estimate = start(EstimateActivity.class, intent);
        row(estimate.findViewById(R.id.labourRecyclerView), 0);
        return estimate;
    }
}

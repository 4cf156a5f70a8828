/*
 * Covers the estimate screen for job card 3. jobCard builds the booking extra with status
 * check_in_completed, and openEstimate binds the first labour row so rows and the total are ready.
 * The tests cover a save that stays saved after reopening, a spare line that stays deleted, and a
 * labour line deleted without disturbing the others.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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
        // The job card already has one labour line and one spare line.
        EstimateActivity estimate = openEstimate();
        RecyclerView labours = estimate.findViewById(R.id.labourRecyclerView);
        assertEquals("Check brake noise", ((TextView) row(labours, 0).findViewById(R.id.descriptionTextView)).getText().toString());
        EditText total = estimate.findViewById(R.id.totalEditText);

        // An empty total blocks the update with a toast, and the screen stays open.
        total.setText("");
        click(estimate, R.id.updateButton);
        assertEquals("Please enter estimate amount", toast());
        assertFalse(estimate.isFinishing());

        ((EditText) row(labours, 0).findViewById(R.id.amountEditText)).setText("400");
        assertEquals("1000.0", total.getText().toString());
        click(estimate, R.id.updateButton);
        // A successful update closes the screen before its toast is read.
        waitFor(estimate::isFinishing);
        assertEquals("Estimate updated successfully", toast());

        EstimateActivity reopened = openEstimate();
        // Amounts come back from the server as decimals, so 400 is shown as 400.0.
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
        RecyclerView labours = estimate.findViewById(R.id.labourRecyclerView);
        ((Spinner) row(labours, 0).findViewById(R.id.gstSpinner)).setSelection(3);

        row(spares, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> spares.getAdapter().getItemCount() == 0);
        // Binding the labour row again, after the spare line is deleted, must keep its GST choice.
        // With only the 250 x 1 labour line left, 250 plus 18% gives 295.0.
        row(labours, 0);
        // The labour line, bound again, keeps its 18% GST.
        assertEquals("295.0", ((EditText) estimate.findViewById(R.id.totalEditText)).getText().toString());

        EstimateActivity reopened = openEstimate();
        row(reopened.findViewById(R.id.labourRecyclerView), 0);
        // With no spare lines left, the reopened screen hides the whole spare section.
        assertEquals(View.GONE, reopened.findViewById(R.id.spareLayout).getVisibility());
    }

    @Test
    public void deletingALineLeavesTheOthersAsTheyWere() {
        login();
        loadAppInfo();
        RepairDescriptionActivity repair = start(RepairDescriptionActivity.class, jobCard());
        for (int i = 1; i <= 2; i++) {
            // Each new labour line is added after the existing one, at positions 1 and 2, and only
            // its description is filled in.
            click(repair, R.id.addLabourButton);
            ((EditText) row(repair.findViewById(R.id.labourRecyclerView), i).findViewById(R.id.description)).setText("Line " + i);
        }
        click(repair, R.id.updateButton);
        waitFor(repair::isFinishing);

        // Labour lines 250 x 1, 0 x 1 and 0 x 1: the two blank ones are bound again, in the holders of the lines above.
        EstimateActivity estimate = openEstimate();
        RecyclerView labours = estimate.findViewById(R.id.labourRecyclerView);
        // Deleting the 250 line moves the two blank lines into the holders above them.
        row(labours, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> labours.getAdapter().getItemCount() == 2);
        // The reused holder must show the blank line's empty amount, not the 250 it showed before.
        assertEquals("", text(row(labours, 0), R.id.amountEditText));
        EditText rate = row(labours, 1).findViewById(R.id.amountEditText);
        // A lone "." is not a number. The total must survive it before the real rate is typed.
        rate.setText(".");
        rate.setText("200");
        assertEquals("800.0", ((EditText) estimate.findViewById(R.id.totalEditText)).getText().toString());
    }

    private static Intent jobCard() {
        DealerBooking booking = new DealerBooking();
        booking.setBookingId(3);
        booking.setStatus("check_in_completed");
        // The booking travels under the "AddDescriptionExtra" key, the extra both screens read.
        return new Intent().putExtra("AddDescriptionExtra", booking);
    }

    private EstimateActivity openEstimate() {
        EstimateActivity estimate = start(EstimateActivity.class, jobCard());
        // The first labour row is laid out before return, so callers can read it and the total.
        row(estimate.findViewById(R.id.labourRecyclerView), 0);
        return estimate;
    }
}

/*
 * Checks that labour and spare lines typed into RepairDescriptionActivity persist across reopening
 * job card 3 in status check_in_completed. openRepairDescription builds that booking itself and
 * starts a new screen on each call, so a second call reads back what the server kept rather than
 * what the first screen held. Adding a line takes the update button, while a spare line is removed
 * straight from its row's delete icon.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.DealerBooking;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The free-text spare and labour lines of a checked-in job card (started with "AddDescriptionExtra"). */
public class RepairDescriptionActivityTest extends AppTest {

    @Test
    public void addedLineStandsWhenReopened() {
        login();
        RepairDescriptionActivity repair = openRepairDescription();
        RecyclerView labours = repair.findViewById(R.id.labourRecyclerView);
        assertEquals("Check brake noise", description(labours, 0));

        // Updating with no new line is refused with the noNewDesAdded toast, and the screen stays
        // open.
        click(repair, R.id.updateButton);
        assertEquals(repair.getString(R.string.noNewDesAdded), toast());
        assertFalse(repair.isFinishing());

        // The add button appends a blank labour row at position 1, after the existing line.
        click(repair, R.id.addLabourButton);
        ((EditText) row(labours, 1).findViewById(R.id.description)).setText("Replace brake pads");
        click(repair, R.id.updateButton);
        waitFor(repair::isFinishing);
        assertEquals("Work list updated successfully", toast());

        RecyclerView reopened = openRepairDescription().findViewById(R.id.labourRecyclerView);
        assertEquals("Check brake noise", description(reopened, 0));
        assertEquals("Replace brake pads", description(reopened, 1));
    }

    @Test
    public void deletedLineIsGoneWhenReopened() {
        login();
        RepairDescriptionActivity repair = openRepairDescription();
        RecyclerView spares = repair.findViewById(R.id.spareRecyclerView);
        assertEquals("Replace wiper blades", description(spares, 0));

        row(spares, 0).findViewById(R.id.delete).performClick();
        // The adapter count falling to 0 shows the delete took effect without pressing update;
        // reopening then proves the server kept it.
        waitFor(() -> spares.getAdapter().getItemCount() == 0);

        RecyclerView reopened = openRepairDescription().findViewById(R.id.spareRecyclerView);
        // With no spare left on the job card, the screen offers one blank line to type into.
        assertEquals(1, reopened.getAdapter().getItemCount());
        // The blank line offered for an empty job card reads as an empty string.
        assertEquals("", description(reopened, 0));
    }

    /**
     * Sends the booking as the AddDescriptionExtra extra; only its id and status are set.
     */
    private RepairDescriptionActivity openRepairDescription() {
        DealerBooking booking = new DealerBooking();
        booking.setBookingId(3);
        booking.setStatus("check_in_completed");
        Intent intent = new Intent();
        intent.putExtra("AddDescriptionExtra", booking);
        RepairDescriptionActivity repair = start(RepairDescriptionActivity.class, intent);
        row(repair.findViewById(R.id.spareRecyclerView), 0);
        return repair;
    }

    /**
     * Reads the row's description EditText; a blank line gives an empty string.
     */
    private static String description(RecyclerView list, int position) {
        return ((EditText) row(list, position).findViewById(R.id.description)).getText().toString();
    }
}

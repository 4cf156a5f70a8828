/*
 * Drives the delivery checklist screen opened from booking 3's details. It checks the four seeded
 * rows and the km reading, ticks rows 0 and 2, and submits. It then opens the screen again to
 * assert that those two rows come back ticked and the other two do not. Both opens go through
 * openVerifyCheckList on the same details activity.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Verifying at delivery the items ticked at check-in. */
public class VerifyCheckListActivityTest extends AppTest {

    @Test
    public void verifiedItemsStandWhenReopened() {
        login();
        BookingDetailsActivity details = details(3);
        VerifyCheckListActivity verify = openVerifyCheckList(details);
        RecyclerView items = verify.findViewById(R.id.checkRecyclerView);
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("Floor mats(4)", ((TextView) row(items, 2).findViewById(R.id.item)).getText().toString());
        assertEquals("Kms Driven  35400", ((TextView) verify.findViewById(R.id.kmsTextView)).getText().toString());

        // Ticking rows 0 and 2 and leaving rows 1 and 3 alone shows whether each row's own state
        // was kept, not just whether everything was set.
        row(items, 0).findViewById(R.id.checkbox).performClick();
        row(items, 2).findViewById(R.id.checkbox).performClick();
        click(verify, R.id.updateButton);
        // The toast is read only once the screen reports it is finishing after the update.
        waitFor(verify::isFinishing);
        assertEquals("Checklist verified successfully", toast());

        // This is a new activity instance, so its ticks can only come from what the update stored,
        // not from the closed screen's views.
        RecyclerView reopened = openVerifyCheckList(details).findViewById(R.id.checkRecyclerView);
        assertTrue(checked(reopened, 0));
        assertFalse(checked(reopened, 1));
        assertTrue(checked(reopened, 2));
        assertFalse(checked(reopened, 3));
    }

    private VerifyCheckListActivity openVerifyCheckList(BookingDetailsActivity details) {
        click(details, R.id.readyCheckList);
        VerifyCheckListActivity verify = start(VerifyCheckListActivity.class, nextStarted(details, VerifyCheckListActivity.class));
        // Row 0 is looked up and dropped, so callers get the screen only after that lookup has
        // returned.
        row(verify.findViewById(R.id.checkRecyclerView), 0);
        return verify;
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.checkbox)).isChecked();
    }
}

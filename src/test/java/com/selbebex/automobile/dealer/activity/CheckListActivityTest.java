/*
 * Drives the check-in checklist opened from a job card's details screen through a save and a
 * reopen, and checks that ticks, a picked option, the kilometre reading and the description all
 * show again afterwards. openCheckList clicks through from a BookingDetailsActivity and returns
 * once the list is filled. row gives the laid-out view of one list position. shownIcon reads which
 * drawable resource an ImageView shows, so ticks and options are compared as R.drawable ids.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CheckListActivityTest extends AppTest {

    /** The check-in checklist opened from the details screen's checklist row, its items shown. */
    private CheckListActivity openCheckList(BookingDetailsActivity details) {
        click(details, R.id.checkInCheckList);
        CheckListActivity list = start(CheckListActivity.class, nextStarted(details, CheckListActivity.class));
        RecyclerView items = list.findViewById(R.id.checkRecyclerView);
        // The condition needs all six items, not just an adapter, so callers never read rows from
        // a partly filled list.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 6);
        return list;
    }

    private static View row(CheckListActivity list, int position) {
        RecyclerView items = list.findViewById(R.id.checkRecyclerView);
        // Measuring and laying out at an exact 1080 by 4000 size binds holders for the rows that
        // fit; without this pass findViewHolderForAdapterPosition could find no holder. Laying out
        // again on each call also picks up rows rebound by notifyItemChanged.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 4000);
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int shownIcon(View row, int id) {
        // getCreatedFromResId comes from Robolectric's drawable shadow and gives the resource id
        // the drawable was loaded from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tickedItemsCountAndKmsStandWhenReopened() {
        login();
        BookingDetailsActivity details = details(1);
        CheckListActivity list = openCheckList(details);
        // The label check confirms that position 0 is the expected item before it is ticked.
        assertEquals("Spare wheel", ((TextView) row(list, 0).findViewById(R.id.item)).getText().toString());
        row(list, 0).findViewById(R.id.checkboxImageView).performClick();
        View floorMats = row(list, 2);
        floorMats.findViewById(R.id.checkboxImageView).performClick();
        // Ticking item 2 opens its option panel, checkListLayout, which holds the option views
        // tapped next.
        assertEquals(View.VISIBLE, floorMats.findViewById(R.id.checkListLayout).getVisibility());
        floorMats.findViewById(R.id.threeLayout).performClick();
        // Unticked, bound again (as a scroll does) and ticked again, it still shows option three.
        floorMats.findViewById(R.id.checkboxImageView).performClick();
        ((RecyclerView) list.findViewById(R.id.checkRecyclerView)).getAdapter().notifyItemChanged(2);
        row(list, 2).findViewById(R.id.checkboxImageView).performClick();
        assertEquals(R.drawable.ic_selected, shownIcon(row(list, 2), R.id.threeImageView));
        ((EditText) list.findViewById(R.id.kmsEditText)).setText("12500");
        ((EditText) list.findViewById(R.id.descriptionEditText)).setText("Dent on the left door");
        // Saving is expected to finish the screen with a success toast before the list is opened
        // again from the same details screen.
        click(list, R.id.updateButton);
        waitFor(list::isFinishing);
        assertEquals("Checklist updated successfully", toast());

        CheckListActivity reopened = openCheckList(details);
        // Rows 0 and 2 were ticked and row 1 was not; row 2 keeps option three selected while
        // option one stays unselected.
        assertEquals(R.drawable.ic_square_select, shownIcon(row(reopened, 0), R.id.checkboxImageView));
        assertEquals(R.drawable.ic_square_unselect, shownIcon(row(reopened, 1), R.id.checkboxImageView));
        View mats = row(reopened, 2);
        assertEquals(R.drawable.ic_square_select, shownIcon(mats, R.id.checkboxImageView));
        assertEquals(View.VISIBLE, mats.findViewById(R.id.checkListLayout).getVisibility());
        assertEquals(R.drawable.ic_selected, shownIcon(mats, R.id.threeImageView));
        assertEquals(R.drawable.ic_unselected, shownIcon(mats, R.id.oneImageView));
        assertEquals("12500", ((EditText) reopened.findViewById(R.id.kmsEditText)).getText().toString());
        assertEquals("Dent on the left door", ((EditText) reopened.findViewById(R.id.descriptionEditText)).getText().toString());
        assertFalse(reopened.isFinishing());
    }
}

/*
 * Exercises the work checklist of booking 3. Spare rows carry an issued icon and a completed icon,
 * while labour rows show no issued icon. The test withdraws the seeded spare's issue and finds
 * that completing it is then refused, with a toast and the icon unchanged. It re-issues and
 * completes the spare, completes the first labour row, submits, and reopens the screen to check
 * the stored icons. Icons are compared by the drawable resource id Robolectric records, through
 * the icon helper.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The work checklist of a job card under service: spares issued, spares and labour completed. */
public class WorkCheckListActivityTest extends AppTest {

    @Test
    public void issuedAndCompletedItemsStandWhenReopened() {
        login();
        BookingDetailsActivity details = details(3);
        WorkCheckListActivity work = openWorkCheckList(details);
        RecyclerView spares = work.findViewById(R.id.spareRecyclerView);
        RecyclerView labours = work.findViewById(R.id.labourRecyclerView);
        assertEquals("Wiper blades", ((TextView) row(spares, 0).findViewById(R.id.descriptionEditText)).getText().toString());

        // The seeded spare is issued; withdrawn, it can't be completed until issued again.
        tap(spares, 0, R.id.spareIcon);
        tap(spares, 0, R.id.serviceCompletedIcon);
        assertEquals("Please update issued status", toast());
        assertEquals(R.drawable.work_unselect, icon(spares, 0, R.id.serviceCompletedIcon));
        // The second tap on spareIcon restores the issue, so the completed tap that follows is
        // accepted.
        tap(spares, 0, R.id.spareIcon);
        tap(spares, 0, R.id.serviceCompletedIcon);
        // Labour rows have no issued step to pass first; the reopened list shows their spareIcon
        // as GONE.
        tap(labours, 0, R.id.serviceCompletedIcon);
        click(work, R.id.updateButton);
        waitFor(work::isFinishing);
        assertEquals("Work status updated successfully", toast());

        WorkCheckListActivity reopened = openWorkCheckList(details);
        RecyclerView reopenedSpares = reopened.findViewById(R.id.spareRecyclerView);
        // spare_select here shows the restored issue was stored after being withdrawn and
        // re-issued.
        assertEquals(R.drawable.spare_select, icon(reopenedSpares, 0, R.id.spareIcon));
        assertEquals(R.drawable.work_select, icon(reopenedSpares, 0, R.id.serviceCompletedIcon));
        assertEquals(R.drawable.work_select, icon(reopened.findViewById(R.id.labourRecyclerView), 0, R.id.serviceCompletedIcon));
        assertEquals(View.GONE, row(reopened.findViewById(R.id.labourRecyclerView), 0).findViewById(R.id.spareIcon).getVisibility());
    }

    private WorkCheckListActivity openWorkCheckList(BookingDetailsActivity details) {
        click(details, R.id.progressDesc);
        WorkCheckListActivity work = start(WorkCheckListActivity.class, nextStarted(details, WorkCheckListActivity.class));
        row(work.findViewById(R.id.spareRecyclerView), 0);
        return work;
    }

    private static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /**
     * getCreatedFromResId is Robolectric's record of the resource the drawable was loaded from, so
     * the result compares with an R.drawable id.
     */
    private static int icon(RecyclerView list, int position, int id) {
        return shadowOf(((ImageView) row(list, position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Covers the reminder list's filters and supplies the helpers ReminderDetailsActivityTest reuses.
 * names reads the shown rows, row finds one customer's row, openFromHome reaches the list as a
 * user does, and pickDate confirms a date dialog. names lays the RecyclerView out before reading,
 * so each call reflects the adapter's current data, and row and choose rely on that. The test
 * checks the month, past, upcoming and by-date filters, and that a filter chosen during another's
 * load wins.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderListActivityTest extends AppTest {

    /** The customer names of the rows the list shows. */
    static List<String> names(ReminderListActivity list) {
        // A 10000-pixel-tall layout makes every seeded row a child, so a child's index equals its
        // row position.
        RecyclerView rows = list.findViewById(R.id.remainderRecyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 10000);
        List<String> names = new ArrayList<>();
        // Rows are read only while remainderLayout is visible; otherwise an empty list is
        // returned.
        if (list.findViewById(R.id.remainderLayout).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                names.add(((TextView) rows.getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
            }
        }
        return names;
    }

    /** The row of the customer's reminder, found among the rows names() laid out. */
    static View row(ReminderListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.remainderRecyclerView);
        // The index from names matches the child index because names has just laid every row out.
        int index = names(list).indexOf(name);
        assertTrue(name + " not listed", index >= 0);
        return rows.getChildAt(index).findViewById(R.id.remainderLayout);
    }

    /** Opens the reminders from the dashboard's reminders box, as the user does, and waits for the first page. */
    static ReminderListActivity openFromHome() {
        HomeActivity home = start(HomeActivity.class);
        TextView count = home.findViewById(R.id.reminderCountTextView);
        // The dashboard's reminder count reaches 2 once loaded, and only then is the box clicked.
        waitFor(() -> "2".equals(count.getText().toString()));
        click(home, R.id.reminderTodayLayout);
        ReminderListActivity list = start(ReminderListActivity.class, nextStarted(home, ReminderListActivity.class));
        waitFor(() -> !names(list).isEmpty());
        return list;
    }

    /** Picks the date in the date dialog shown last and confirms it. */
    static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePicker months count from 0, so LocalDate's month is reduced by one; March, 3,
        // becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm click posted before the caller checks
        // the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the rows differ from those before the click, so it never returns while they stay
     * the same; each call must switch to a filter with different rows.
     */
    private static List<String> choose(ReminderListActivity list, int menuItem) {
        List<String> before = names(list);
        shadowOf(list).clickMenuItem(menuItem);
        waitFor(() -> !names(list).equals(before));
        return names(list);
    }

    @Test
    public void homeOpensThisMonthsRemindersAndTheMenuFiltersThem() {
        login();
        ReminderListActivity list = openFromHome();
        List<String> month = names(list);
        assertTrue(month.toString(), month.contains("Anand Raman") && month.contains("Chitra Devi"));
        assertFalse(month.contains("Ezhil Arasan"));

        // Past, upcoming and then month each give different rows from the one before, as choose
        // needs.
        assertEquals(List.of("Dinesh Kumar"), choose(list, R.id.action_past));
        assertEquals(List.of("Ezhil Arasan"), choose(list, R.id.action_upcoming));
        assertEquals(month, choose(list, R.id.action_month));

        shadowOf(list).clickMenuItem(R.id.action_date);
        // Forty-five days ahead selects the date on which only the upcoming reminder falls.
        pickDate(LocalDate.now().plusDays(45));
        waitFor(() -> !names(list).equals(month));
        assertEquals(List.of("Ezhil Arasan"), names(list));

        // A filter chosen while another one's list is loading replaces that load.
        shadowOf(list).clickMenuItem(R.id.action_past);
        shadowOf(list).clickMenuItem(R.id.action_month);
        // The final rows must be this month's; a late past answer landing after the month load
        // would leave the past reminder listed instead.
        waitFor(() -> names(list).equals(month));
    }
}

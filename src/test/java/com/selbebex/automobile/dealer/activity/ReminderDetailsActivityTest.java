/*
 * Drives a reminder from the list into ReminderDetailsActivity and through its three outcomes:
 * rescheduling by editing, deleting after a confirmation dialog, and turning it into a booking
 * through AddBookingActivity. open stores the list and the intent that started the details screen
 * in fields, and backToList needs both, so every test calls open first. Results are handed back by
 * hand with receiveResult, after which the list is awaited until it reloads without the customer.
 * The booking test ends on the dashboard, checking that the new job card heads the queued list.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderDetailsActivityTest extends AppTest {

    /**
     * Set by open and read by backToList and the tests; it stays null until open runs.
     */
    private ReminderListActivity list;
    /**
     * The intent the list used to start the details screen; receiveResult is given this same
     * intent so the result reaches the list's request.
     */
    private Intent detailsIntent;

    /** Signs in, opens the reminders from home and taps the customer's row. */
    private ReminderDetailsActivity open(String customer) {
        login();
        list = ReminderListActivityTest.openFromHome();
        ReminderListActivityTest.row(list, customer).performClick();
        detailsIntent = nextStarted(list, ReminderDetailsActivity.class);
        // Starts the details screen with the intent the list sent, so it sees the tapped row's
        // extras.
        return start(ReminderDetailsActivity.class, detailsIntent);
    }

    /** Hands the details screen's result back to the list, as returning to it does, and waits for the reload without the customer. */
    private void backToList(ReminderDetailsActivity details, String customer) {
        waitFor(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        shadowOf(list).receiveResult(detailsIntent, Activity.RESULT_OK, null);
        // The list must also be non-empty, because a list still empty mid-reload would lack the
        // customer too and end the wait early.
        waitFor(() -> !ReminderListActivityTest.names(list).isEmpty()
                && !ReminderListActivityTest.names(list).contains(customer));
    }

    @Test
    public void aReminderIsShownAndRescheduledToAnUpcomingDate() {
        ReminderDetailsActivity details = open("Anand Raman");
        assertEquals("Anand Raman", text(details, R.id.customerName));
        assertEquals("9000000001", text(details, R.id.customerNo));
        assertEquals("Maruti Suzuki", text(details, R.id.brand));
        assertEquals("Swift", text(details, R.id.model));
        assertEquals("TN/09/AB/1234", text(details, R.id.vehicleNo));
        assertEquals("General Service", text(details, R.id.serviceType));
        // The expected date is today's ISO date run through AppUtils.convertstringTodate1, so the
        // seeded reminder for this customer falls due today.
        assertEquals(AppUtils.convertstringTodate1(LocalDate.now().toString()), text(details, R.id.followUpDate));
        assertEquals("Six-month general service", text(details, R.id.description));

        // The edit menu item swaps the add layout for the update layout.
        shadowOf(details).clickMenuItem(R.id.action_edit);
        assertEquals(View.VISIBLE, details.findViewById(R.id.updateLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.addRelativeLayout).getVisibility());
        click(details, R.id.serviceDate);
        // Forty days from today is past the end of the current month whatever the day, since no
        // month has more than 31 days, so the reminder leaves the list opened from home and moves
        // to upcoming.
        ReminderListActivityTest.pickDate(LocalDate.now().plusDays(40));
        ((EditText) details.findViewById(R.id.descEditText)).setText("Customer travelling");
        click(details, R.id.updateButton);
        waitFor(details::isFinishing);
        assertEquals("Reminder updated successfully", toast());
        backToList(details, "Anand Raman");

        shadowOf(list).clickMenuItem(R.id.action_upcoming);
        waitFor(() -> ReminderListActivityTest.names(list).contains("Anand Raman"));
        // Upcoming now holds two names: the rescheduled reminder and the one that was already
        // upcoming.
        assertEquals(2, ReminderListActivityTest.names(list).size());
    }

    @Test
    public void aReminderIsDeletedOnlyAfterConfirming() {
        ReminderDetailsActivity details = open("Chitra Devi");
        shadowOf(details).clickMenuItem(R.id.action_delete);
        // The delete item opens a confirmation AlertDialog whose message is the deleteAlertR
        // string.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.deleteAlertR),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Draining the main looper after cancelling lets any posted work run before checking that
        // no newer dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        // A delete request would first show the progress dialog over the confirmation.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertFalse(confirm.isShowing());

        // This time the positive button confirms, and backToList checks that the details screen
        // finished with RESULT_OK.
        shadowOf(details).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backToList(details, "Chitra Devi");
    }

    @Test
    public void bookingFromAReminderMakesAJobCardAndClosesTheReminder() {
        ReminderDetailsActivity details = open("Anand Raman");
        // The add button starts AddBookingActivity, which is expected to arrive filled from the
        // reminder.
        click(details, R.id.addButton);
        Intent bookingIntent = nextStarted(details, AddBookingActivity.class);
        AddBookingActivity booking = start(AddBookingActivity.class, bookingIntent);
        Spinner make = booking.findViewById(R.id.makeSpinner);
        Spinner model = booking.findViewById(R.id.modalSpinner);
        // Four entries for the reminder's make, three for the make at position 2; the count
        // changes only once the make's models have loaded.
        waitFor(() -> model.getCount() == 4);
        assertEquals("Anand Raman", text(booking, R.id.customerName));
        assertEquals("9000000001", text(booking, R.id.customerNo));
        // The serial letters match the middle part of the reminder's vehicle number TN/09/AB/1234.
        assertEquals("AB", text(booking, R.id.serialText));
        assertEquals("Maruti Suzuki", make.getSelectedItem());
        assertEquals("General Service", ((Spinner) booking.findViewById(R.id.serviceSpinner)).getSelectedItem());
        // A make changed by hand leaves the model at its prompt.
        make.setSelection(2);
        waitFor(() -> model.getCount() == 3);
        assertEquals(0, model.getSelectedItemPosition());
        // Robolectric's spinner calls onItemSelected twice for one setSelection (at once and after layout), so the
        // make listener's second call clears the model it preselected: pick it again as a user would.
        make.setSelection(1);
        waitFor(() -> model.getCount() == 4);
        // Position 1 is the first model after the prompt at position 0.
        model.setSelection(1);

        ((EditText) booking.findViewById(R.id.emailEditText)).setText("anand@example.com");
        ((EditText) booking.findViewById(R.id.addressEditText)).setText("4 Lake View Road, Chennai");
        ((EditText) booking.findViewById(R.id.descriptionEditText)).setText("Six-month general service");
        ((Spinner) booking.findViewById(R.id.adviserSpinner)).setSelection(1);
        click(booking, R.id.serviceDate);
        // Tomorrow is used as the service date.
        ReminderListActivityTest.pickDate(LocalDate.now().plusDays(1));
        click(booking, R.id.BookButton);
        waitFor(booking::isFinishing);
        assertEquals("Booking added successfully", toast());

        // The booking's result goes to the details screen, which then finishes with RESULT_OK for
        // backToList to check.
        shadowOf(details).receiveResult(bookingIntent, Activity.RESULT_OK, null);
        backToList(details, "Anand Raman");

        // The new job card is the first of the queued ones the dashboard opens.
        HomeActivity home = start(HomeActivity.class);
        RecyclerView tiles = home.findViewById(R.id.homeRecyclerView);
        // The first dashboard tile's count must reach 3 before it is opened, showing the new job
        // card is counted.
        waitFor(() -> "3".equals(((TextView) layOut(tiles, 0).findViewById(R.id.countTextView)).getText().toString()));
        layOut(tiles, 0).findViewById(R.id.menuLayout).performClick();
        DealerBookingsActivity queued = start(DealerBookingsActivity.class, nextStarted(home, DealerBookingsActivity.class));
        RecyclerView rows = queued.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Anand Raman", ((TextView) layOut(rows, 0).findViewById(R.id.nameTextView)).getText().toString());
    }

    /** The row at position once the list is laid out on a phone-sized screen. */
    private static View layOut(RecyclerView rows, int position) {
        // Exact 1080 by 1920 specs give the list a phone-sized screen; the assertion fails with a
        // named message instead of a NullPointerException when the position was not bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }
}

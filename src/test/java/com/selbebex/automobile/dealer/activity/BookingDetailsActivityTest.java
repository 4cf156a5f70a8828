/*
 * Opens job cards through home's stage tiles and checks what the details screen shows and does.
 * One test reads the card and checks that the call button asks for the phone permission first and
 * calls once it is granted. The other edits the card from the menu, saves it, and follows the
 * results back through details to the list to see the change. The helpers run in order: list signs
 * in, waits for a non-zero tile and opens its list, and openFirst opens row 0 and waits for the
 * customer title.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingDetailsActivityTest extends AppTest {

    /** Signs in, opens home and, once its counts are in, the job-card list of the given tile. */
    private DealerBookingsActivity list(int tile) {
        login();
        HomeActivity home = start(HomeActivity.class);
        RecyclerView tiles = home.findViewById(R.id.homeRecyclerView);
        // The tile must be laid out and its count not "0", so the list it opens has at least one
        // row for openFirst.
        waitFor(() -> laidOut(tiles, tile) != null && !"0".equals(((TextView) laidOut(tiles, tile).findViewById(R.id.countTextView)).getText()));
        laidOut(tiles, tile).findViewById(R.id.menuLayout).performClick();
        return start(DealerBookingsActivity.class, nextStarted(home, DealerBookingsActivity.class));
    }

    /** Opens the newest job card of the list and waits for its details. */
    private static BookingDetailsActivity openFirst(DealerBookingsActivity list, String customer) {
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> rows.getAdapter() != null);
        // Tapping the row's layout opens that job card's details.
        laidOut(rows, 0).findViewById(R.id.completedLayout).performClick();
        BookingDetailsActivity details = start(BookingDetailsActivity.class, nextStarted(list, BookingDetailsActivity.class));
        // The title is set to the customer's name once the details arrive, which marks the screen
        // as loaded.
        waitFor(() -> customer.equals(String.valueOf(details.getTitle())));
        return details;
    }

    @Test
    public void detailsShowTheJobCardAndTheCallButtonCallsTheCustomerOnceAllowed() {
        // Tile 1's list holds job cards that are checked in but not yet in progress, which the two
        // switch checks below confirm.
        BookingDetailsActivity details = openFirst(list(1), "Bhavani Shankar");
        assertEquals("9000000002", text(details, R.id.mobileNoTextView));
        assertEquals("TN/10/EF/2345", text(details, R.id.vehicleNoTextView));
        assertEquals("Honda City", text(details, R.id.modalTextView));
        assertEquals("General Service", text(details, R.id.serviceTextView));
        assertEquals("Ravi Kumar", text(details, R.id.employeeNameTextView));
        assertTrue(((SwitchCompat) details.findViewById(R.id.checkInSwitch)).isChecked());
        assertFalse(((SwitchCompat) details.findViewById(R.id.inProgressSwitch)).isChecked());
        assertEquals(View.VISIBLE, details.findViewById(R.id.checkinDateLayout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.delivery_date_timeLinearLayout).getVisibility());

        click(details, R.id.callButton);
        // Without the permission, the click first starts the system permission request for
        // calling.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(details).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same click places the call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(details, R.id.callButton);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number shown on the card, as a tel: URI.
        assertEquals("tel:9000000002", call.getDataString());
    }

    @Test
    public void editingFromTheMenuChangesWhatTheDetailsShow() {
        DealerBookingsActivity list = list(0);
        BookingDetailsActivity details = openFirst(list, "Chitra Devi");
        assertEquals("Oil Change", text(details, R.id.serviceTextView));

        shadowOf(details).clickMenuItem(R.id.action_edit);
        Intent edit = nextStarted(details, AddBookingActivity.class);
        AddBookingActivity form = start(AddBookingActivity.class, edit);
        assertEquals("Chitra Devi", text(form, R.id.customerName));
        assertEquals("9000000003", text(form, R.id.customerNo));
        assertEquals("GH", text(form, R.id.serialText));
        // Robolectric's spinner calls onItemSelected twice for one setSelection (at once and after layout), so the
        // make listener's second call clears the model it preselected: pick it again as a user would see it blank.
        Spinner model = form.findViewById(R.id.modalSpinner);
        model.setSelection(2);
        waitFor(() -> "Baleno".equals(model.getSelectedItem()));
        Spinner service = form.findViewById(R.id.serviceSpinner);
        service.setSelection(3);
        waitFor(() -> "Wheel Alignment".equals(service.getSelectedItem()));
        ((EditText) form.findViewById(R.id.descriptionEditText)).setText("Wheel alignment after pothole");
        // The pick-up is today: a new time alone is checked against the prefilled date and saved.
        click(form, R.id.pickUpTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 23:59 is the latest time today, so it is still ahead of the prefilled pick-up date and
        // passes the check.
        time.updateTime(23, 59);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.BookButton);
        waitFor(form::isFinishing);
        assertEquals("Booking updated successfully", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The details screen closes with RESULT_OK and the list reloads; the job card shows the change.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, null);
        // The details screen closes when the editor returns OK, so the list has to reload.
        assertTrue(details.isFinishing());
        // The current adapter is kept so the test can tell when the reload has swapped it for a
        // new one.
        RecyclerView.Adapter<?> stale = ((RecyclerView) list.findViewById(R.id.bookingRecyclerView)).getAdapter();
        // The details result is replayed to the list against the intent that started it.
        shadowOf(list).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), null);
        // The editor gets the row's booking, so the reopened job card comes from the reloaded list.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.bookingRecyclerView)).getAdapter() != stale);
        BookingDetailsActivity reopened = openFirst(list, "Chitra Devi");
        assertEquals("Wheel Alignment", text(reopened, R.id.serviceTextView));
        shadowOf(reopened).clickMenuItem(R.id.action_edit);
        // The saved 23:59 comes back in the editor as 11:59 PM.
        assertEquals("11:59 PM", text(start(AddBookingActivity.class, nextStarted(reopened, AddBookingActivity.class)), R.id.pickUpTime));
    }
}

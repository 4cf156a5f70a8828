/*
 * Drives the booking form that home's add button opens and checks its outcomes. One test sends a
 * full booking and checks that it lands first in the queued list. Another checks that missing or
 * wrong entries are refused with a toast and no request, and the last that a mobile search fills
 * the customer and their vehicles. The helpers form one path: home() signs in and waits for the
 * stage counts, openForm follows home's click to the started form, and fillAllButMobile runs type,
 * select and pickDate. Each test can then vary only the fields it checks.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class AddBookingActivityTest extends AppTest {

    /** Signs in and opens home once its stage counts (two queued at seed) have arrived. */
    private HomeActivity home() {
        login();
        HomeActivity home = start(HomeActivity.class);
        // Waiting for the seeded count first gives the booking test a known base, so its later
        // wait for "3" can only pass once the new booking has been counted.
        waitFor(() -> "2".equals(tileCount(home, 0)));
        return home;
    }

    /**
     * Returns null while the tile at that position is not laid out yet, so a waitFor comparing a
     * constant against it with equals stays false instead of throwing.
     */
    private static String tileCount(HomeActivity home, int position) {
        View tile = laidOut(home.findViewById(R.id.homeRecyclerView), position);
        return tile == null ? null : ((TextView) tile.findViewById(R.id.countTextView)).getText().toString();
    }

    private AddBookingActivity openForm(HomeActivity home) {
        click(home, R.id.addNewBookingLayout);
        // The form is started from the intent home actually sent, so whatever extras the click put
        // on it reach the activity as they would on a device.
        return start(AddBookingActivity.class, nextStarted(home, AddBookingActivity.class));
    }

    private static void type(AddBookingActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private static void select(AddBookingActivity add, int id, int position) {
        ((Spinner) add.findViewById(id)).setSelection(position);
        // The wait lets the selection settle through the main looper before the next step, since a
        // later spinner such as the model one depends on what the listener of this one did.
        waitFor(() -> ((Spinner) add.findViewById(id)).getSelectedItemPosition() == position);
    }

    /** Fills every field but the mobile number: Maruti Suzuki Swift, General Service tomorrow, advisor Ravi Kumar. */
    private static DatePickerDialog fillAllButMobile(AddBookingActivity add, String name) {
        type(add, R.id.customerName, name);
        type(add, R.id.emailEditText, "new.customer@example.com");
        type(add, R.id.addressEditText, "9 Harbour Lane, Chennai");
        type(add, R.id.stateCode, "TN");
        type(add, R.id.areaCode, "09");
        type(add, R.id.serialText, "XY");
        type(add, R.id.serialNo, "4321");
        // Make is chosen before model because the model choices follow the make; the second test
        // shows a make without models dropping the model picked here.
        select(add, R.id.makeSpinner, 1);
        select(add, R.id.modalSpinner, 1);
        select(add, R.id.serviceSpinner, 1);
        select(add, R.id.adviserSpinner, 1);
        type(add, R.id.descriptionEditText, "Brake noise");
        // The service date is tomorrow so the pick-up checks in the third test have a later date
        // to compare a pick-up today against.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = pickDate(add, R.id.serviceDate, tomorrow);
        // The date reaches the field through the dialog's callback, so the helper returns only
        // once the field shows it.
        waitFor(() -> !text(add, R.id.serviceDate).isEmpty());
        // The picker is returned so a caller can check that no newer dialog, such as a progress
        // dialog, was shown over it.
        return picker;
    }

    /** Picks the day in the date dialog that the field opens. */
    private static DatePickerDialog pickDate(AddBookingActivity add, int id, Calendar day) {
        click(add, id);
        // The latest dialog is the one the field's click just opened; the cast fails if the field
        // opens any other kind.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback before returning, so callers can read
        // the field at once.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void newBookingIsQueuedAndTheQueuedTileCountRises() {
        HomeActivity home = home();
        AddBookingActivity add = openForm(home);
        // The mobile number goes in first because fillAllButMobile never touches it.
        type(add, R.id.customerNo, "9876543210");
        fillAllButMobile(add, "New Customer");
        click(add, R.id.BookButton);
        // The form finishing is the sign that the booking was accepted and the form closed.
        waitFor(add::isFinishing);
        assertEquals("Booking added successfully", toast());

        // The queued count goes from the seeded 2 to 3 once the new booking joins the stage of
        // tile 0.
        waitFor(() -> "3".equals(tileCount(home, 0)));
        laidOut(home.findViewById(R.id.homeRecyclerView), 0).findViewById(R.id.menuLayout).performClick();
        Intent queued = nextStarted(home, DealerBookingsActivity.class);
        DealerBookingsActivity list = start(DealerBookingsActivity.class, queued);
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        waitFor(() -> rows.getAdapter() != null);
        // Three rows: the two seeded queued bookings plus the new one, which is expected as the
        // first row.
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = laidOut(rows, 0);
        assertEquals("New Customer", ((TextView) first.findViewById(R.id.nameTextView)).getText().toString());
        // The plate joins the four typed parts with slashes: "TN", "09", "XY" and "4321" give
        // "TN/09/XY/4321".
        assertEquals("TN/09/XY/4321", ((TextView) first.findViewById(R.id.vehicleNoTextView)).getText().toString());
        // The model text joins the make and the model picked at position 1 of each spinner with a
        // space.
        assertEquals("Maruti Suzuki Swift", ((TextView) first.findViewById(R.id.modalTextView)).getText().toString());
    }

    @Test
    public void emptyMobileNumberOrAMakeWithoutModelsIsToastedAndNothingIsSent() {
        // No mobile number is typed, so the mobile check is the first to refuse.
        AddBookingActivity add = openForm(home());
        DatePickerDialog picker = fillAllButMobile(add, "New Customer");
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.enterMobileNo), toast());
        assertFalse(add.isFinishing());
        // A request would first show the progress dialog over the picker.
        assertSame(picker, ShadowDialog.getLatestDialog());

        // A make with no models drops the model picked for the make before.
        type(add, R.id.customerNo, "9876543210");
        // The make at position 4 has no models, so the model picked for make 1 is dropped and the
        // model check refuses.
        select(add, R.id.makeSpinner, 4);
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.selectModel), toast());
        assertSame(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongEntriesAreToastedAndAPickupNeedsAPersonAndADateFromTheServiceDateOn() {
        AddBookingActivity add = openForm(home());
        // "98765" has only five digits, so it fails the mobile check; the checks then run in order
        // through email and pick-up.
        type(add, R.id.customerNo, "98765");
        fillAllButMobile(add, "New Customer");
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.invalidMobilNo), toast());

        type(add, R.id.customerNo, "9876543210");
        // Without an @ the email is refused even though every other field is valid.
        type(add, R.id.emailEditText, "new.customer.example.com");
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.invalidEmail), toast());

        type(add, R.id.emailEditText, "new.customer@example.com");
        // Ticking pick-up shows its layout and makes the pick-up person, date and time required.
        click(add, R.id.pickUp);
        assertEquals(View.VISIBLE, add.findViewById(R.id.pickUpLayout).getVisibility());
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.pleaseSelectPickUpPerson), toast());

        // The service date is tomorrow: a pick-up today is refused and clears the date picked before.
        select(add, R.id.pickUpSpinner, 4);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(add, R.id.pickUpDate, tomorrow);
        assertFalse(text(add, R.id.pickUpDate).isEmpty());
        // Today comes before the service date of tomorrow, so this pick-up date is refused and the
        // field cleared.
        pickDate(add, R.id.pickUpDate, Calendar.getInstance());
        waitFor(() -> "Invalid Pickup Date".equals(toast()));
        assertEquals("", text(add, R.id.pickUpDate));
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.pleasePickUpDate), toast());

        // With the service and pick-up dates today, a time already past is refused and not booked.
        pickDate(add, R.id.serviceDate, Calendar.getInstance());
        pickDate(add, R.id.pickUpDate, Calendar.getInstance());
        click(add, R.id.pickUpTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Midnight today has already passed when the test runs, so this time is refused.
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Invalid Pickup Time".equals(toast()));
        assertEquals("", text(add, R.id.pickUpTime));
        click(add, R.id.BookButton);
        assertEquals(add.getString(R.string.pleasePickUpTime), toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void searchingAKnownMobileFillsTheCustomerAndVehiclesAndAnUnknownOneFindsNothing() {
        // This number matches a seeded customer with two vehicles.
        AddBookingActivity add = openForm(home());
        type(add, R.id.customerNo, "9000000001");
        click(add, R.id.searchIcon);
        // The fields fill only after the search answer arrives, so the test waits for the name
        // before reading the rest.
        waitFor(() -> text(add, R.id.customerName).equals("Anand Raman"));
        assertEquals("anand@example.com", text(add, R.id.emailEditText));
        assertEquals("4 Lake View Road, Chennai", text(add, R.id.addressEditText));
        assertEquals(View.VISIBLE, add.findViewById(R.id.vehicleLayout).getVisibility());
        ViewPager vehicles = add.findViewById(R.id.vehicleViewPager);
        assertEquals(2, vehicles.getAdapter().getCount());

        // Picking the first vehicle fills the plate and the make.
        vehicles.getChildAt(0).findViewById(R.id.vehicleLayout).performClick();
        // The plate's state code and serial number come from the first vehicle picked in the
        // pager.
        assertEquals("TN", text(add, R.id.stateCode));
        assertEquals("1234", text(add, R.id.serialNo));
        assertEquals("Maruti Suzuki", ((Spinner) add.findViewById(R.id.makeSpinner)).getSelectedItem());

        // The number is emptied before the unknown one is typed; the name from the first search is
        // then expected to be empty.
        type(add, R.id.customerNo, "");
        type(add, R.id.customerNo, "9123456789");
        click(add, R.id.searchIcon);
        // An unknown number gives the no-results toast rather than filling anything.
        waitFor(() -> add.getString(R.string.no_results_found).equals(toast()));
        assertEquals("", text(add, R.id.customerName));
    }
}

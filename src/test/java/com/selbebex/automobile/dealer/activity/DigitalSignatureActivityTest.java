/*
 * Tests checking in a job card by signature, which moves it from the queued stage to check-in
 * completed. tileCount, vehicles and stageList read the dashboard's tiles and a stage list's
 * vehicle numbers. sign draws one stroke on the capture pad, saves it and passes the pad's result
 * back to DigitalSignatureActivity. The first test keeps a live dashboard and walks through the
 * queued list, details, signature and pad. It then hands each result back up the chain in that
 * order and checks that the details, the tile counts and both stage lists changed. The second test
 * checks that updating asks for a signature before the terms.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DigitalSignatureActivityTest extends AppTest {

    /** The count on HomeActivity's stage tile (0 queued, 1 check-in). */
    private static String tileCount(HomeActivity home, int tile) {
        return text(laidOut(home.findViewById(R.id.homeRecyclerView), tile), R.id.countTextView);
    }

    /** The rows' vehicle numbers of a stage list opened from HomeActivity's tile. */
    private static String vehicles(DealerBookingsActivity list) {
        RecyclerView rows = list.findViewById(R.id.bookingRecyclerView);
        // Only rows laid out as children are read, not every adapter item. The numbers are joined
        // by spaces and trimmed, so two rows give "A B" and no rows give an empty string.
        laidOut(rows, 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(text(rows.getChildAt(i), R.id.vehicleNoTextView)).append(' ');
        }
        return shown.toString().trim();
    }

    private static DealerBookingsActivity stageList(HomeActivity home, int tile) {
        laidOut(home.findViewById(R.id.homeRecyclerView), tile).performClick();
        DealerBookingsActivity list = start(DealerBookingsActivity.class, nextStarted(home, DealerBookingsActivity.class));
        // An empty stage would never satisfy this wait.
        waitFor(() -> !vehicles(list).isEmpty());
        return list;
    }

    /** Signs on CaptureSignatureActivity's pad and saves; its result is handed back as the system does. */
    private static void sign(DigitalSignatureActivity signature) {
        click(signature, R.id.clickSignPageButton);
        Intent request = nextStarted(signature, CaptureSignatureActivity.class);
        CaptureSignatureActivity pad = start(CaptureSignatureActivity.class, request);
        // The drawing view is the first child of signatureLayout.
        View view = ((ViewGroup) pad.findViewById(R.id.signatureLayout)).getChildAt(0);
        // A down, a move and an up, 10 ms apart through three points, make one stroke, so the pad
        // has something to save.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 140, 30, 0));
        click(pad, R.id.saveButton);
        assertTrue(pad.isFinishing());
        shadowOf(signature).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    @Test
    public void signedCheckInMovesTheJobCardToCheckInCompleted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        // setup() takes the dashboard through create, start and resume, and the controller is kept
        // so the finally block can destroy it.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            HomeActivity home = homeScreen.get();
            // Before signing there are two queued job cards and one checked in.
            waitFor(() -> tileCount(home, 0).equals("2"));
            assertEquals("1", tileCount(home, 1));
            DealerBookingsActivity queued = stageList(home, 0);
            assertEquals("TN/07/GH/3456 TN/09/AB/1234", vehicles(queued));

            ((RecyclerView) queued.findViewById(R.id.bookingRecyclerView)).getChildAt(1).findViewById(R.id.completedLayout).performClick();
            Intent openDetails = nextStarted(queued, BookingDetailsActivity.class);
            BookingDetailsActivity details = start(BookingDetailsActivity.class, openDetails);
            waitFor(() -> text(details.getWindow().getDecorView(), R.id.vehicleNoTextView).equals("TN/09/AB/1234"));
            SwitchCompat checkIn = details.findViewById(R.id.checkInSwitch);
            // Turning the check-in switch on opens the signing screen.
            checkIn.performClick();
            Intent openSignature = nextStarted(details, DigitalSignatureActivity.class);
            DigitalSignatureActivity signature = start(DigitalSignatureActivity.class, openSignature);
            // The spare-and-labour section showing marks the screen's data as loaded.
            waitFor(() -> signature.findViewById(R.id.spareAndLabourLayout).getVisibility() == View.VISIBLE);

            sign(signature);
            // Once signed, the captured image replaces the sign button.
            assertEquals(View.VISIBLE, signature.findViewById(R.id.signImageView).getVisibility());
            assertEquals(View.GONE, signature.findViewById(R.id.clickSignPageButton).getVisibility());
            // The delivery time is set for tomorrow at 17:30, which the details screen shows in
            // 12-hour form as 05:30 PM.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            click(signature, R.id.checkListDateTextView);
            // getLatestDialog returns the picker the click just opened; setting its value and
            // pressing the positive button runs the app's listener as a user's pick would.
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            click(signature, R.id.checkListTimeTextView);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(17, 30);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ((CheckBox) signature.findViewById(R.id.termsAndConditionCheckbox)).setChecked(true);
            click(signature, R.id.updateButtonLayout);
            waitFor(signature::isFinishing);
            shadowOf(details).receiveResult(openSignature, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());

            // The new delivery time appearing marks the details as refreshed after the result.
            waitFor(() -> text(details.getWindow().getDecorView(), R.id.deliveryDate).endsWith(" 05:30 PM"));
            assertEquals(View.VISIBLE, details.findViewById(R.id.checkinDateLayout).getVisibility());
            assertTrue(checkIn.isChecked());
            // After check-in the switch stays on and can no longer be tapped.
            assertFalse(checkIn.isClickable());
            assertEquals(View.VISIBLE, details.findViewById(R.id.delivery_date_timeLinearLayout).getVisibility());
            assertTrue(text(details.getWindow().getDecorView(), R.id.deliveryDate).endsWith(tomorrow.get(Calendar.YEAR) + " 05:30 PM"));
            // RESULT_OK is what the queued list gets back below.
            assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
            // The open dashboard moves one job card from the queued tile to the check-in tile, so
            // counts of 2 and 1 become 1 and 2.
            waitFor(() -> tileCount(home, 1).equals("2"));
            assertEquals("1", tileCount(home, 0));

            details.finish();
            // Handing the details result to the queued list makes it drop the checked-in card,
            // leaving one vehicle; the check-in list then shows both of its job cards.
            shadowOf(queued).receiveResult(openDetails, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
            waitFor(() -> vehicles(queued).equals("TN/07/GH/3456"));
            assertEquals("TN/10/EF/2345 TN/09/AB/1234", vehicles(stageList(home, 1)));
        } finally {
            // Destroyed so that it leaves EventBus and no later RefreshHome reaches it.
            homeScreen.destroy();
        }
    }

    @Test
    public void updateWantsTheSignatureThenTheTerms() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        BookingDetailsActivity details = details(2);
        ((SwitchCompat) details.findViewById(R.id.checkInSwitch)).performClick();
        DigitalSignatureActivity signature = start(DigitalSignatureActivity.class, nextStarted(details, DigitalSignatureActivity.class));
        // The wait needs both the loaded screen and the no-image message, so the job card is one
        // without check-in images.
        waitFor(() -> signature.findViewById(R.id.spareAndLabourLayout).getVisibility() == View.VISIBLE
                && text(signature, R.id.noResultFound).equals(signature.getString(R.string.no_check_in_image_found)));
        // A job card without check-in images still shows its checklist and work to sign for.
        assertEquals(View.VISIBLE, signature.findViewById(R.id.digitalLayout).getVisibility());

        ((CheckBox) signature.findViewById(R.id.termsAndConditionCheckbox)).setChecked(true);
        // With the terms ticked but no signature, the update stops with the add-signature toast.
        click(signature, R.id.updateButtonLayout);
        assertEquals(signature.getString(R.string.addSignature), toast());
        sign(signature);
        ((CheckBox) signature.findViewById(R.id.termsAndConditionCheckbox)).setChecked(false);
        click(signature, R.id.updateButtonLayout);
        assertEquals("please agree the terms and conditions", toast());
        assertFalse(signature.isFinishing());
    }
}

/*
 * Works the stage switches of a job card's details screen against the server and reads the stage
 * back through the app's own details request. The in-progress switch opens employee assignment,
 * and closing it unassigned turns the switch back off. The ready switch takes a final amount and a
 * delivery time, and the delivered switch counts the card as completed on home. In every case a
 * switch that has done its step stops being clickable, and the next one becomes clickable.
 * bookingDetails checks the saved stage and fields, not just what the screen shows.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.BookingDetailsResponse;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stage switches of BookingDetailsActivity: assign an employee, vehicle ready, delivered. */
public class BookingDetailsSwitchesTest extends AppTest {

    @Test
    public void assigningAnEmployeeStartsTheService() {
        login();
        loadAppInfo();
        // Booking 3 is checked in, so only its in-progress switch is live.
        BookingDetailsActivity details = details(3);
        SwitchCompat inProgress = details.findViewById(R.id.inProgressSwitch);
        assertTrue(inProgress.isClickable());

        inProgress.performClick();
        Intent started = nextStarted(details, AssignEmployeeActivity.class);
        AssignEmployeeActivity assign = start(AssignEmployeeActivity.class, started);
        ((Spinner) assign.findViewById(R.id.pickUpSpinner)).setSelection(2);
        click(assign, R.id.updateButton);
        assertTrue(assign.isFinishing());
        // The assignment's result is replayed to the details screen, which then advances the
        // stage.
        shadowOf(details).receiveResult(started, shadowOf(assign).getResultCode(), shadowOf(assign).getResultIntent());

        // A stage that has been done locks its switch, which is how the test knows the update went
        // through.
        waitFor(() -> !inProgress.isClickable());
        assertTrue(inProgress.isChecked());
        assertEquals(View.VISIBLE, details.findViewById(R.id.serviceProgressDateLayout).getVisibility());
        assertTrue(((SwitchCompat) details.findViewById(R.id.readySwitch)).isClickable());
        // The server's own copy confirms the stage and the assigned employee.
        DealerBooking reopened = bookingDetails(3);
        assertEquals("service_under_progress", reopened.getStatus());
        assertEquals("Suresh Babu", reopened.getEmployeeName());
    }

    @Test
    public void laterStagesWaitAndAnAbandonedStageTurnsItsSwitchBackOff() {
        login();
        loadAppInfo();
        BookingDetailsActivity details = details(3);
        SwitchCompat inProgress = details.findViewById(R.id.inProgressSwitch);
        // Ready and delivered stay locked until the stages before them are done.
        assertFalse(((SwitchCompat) details.findViewById(R.id.readySwitch)).isClickable());
        assertFalse(((SwitchCompat) details.findViewById(R.id.deliveredSwitch)).isClickable());

        inProgress.performClick();
        Intent started = nextStarted(details, AssignEmployeeActivity.class);
        AssignEmployeeActivity assign = start(AssignEmployeeActivity.class, started);
        // Closing the assignment without choosing anyone leaves the stage as it was.
        click(assign, R.id.closeImageView);
        shadowOf(details).receiveResult(started, shadowOf(assign).getResultCode(), shadowOf(assign).getResultIntent());

        // The switch turns back off and stays clickable, so the stage can be tried again.
        assertFalse(inProgress.isChecked());
        assertTrue(inProgress.isClickable());
        assertEquals("check_in_completed", bookingDetails(3).getStatus());
    }

    @Test
    public void vehicleReadyTakesTheFinalAmountAndDeliveryTime() {
        login();
        BookingDetailsActivity details = details(4);
        SwitchCompat ready = details.findViewById(R.id.readySwitch);
        ready.performClick();
        Intent started = nextStarted(details, VechileReadyActivity.class);
        VechileReadyActivity form = start(VechileReadyActivity.class, started);
        EditText amount = form.findViewById(R.id.amount);
        // The final amount starts from the job card's 3500.
        assertEquals("3500", amount.getText().toString());

        amount.setText("");
        click(form, R.id.submitButton);
        // An empty amount sets an error on the field and keeps the form open.
        assertEquals(form.getString(R.string.finalAmount), String.valueOf(amount.getError()));
        assertFalse(form.isFinishing());

        amount.setText("4130");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(form, R.id.dnxServiceDate);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "invalid service date".equals(toast()));
        click(form, R.id.yes);
        click(form, R.id.no);
        // Choosing no after yes leaves yes unchecked.
        assertFalse(((RadioButton) form.findViewById(R.id.yes)).isChecked());
        click(form, R.id.deliveryDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.deliveryTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 17:30 is shown on the details as 05:30 PM after the delivery date.
        time.updateTime(17, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.submitButton);
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(details).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        waitFor(() -> !ready.isClickable());
        assertTrue(ready.isChecked());
        assertTrue(((SwitchCompat) details.findViewById(R.id.deliveredSwitch)).isClickable());
        TextView delivery = details.findViewById(R.id.deliveryDate);
        // The delivery line starts with the picked date and time; the text is passed as the
        // message so a failure shows it.
        assertTrue(delivery.getText().toString(), delivery.getText().toString().startsWith(
                new SimpleDateFormat("MMM dd, yyyy '05:30 PM'").format(tomorrow.getTime())));
        DealerBooking reopened = bookingDetails(4);
        assertEquals("vehicle_ready", reopened.getStatus());
        // The saved total is the edited 4130, not the prefilled 3500.
        assertEquals(4130, reopened.getTotalAmount());
    }

    @Test
    public void deliveringTheVehicleCountsItCompleted() {
        login();
        // Booking 5 is ready, so only its delivered switch is live.
        BookingDetailsActivity details = details(5);
        SwitchCompat delivered = details.findViewById(R.id.deliveredSwitch);
        delivered.performClick();

        waitFor(() -> !delivered.isClickable());
        assertTrue(delivered.isChecked());
        assertEquals(View.VISIBLE, details.findViewById(R.id.vehicleDeliveredDateLayout).getVisibility());
        // A fresh home screen reads the counts again, now including this delivery.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            TextView completed = home.get().findViewById(R.id.completedCountTextView);
            // The completed count is expected to reach 4 once this delivery is counted.
            waitFor(() -> completed.getText().toString().equals("4"));
        } finally {
            // Destroyed so that it leaves EventBus and no later RefreshHome reaches it.
            home.destroy();
        }
    }

    /** The job card as the server now tells it, through the app's own BookingDetails call. */
    private DealerBooking bookingDetails(int bookingId) {
        // The same parameters the app sends, the booking id and the stored workshop's auth token,
        // are built by hand.
        RequestParams params = new RequestParams();
        params.put("booking_id", String.valueOf(bookingId));
        params.put("auth_token", AppUtils.getWorkshopInfo(app).getAuthToken());
        // answer runs the app's call with a listener and yields the response it receives.
        BookingDetailsResponse response = answer(listener -> ServiceManager.getBookingDetails(app, params, listener));
        return response.getBooking();
    }
}

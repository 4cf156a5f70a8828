/*
 * Checks the reminder form opened from the reminder list's add button. One test sends a full
 * reminder for today and sees it join the list. The other checks that a missing name or number
 * sets a field error and a missing service or model gives a toast. openForm keeps the intent the
 * list sent in started, so the first test can hand the form's result back to the list.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AddRemainderActivityTest extends AppTest {

    /** The form as the list's add button opens it; started is the intent the list sent. */
    private Intent started;

    private AddRemainderActivity openForm(ReminderListActivity list) {
        click(list, R.id.addButton);
        // Kept so the result can be replayed to the list against the same intent, as a device
        // would deliver it.
        started = nextStarted(list, AddRemainderActivity.class);
        return start(AddRemainderActivity.class, started);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Idling runs the queued listener work, so a make's models are filled before the model
        // spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewReminderForTodayJoinsThisMonthsList() {
        login();
        // The reminder list is reached through the other test class's helper, which goes through
        // home.
        ReminderListActivity list = ReminderListActivityTest.openFromHome();
        AddRemainderActivity form = openForm(list);
        type(form, R.id.customerName, "Geetha Nair");
        type(form, R.id.customerNo, "9000000009");
        type(form, R.id.stateCode, "KL");
        type(form, R.id.areaCode, "07");
        type(form, R.id.serialText, "CD");
        type(form, R.id.serialNo, "2468");
        select(form, R.id.serviceSpinner, 2);
        // The make comes before the model because the model choices follow the make.
        select(form, R.id.makeSpinner, 2);
        select(form, R.id.modalSpinner, 2);
        click(form, R.id.serviceDate);
        // The date is picked in the dialog that the field's click just opened.
        ReminderListActivityTest.pickDate(LocalDate.now());
        // The field shows the picked day in day-month-year form with dashes.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                ((EditText) form.findViewById(R.id.serviceDate)).getText().toString());

        click(form, R.id.BookButton);
        waitFor(form::isFinishing);
        assertEquals("Reminder added successfully", toast());
        // RESULT_OK is what the list needs to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Robolectric does not hand results back on its own, so the test replays the form's OK to
        // the list, which then reloads and shows the new name.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> ReminderListActivityTest.names(list).contains("Geetha Nair"));
    }

    @Test
    public void aReminderWithoutCustomerNameNumberOrModelIsRefused() {
        login();
        ReminderListActivity list = ReminderListActivityTest.openFromHome();
        AddRemainderActivity form = openForm(list);
        type(form, R.id.customerNo, "9000000009");
        // A missing name is flagged on the field itself, with its hint string as the error, rather
        // than in a toast.
        click(form, R.id.BookButton);
        assertEquals(form.getString(R.string.customerName),
                ((EditText) form.findViewById(R.id.customerName)).getError().toString());

        type(form, R.id.customerName, "Geetha Nair");
        type(form, R.id.customerNo, "");
        click(form, R.id.BookButton);
        assertEquals(form.getString(R.string.customerNo),
                ((EditText) form.findViewById(R.id.customerNo)).getError().toString());

        type(form, R.id.customerNo, "9000000009");
        click(form, R.id.BookButton);
        // With name and number present, the unset service spinner is the next check and it gives a
        // toast.
        assertEquals(form.getString(R.string.selectService), toast());

        // A make with no models drops the model picked for the make before.
        select(form, R.id.serviceSpinner, 2);
        select(form, R.id.makeSpinner, 2);
        select(form, R.id.modalSpinner, 2);
        // Make 4 has no models, so the model picked for make 2 is dropped and the model check
        // refuses.
        select(form, R.id.makeSpinner, 4);
        click(form, R.id.BookButton);
        assertEquals(form.getString(R.string.selectModel), toast());
        assertFalse(form.isFinishing());
    }
}

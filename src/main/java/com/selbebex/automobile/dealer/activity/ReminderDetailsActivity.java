/*
 * Shows one service reminder received as a serializable intent extra, and lets the user delete it,
 * reschedule it with a new service date and description, or turn it into a booking. The menu
 * switches between a read-only view and an edit form, and a date dialog fills the service date.
 * Delete and update calls go through ServiceManager with the workshop's auth token from AppUtils,
 * and bracket each request with messages 101 and 102 to mainCategoryHandler. A successful delete,
 * update or booking sets RESULT_OK and closes the screen, so the caller can refresh.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DeleteResponse;
import com.selbebex.automobile.dealer.modal.Reminder;
import com.selbebex.automobile.dealer.modal.UpdateRemainderResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReminderDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView nameTextView, noTextView, brand, model, vehicleNo, followUpDate, serviceType, descTextView;
    private EditText serviceDateEditText, descEditText;
    private Button addButton, updateButton;
    /**
     * Set only by getBundle from the "RemainderDetails" extra. The display, the update and the
     * delete all read their id and fields from it.
     */
    private Reminder reminder;
    private LinearLayout descLayout, updateLayout;
    private RelativeLayout addRelativeLayout;

    /**
     * Busy flag. updateRemainder sets it before calling ServiceManager and both callbacks reset
     * it, so a second tap while a request is pending sends nothing.
     */
    private boolean isService = false;
    private Context context;

    /**
     * Stays null until the user picks a date in the dialog, and validateData refuses to send an
     * update while it is null.
     */
    private String serviceDate = null;
    private int day, month, year;
    private String Date, Time = null;
    private int cHour, cMinute, pHour, pMinute;
    private String cAM_PM;
    DatePickerDialog serviceDatePicker;
    /**
     * Request code for starting AddBookingActivity, which onActivityResult matches to decide
     * whether to close this screen.
     */
    private int ADD_BOOKING_REQ_CODE = 786;
    private String wsDateFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainder_details);
        setTitle(getString(R.string.remainderDetailsTitle));
        // Views must be looked up before the reminder is shown below, because those setText calls
        // write into the fields filled here.
        initializeViews();

        context = this;
        // If the extra is missing, reminder stays null, the text views keep their layout defaults
        // and the null check below skips them.
        getBundle();

        if (reminder != null) {
            nameTextView.setText(reminder.getCustomerName());
            noTextView.setText(reminder.getMobileNo());
            // Only the follow-up date is reformatted through AppUtils before display. The other
            // fields are shown as received.
            followUpDate.setText(AppUtils.convertstringTodate1(reminder.getFollowUpDate()));
            brand.setText(reminder.getMakeName());
            model.setText(reminder.getModel());
            vehicleNo.setText(reminder.getVehicleNo());
            serviceType.setText(reminder.getServiceName());
            descTextView.setText(reminder.getDescription());
        }
        // The dialog must exist before the click and focus listeners are attached, because both of
        // them call serviceDatePicker.show.
        initializeDatePicker();

        addButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        // Removing the key listener stops typing into the field, so its text only ever comes from
        // the date picker, which a click or gaining focus opens.
        serviceDateEditText.setKeyListener(null);
        serviceDateEditText.setOnClickListener(this);
        serviceDateEditText.setOnFocusChangeListener(this);
    }


    private void initializeDatePicker() {

        // The current time gives the dialog's initial year, month and day, so it opens on today.
        final Calendar c = Calendar.getInstance();
        pHour = c.get(Calendar.HOUR_OF_DAY);
        pMinute = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        serviceDatePicker = new DatePickerDialog(this,R.style.AppTheme_DialogTheme , servicePickerListener, year, month, day);
        // The earliest selectable moment is one second before now, so today can still be picked
        // while earlier days are blocked.
        serviceDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        pHour = c.get(Calendar.HOUR_OF_DAY);
        cHour = pHour;
        if (cHour >= 12)
            cAM_PM = " PM";
        else
            cAM_PM = " AM";

        pMinute = c.get(Calendar.MINUTE);
        cMinute = pMinute;
    }




    private void getBundle() {
        // The extras bundle may be absent, and the key may be absent from it; either way reminder
        // keeps its previous value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("RemainderDetails")) {
                reminder = (Reminder) bundle.getSerializable("RemainderDetails");

            }
        }
    }

    private void initializeViews() {
        nameTextView = (TextView) findViewById(R.id.customerName);
        noTextView = (TextView) findViewById(R.id.customerNo);
        followUpDate = (TextView) findViewById(R.id.followUpDate);
        brand = (TextView) findViewById(R.id.brand);
        model = (TextView) findViewById(R.id.model);
        vehicleNo = (TextView) findViewById(R.id.vehicleNo);
        serviceType = (TextView) findViewById(R.id.serviceType);

        descTextView = (TextView) findViewById(R.id.description);

        addButton = (Button) findViewById(R.id.addButton);
        updateButton = (Button) findViewById(R.id.updateButton);

        serviceDateEditText = (EditText) findViewById(R.id.serviceDate);
        descEditText = (EditText) findViewById(R.id.descEditText);

        descLayout = (LinearLayout) findViewById(R.id.descLayout);
        updateLayout = (LinearLayout) findViewById(R.id.updateLayout);
        addRelativeLayout = (RelativeLayout) findViewById(R.id.addRelativeLayout);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.remainder_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case R.id.action_edit:
                // Edit mode hides the add-booking area and the read-only description, and shows
                // the update form with its date and description inputs.
                addRelativeLayout.setVisibility(View.GONE);
                descLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
                break;


            case R.id.action_delete:
                // Deletion needs confirmation: YES_DELETE runs deleteServiceCall, and No only
                // dismisses the dialog.
                showAlert(context, getString(R.string.alert),getString(R.string.deleteAlertR), "YES", YES_DELETE,
                        "No", No);
                break;

            case android.R.id.home:
                // Back from edit mode returns to the read-only view instead of leaving; outside
                // edit mode it closes the activity.
                if (updateLayout.getVisibility() == View.VISIBLE) {
                    descLayout.setVisibility(View.VISIBLE);
                    addRelativeLayout.setVisibility(View.VISIBLE);
                    updateLayout.setVisibility(View.GONE);
                } else
                    finish();
                break;


        }

        // The superclass is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    DialogInterface.OnClickListener YES_DELETE = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

            deleteServiceCall();
            dialog.dismiss();
        }
    };

    DialogInterface.OnClickListener No = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int on) {
            dialog.dismiss();
        }
    };


    private void deleteServiceCall() {
        // When offline, only an alert is shown and no request is sent.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection),
                    getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null,
                    null, null);

        } else {
            // Message 101 goes out before the request, and each callback sends 102 once the call
            // ends.
            mainCategoryHandler.sendEmptyMessage(101);
            // The delete is sent only while isService is false, the flag updateRemainder holds
            // during its own request.
            if (!isService) {
                String auth_token = AppUtils.getWorkshopInfo(getApplication()).getAuthToken();
                RequestParams requestParams = new RequestParams();
                requestParams.put("auth_token", auth_token);
                requestParams.put("reminder_id", String.valueOf(reminder.getRemainderId()));


                ServiceManager.deleteRemainder(getApplicationContext(), requestParams, new ServiceResponseListener<DeleteResponse>() {
                    @Override
                    public void onSuccess(DeleteResponse responseModel) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // A null response or one with the error flag leaves the screen open
                        // without any message.
                        if (responseModel != null) {
                            if (!responseModel.isError()) {
                                // RESULT_OK tells the caller the reminder is gone before this
                                // screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable errorResponse, String field) {
                        // Failure resets the flag and shows a server-unavailable alert, leaving
                        // the reminder on screen.
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        showAlert(context, getResources().getString(R.string.server_failed),
                                getResources().getString(R.string.server_unavailable), getResources().getString(R.string.ok),
                                null, null, null);
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addButton:
                addServiceBooking();
                break;
            case R.id.serviceDate:
                // Tapping the date field opens the same dialog as focusing it does, so a field
                // that already has focus can still be reopened by a tap.
                serviceDatePicker.show();
                break;
            case R.id.updateButton:
                validateData();
                break;
        }

    }


    private void addServiceBooking(){
        // The reminder is passed on under the same "RemainderDetails" key, and the result comes
        // back to onActivityResult.
        Intent i= new Intent(context,AddBookingActivity.class);
        i.putExtra("RemainderDetails",reminder);
        startActivityForResult(i,ADD_BOOKING_REQ_CODE);
    }


    private void validateData() {
        // An empty description is allowed and is sent as it is; only the date is required.
        String description = descEditText.getText().toString();
        if (serviceDate == null)
            Toast.makeText(context, getString(R.string.selectFollowUpDateR), Toast.LENGTH_SHORT).show();
        else {
            RequestParams requestParams = new RequestParams();
            String auth_token = AppUtils.getWorkshopInfo(getApplication()).getAuthToken();
            requestParams.put("auth_token", auth_token);
            requestParams.put("service_reminder_date", serviceDate);
            requestParams.put("desc", description);
            // Relies on getBundle having set reminder, whose id names the record the server
            // updates.
            requestParams.put("reminder_id",String.valueOf(reminder.getRemainderId()));
            updateRemainder(requestParams);
        }
    }

    private void updateRemainder(RequestParams requestParams) {

        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection),
                    getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null,
                    null, null);

        } else {

            if (!isService) {
                // The busy flag is set before the request is sent, so taps arriving before a
                // callback are ignored.
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;

                ServiceManager.updateRemainder(context, requestParams, new
                        ServiceResponseListener<UpdateRemainderResponse>() {
                            @Override
                            public void onSuccess(UpdateRemainderResponse responseModel) {
                                isService = false;
                                mainCategoryHandler.sendEmptyMessage(102);

                                if (responseModel != null) {
                                    // On success the server's message is toasted and the screen
                                    // closes with RESULT_OK. On a reported error the message is
                                    // toasted and the form stays open for another try.
                                    if (!responseModel.isError()) {
                                        String message = responseModel.getMessage();
                                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        String message = responseModel.getMessage();
                                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable errorResponse, String field) {
                                // Resetting the flag on failure lets the user send the update
                                // again after the alert.
                                isService = false;
                                mainCategoryHandler.sendEmptyMessage(102);
                                showAlert(context, getResources().getString(R.string.server_failed),
                                        getResources().getString(R.string.server_unavailable), getResources().getString(R.string.ok),
                                        null, null, null);
                            }
                        });
            }
        }

    }


    private DatePickerDialog.OnDateSetListener servicePickerListener = new DatePickerDialog.OnDateSetListener() {
        // Builds two strings from the picked date. With selectedMonth 2 (zero-based) and
        // selectedDay 7, sMonth becomes "03" and sDate becomes "07", so serviceDate ends in
        // "-03-07" and the field shows "07-03-" followed by the year.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Keeping the chosen values in year, month and day fields records the last date
            // picked.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String sDate = String.valueOf(day);
            String sMonth = String.valueOf(month + 1);
            if (sDate.length() == 1)
                sDate = "0" + sDate;
            if (sMonth.length() == 1)
                sMonth = "0" + sMonth;
            // yyyy-MM-dd is sent to the server, dd-MM-yyyy is shown to the user
            serviceDate = year + "-" + sMonth + "-" + sDate;

            Date = sDate + "-" + sMonth + "-" + year;
            serviceDateEditText.setText(Date);
        }
    };



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.serviceDate) {
            if (hasFocus) {
                // The keyboard is hidden before the dialog opens, since the field takes no typed
                // input.
                AppUtils.hideKeyboard(this);
                serviceDatePicker.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful booking closes this screen. Cancelling the booking screen leaves the
        // reminder details open.
        if (requestCode == ADD_BOOKING_REQ_CODE && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context passes the views this activity inflates through Calligraphy's
        // context wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }
}

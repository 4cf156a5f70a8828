/*
 * Screen where a dealer marks a booking's vehicle as ready: they enter the final amount, pick a
 * delivery date and time, optionally pick a next service date, and submit a status update.
 * onCreate reads the booking from the intent, prefills the amount and builds the three picker
 * dialogs. The picker listeners write formatted strings into shared fields. On submit,
 * validateDate checks those fields and builds the request, and updateStatus sends it through
 * ServiceManager. A successful response sets RESULT_OK and closes the screen.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.UpdateStatusResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements both click and focus listeners so the read-only date and time fields open their
 * pickers from either event.
 */
public class VechileReadyActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    private RadioButton yesButton;
    private EditText amountEditText, deliveryEditText, timeEditText, nextDateEditText;
    private Button submitButton;
    DatePickerDialog serviceDatePicker, nextDatePicker;
    private int year, month, day, cHour, cMinute, pHour, pMinute;
    private DealerBooking booking;
    /**
     * deliveryDate and nextServiceDate hold the request format yyyy-MM-dd. Date holds the
     * dd-MM-yyyy text shown to the user. Time and deliveryTime hold the same clock value;
     * deliveryTime adds a leading space.
     */
    private String cAM_PM, Date, Time = null, deliveryDate, deliveryTime, nextServiceDate, wsDateFormat;
    /**
     * True while a status request is in flight, to block a second submit.
     */
    private boolean isService = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selbebex.automobile.dealer.R.layout.activity_vehicle_ready);

        setTitle(getString(com.selbebex.automobile.dealer.R.string.finalAmount));
        ButterKnife.bind(this);
        context = this;
        initializeViews();
        // getBundle may call finish() but onCreate keeps running, so booking can still be null
        // below.
        getBundle();
        final Calendar c = Calendar.getInstance();
        pHour = c.get(Calendar.HOUR_OF_DAY);
        pMinute = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH); // Note: zero based!
        day = c.get(Calendar.DAY_OF_MONTH);

        serviceDatePicker = new DatePickerDialog(this, R.style.AppTheme_DialogTheme, servicePickerListener, year, month, day);
        // Setting the minimum a second before now disables past days and keeps today selectable.
        serviceDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        nextDatePicker = new DatePickerDialog(this, R.style.AppTheme_DialogTheme, nextDatePickerListener, year, month, day);
        nextDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        pHour = c.get(Calendar.HOUR_OF_DAY);
        cHour = pHour;
        if (cHour >= 12) {
            cAM_PM = " PM";
        } else {
            cAM_PM = " AM";
        }
        pMinute = c.get(Calendar.MINUTE);
        cMinute = pMinute;

        // The last argument true shows the clock in 24-hour mode, starting at the current hour and
        // minute.
        timePickerDialog = new TimePickerDialog(context, R.style.AppTheme_DialogTheme, mTimeSetListener, pHour, pMinute,
                true);
        // Removing the key listener stops typing, so these fields only change through the picker
        // listeners.
        deliveryEditText.setKeyListener(null);
        timeEditText.setKeyListener(null);
        nextDateEditText.setKeyListener(null);

        submitButton.setOnClickListener(this);
        // A tap on an unfocused field usually gives it focus instead of firing onClick, so the
        // focus listeners below cover the first tap and onClick covers later ones.
        deliveryEditText.setOnClickListener(this);
        nextDateEditText.setOnClickListener(this);
        timeEditText.setOnClickListener(this);
        deliveryEditText.setOnFocusChangeListener(this);
        nextDateEditText.setOnFocusChangeListener(this);
        timeEditText.setOnFocusChangeListener(this);

        if (booking != null) {

            // The total amount is preferred over the estimate. If both are zero, the field stays
            // empty for the dealer to fill.
            if (booking.getTotalAmount() != 0)
                amountEditText.setText(String.valueOf(booking.getTotalAmount()));
            else if (booking.getEstimateAmount() != 0)
                amountEditText.setText(String.valueOf(booking.getEstimateAmount()));
        }

    }

    /**
     * Reads the serialized booking under the key BookingDetails. Without it the activity closes
     * itself.
     */
    private void getBundle() {
        Bundle data = getIntent().getExtras();
        if (data != null && data.containsKey("BookingDetails")) {
            booking = (DealerBooking) data.getSerializable("BookingDetails");
        } else {
            finish();
        }
    }

    private void initializeViews() {
        amountEditText = (EditText) findViewById(R.id.amount);
        deliveryEditText = (EditText) findViewById(R.id.deliveryDate);
        timeEditText = (EditText) findViewById(R.id.deliveryTime);
        nextDateEditText = (EditText) findViewById(R.id.dnxServiceDate);
        yesButton = (RadioButton) findViewById(R.id.yes);
        submitButton = (Button) findViewById(R.id.submitButton);

    }

    @Override
    public void onClick(View v) {
        // Only the three picker fields and the submit button are handled; other view ids are
        // ignored.
        switch (v.getId()) {
            case R.id.deliveryDate:
                serviceDatePicker.show();
                break;
            case R.id.deliveryTime:
                timePickerDialog.show();
                break;
            case R.id.dnxServiceDate:
                nextDatePicker.show();
                break;
            case R.id.submitButton:
                validateDate();
                break;
        }
    }

    /**
     * Checks run in order and only the first failing field gets an error. The next service date is
     * optional and may be sent as null.
     */
    private void validateDate() {
        String amount = amountEditText.getText().toString();
        // deliveryTime starts with a space, so this joins as yyyy-MM-dd H:mm:ss. For example, a
        // date of year-03-05 and a time of 9:07 give year-03-05 9:07:00.
        String deliveryDateTime = deliveryDate + deliveryTime;
        // Sends "1" when the yes radio button is checked and "0" otherwise.
        String vehicleDrop = (yesButton.isChecked()) ? "1" : "0";
        if (TextUtils.isEmpty(amount)) {
            amountEditText.setError(getString(R.string.finalAmount));
        } else if (TextUtils.isEmpty(deliveryDate)) {
            deliveryEditText.setError(getString(R.string.deliveryDate));
        } else if (TextUtils.isEmpty(Time)) {
            timeEditText.setError(getString(R.string.timedeliveryDate));
        } else {
            RequestParams params = new RequestParams();
            params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            params.put("booking_id", String.valueOf(booking.getBookingId()));
            params.put("delivery_date_time", deliveryDateTime);
            params.put("vehicle_drop", vehicleDrop);
            params.put("status_update_type", getString(R.string.vehicleReadyKey));
            params.put("update_status", "true");
            params.put("final_amount", amount);
            params.put("next_service_date", nextServiceDate);
            updateStatus(params);
        }
    }

    /**
     * Shows an alert when offline. Otherwise sends the request, unless one is already pending.
     */
    private void updateStatus(RequestParams params) {
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null, null, null);
        } else {
            if (!isService) {
                // Message 101 is sent before the request and 102 in both callbacks, so the handler
                // always gets a matching pair.
                mainCategoryHandler.sendEmptyMessage(101);
                // Set before the call and cleared in both callbacks, so repeated taps on submit
                // while waiting are ignored.
                isService = true;
                ServiceManager.updateBookingStatus(context, params, new ServiceResponseListener<UpdateStatusResponse>() {
                    @Override
                    public void onSuccess(UpdateStatusResponse response) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        String message = "";
                        // Only a non-null response without the error flag closes the screen. An
                        // error response shows its message and leaves the form open for another
                        // try. A null response shows nothing.
                        if (response != null && !response.isError()) {
                            message = response.getMessage();
                            Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                            setResult(RESULT_OK);
                            finish();
                        } else if (response != null) {
                            message = response.getMessage();
                            Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        showAlert(context, getResources().getString(R.string.server_failed), getResources().getString(R.string.server_unavailable),
                                getResources().getString(R.string.ok), null, null, null);
                    }
                });
            }
        }
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so the
     * listener already exists when the dialog is built there.
     */
    private DatePickerDialog.OnDateSetListener servicePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {

            year = yearSelected;
            month = monthOfYear;
            day = dayOfMonth;
            String strDay = String.valueOf(day);
            // monthOfYear is zero-based, hence the +1. Single digits are zero-padded: day 5 with
            // monthOfYear 2 gives "05" and "03", so the stored date is year-03-05 and the field
            // shows 05-03-year.
            String strMonth = String.valueOf(month + 1);
            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }

            deliveryDate = year + "-" + strMonth + "-" + strDay;
            Date = strDay + "-" + strMonth + "-" + year;
            deliveryEditText.setText(Date);
            // A new delivery date clears any chosen next service date, so it has to be picked
            // again and rechecked against the new delivery date.
            nextDateEditText.setText("");
            nextServiceDate = null;
        }
    };

    private DatePickerDialog.OnDateSetListener nextDatePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {

            // Both date listeners write the same year, month and day fields, so these hold
            // whichever date was picked last.
            year = yearSelected;
            month = monthOfYear;
            day = dayOfMonth;
            String strDay = String.valueOf(day);
            String strMonth = String.valueOf(month + 1);
            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }

            // Stored before the check so it can be parsed and compared. It is cleared again if the
            // check fails.
            nextServiceDate = year + "-" + strMonth + "-" + strDay;
            Date = strDay + "-" + strMonth + "-" + year;
            // The next service date must fall strictly after the delivery date; on the same day or
            // earlier, or with no delivery date picked yet, it is discarded and a toast is shown.
            Date deliveryDay = deliveryDate == null ? null : AppUtils.getDateFormat(deliveryDate);
            if (deliveryDay != null && AppUtils.getDateFormat(nextServiceDate).after(deliveryDay)) {
                Date = strDay + "-" + strMonth + "-" + year;
                nextDateEditText.setText(Date);
            } else {
                nextServiceDate = null;
                Toast.makeText(context, "invalid service date", Toast.LENGTH_SHORT).show();
            }


        }
    };


    /**
     * Created in onCreate with the current time as its starting value.
     */
    TimePickerDialog timePickerDialog;

    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    pHour = hourOfDay;
                    pMinute = minute;
                    String min = "";
                    // Only the minute is zero-padded; the hour is not. Hour 9, minute 7 gives
                    // "9:07:00", while hour 14, minute 30 gives "14:30:00".
                    if (pMinute < 10) {
                        min = "0";
                    }
                    Time = hourOfDay + ":" + min + pMinute + ":00";
                    // The leading space separates the time from the date when the two are joined
                    // in validateDate.
                    deliveryTime = " " + hourOfDay + ":" + min + pMinute + ":00";
                    timeEditText.setText(Time);
                }
            };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.deliveryDate:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    serviceDatePicker.show();
                }
                break;
            case R.id.dnxServiceDate:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    nextDatePicker.show();
                }
                break;
            case R.id.deliveryTime:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    timePickerDialog.show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the screen without setting a result.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity pick up its
        // font settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

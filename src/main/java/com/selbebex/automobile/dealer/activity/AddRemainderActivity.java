/*
 * Collects a customer's name, phone, vehicle number, service, make, model, follow-up date and
 * description, then posts them as a service reminder. The screen closes with RESULT_OK once the
 * server accepts the reminder. onCreate fills the three spinners from the stored AppInfo, and
 * their listeners turn the selected position into the matching id fields. The date picker fills
 * serviceDate, and validateData reads all of these before handing the request to addRemainder. The
 * make listener rebuilds the model spinner, so the model choices follow the chosen make, and the
 * isService flag shared by addRemainder and its callbacks keeps a single request in flight.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddRemainderResponse;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.AutoMobileService;
import com.selbebex.automobile.dealer.modal.MakeList;
import com.selbebex.automobile.dealer.modal.Modallist;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddRemainderActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText nameEditText, noEditText, stateEditText, areaEditText, serialEditText, serialNoEditText,
            serviceDateEditText, descEditText;
    /**
     * Each spinner shows a prompt at position 0 followed by the items of its list in the same
     * order, so spinner position p maps to list index p - 1.
     */
    private List<MakeList> makeList;
    private List<Modallist> modalList;
    private List<AutoMobileService> serviceList;
    private Spinner serviceSpinner, makeSpinner, modelSpinner;
    /**
     * Ids of the chosen make and model as strings; they are null while a spinner shows its prompt,
     * which validateData treats as nothing picked.
     */
    private String makeId, modelId;
    private List<String> serviceStrList = new ArrayList<>();
    private List<String> makeStrList = new ArrayList<>();
    private List<String> modalStrList = new ArrayList<>();
    /**
     * serviceDate holds the year-month-day string sent to the server and stays null until a date
     * is picked; Date holds the day-month-year form shown in the field.
     */
    private String serviceDate = null, Date;
    private Button addButton;
    private String serviceID;
    private AppInfo appInfo;
    private Context context;
    private String Time = null, cAM_PM, wsDateFormat;
    private int cHour, cMinute, pHour, pMinute, year, month, day;
    /**
     * True while an add request is running; both callbacks clear it so a later tap can send again.
     */
    private boolean isService = false;
    /**
     * Built once in onCreate and shown by both the click handler and the focus handler of the date
     * field.
     */
    DatePickerDialog serviceDatePicker;
    private String vehicleType = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remainder);
        setTitle(getString(R.string.addRemainder));
        context = this;
        // Views must be found before the adapters, filters and listeners below are attached to
        // them.
        initializeViews();
        getBundle();
        final Calendar c = Calendar.getInstance();

        // Current Hour
        pHour = c.get(Calendar.HOUR_OF_DAY);
        pMinute = c.get(Calendar.MINUTE);

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Opens on today's date from the Calendar snapshot above; the year, month and day fields
        // are later overwritten by the chosen date.
        serviceDatePicker = new DatePickerDialog(this, R.style.AppTheme_DialogTheme, servicePickerListener, year, month,
                day);

        // The minimum is set one second before now, so days before today cannot be picked.
        serviceDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        pHour = c.get(Calendar.HOUR_OF_DAY);
        cHour = pHour;
        if (cHour >= 12) {
            cAM_PM = " PM";
        } else {
            cAM_PM = " AM";
        }
        pMinute = c.get(Calendar.MINUTE);
        cMinute = pMinute;

        // Without AppInfo no spinner gets an adapter or listener, so the ids stay null and
        // validateData stops at the service prompt.
        appInfo = AppUtils.getAppInfo(getApplication());

        if (appInfo != null) {
            // The prompt is added first so it sits at position 0, which is the offset every
            // spinner listener subtracts.
            serviceStrList.add(getString(R.string.selectService));
            if (appInfo.getServiceList() != null) {
                serviceList = appInfo.getServiceList();
                for (int i = 0; i < serviceList.size(); i++) {
                    serviceStrList.add(serviceList.get(i).getServiceName());
                }
            }
            ArrayAdapter serviceAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_dropdown_item_1line, serviceStrList);
            serviceSpinner.setAdapter(serviceAdapter);
            serviceSpinner.setOnItemSelectedListener(serviceListener);

            makeStrList.add(getString(R.string.selectMake));
            if (appInfo.getCarMakeList() != null) {
                makeList = appInfo.getCarMakeList();
                for (int i = 0; i < makeList.size(); i++) {
                    makeStrList.add(makeList.get(i).getMakeName());
                }
            }
            ArrayAdapter makeAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_dropdown_item_1line, makeStrList);
            makeSpinner.setAdapter(makeAdapter);
            makeSpinner.setOnItemSelectedListener(makeListener);

            // The model spinner starts with only the prompt; makeListener fills it once a make is
            // chosen.
            modalStrList.add(getString(R.string.selectModel));
            ArrayAdapter modelAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_dropdown_item_1line, modalStrList);
            modelSpinner.setAdapter(modelAdapter);
            modelSpinner.setOnItemSelectedListener(modalListener);
        }
        // Removing the key listener stops typing into the date field, so its text comes only from
        // the picker.
        serviceDateEditText.setKeyListener(null);
        serviceDateEditText.setOnClickListener(this);
        serviceDateEditText.setOnFocusChangeListener(this);
        // Only an insertion made wholly of capital letters or spaces passes; anything else, such
        // as lowercase letters or digits, is dropped rather than converted. The length filter caps
        // the field at two characters.
        stateEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[A-Z ]+")) {
                    return source;
                }
                return "";
            }
        }, new InputFilter.LengthFilter(2)});
        // Same rule as the state code: capitals and spaces only, at most two characters.
        serialEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[A-Z ]+")) {
                    return source;
                }
                return "";
            }
        }, new InputFilter.LengthFilter(2)});

        // These watchers move focus to the next part of the vehicle number once a part reaches two
        // characters.
        stateEditText.addTextChangedListener(stateWatcher);
        areaEditText.addTextChangedListener(areaWataher);
        serialEditText.addTextChangedListener(serialWatcher);
        addButton.setOnClickListener(this);
    }

    /**
     * When there are no extras or no BookingVehicleType key, vehicleType keeps its single-space
     * default.
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BookingVehicleType")) {
                vehicleType = extras.getString("BookingVehicleType");
            }
        }
    }

    private void initializeViews() {
        nameEditText = (EditText) findViewById(R.id.customerName);
        noEditText = (EditText) findViewById(R.id.customerNo);
        stateEditText = (EditText) findViewById(R.id.stateCode);
        areaEditText = (EditText) findViewById(R.id.areaCode);
        serialEditText = (EditText) findViewById(R.id.serialText);
        serialNoEditText = (EditText) findViewById(R.id.serialNo);
        serviceDateEditText = (EditText) findViewById(R.id.serviceDate);
        descEditText = (EditText) findViewById(R.id.descEditText);

        serviceSpinner = (Spinner) findViewById(R.id.serviceSpinner);
        makeSpinner = (Spinner) findViewById(R.id.makeSpinner);
        modelSpinner = (Spinner) findViewById(R.id.modalSpinner);
        addButton = (Button) findViewById(R.id.BookButton);
    }

    /**
     * The date field opens the picker on click as well as on focus, because a click on a field
     * that already has focus fires no focus change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serviceDate:
                serviceDatePicker.show();
                break;
            case R.id.BookButton:
                validateData();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported, as a field error for
     * name and phone and as a toast for service, make, model and date; the request is built only
     * when all pass.
     */
    private void validateData() {
        String name = nameEditText.getText().toString();
        String phone = noEditText.getText().toString();
        String state = stateEditText.getText().toString();
        String area = areaEditText.getText().toString();
        String serial = serialEditText.getText().toString();
        String serialNo = serialNoEditText.getText().toString();
        String desc = descEditText.getText().toString();
        // Joins the four parts with slashes, e.g. XY, 01, AB and 1234 give XY/01/AB/1234; no part
        // is checked, so four empty parts give ///.
        String vehicleNo = state + "/" + area + "/" + serial + "/" + serialNo;
        if (TextUtils.isEmpty(name)) {
            nameEditText.setError(getString(R.string.customerName));
        } else if (TextUtils.isEmpty(phone)) {
            noEditText.setError(getString(R.string.customerNo));
        } else if (serviceID == null) {
            Toast.makeText(context, getString(R.string.selectService), Toast.LENGTH_SHORT).show();
        } else if (makeId == null) {
            Toast.makeText(context, getString(R.string.selectMake), Toast.LENGTH_SHORT).show();
        } else if (modelId == null) {
            Toast.makeText(context, getString(R.string.selectModel), Toast.LENGTH_SHORT).show();
        } else if (serviceDate == null) {
            Toast.makeText(context, getString(R.string.selectFollowUpDateR), Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("customer_name", name);
            params.put("customer_phone_no", phone);
            params.put("make_id", makeId);
            params.put("service_id", serviceID);
            params.put("vehicle_no", vehicleNo);
            params.put("model_id", modelId);
            params.put("service_reminder_date", serviceDate);
            // The description is not checked and may be sent empty.
            params.put("description", desc);
            params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            addRemainder(params);
        }
    }

    /**
     * When the device is offline an alert is shown and the flag is left untouched, so the user can
     * send again once connected.
     */
    private void addRemainder(RequestParams requestParams) {

        if (DeviceManager.isDeviceOffline(context)) {
            AddRemainderActivity.showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources()
                    .getString(R.string.title_of_data_message), getResources().getString(R.string.ok), null, null, null);
            return;
        }
        // isService is set before the call and cleared in both callbacks, so a tap during a
        // running request sends nothing.
        if (!isService) {
            // The handler receives 101 before the request, and each callback sends 102 when the
            // request ends.
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.addRemainder(context, requestParams, new ServiceResponseListener<AddRemainderResponse>() {
                @Override
                public void onSuccess(AddRemainderResponse output) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // Only a non-null response without the error flag closes the screen with
                    // RESULT_OK; an error response shows its message and keeps the form open, and
                    // a null response does nothing more.
                    if (output != null && !output.isError()) {
                        String message = output.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else if (output != null) {
                        String message = output.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    BaseActivity.showAlert(context, getResources().getString(R.string.server_failed), getResources()
                            .getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
        return;
    }

    /**
     * Stores the chosen date and builds two strings from it. The month is zero-based, so one is
     * added, and single digits get a leading zero: day 5 and month index 2 give 05 and 03, so
     * serviceDate becomes year-03-05 and the field shows 05-03-year.
     */
    private DatePickerDialog.OnDateSetListener servicePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String dayStr = String.valueOf(day);
            String monthStr = String.valueOf((month + 1));
            if (dayStr.length() == 1) {
                dayStr = "0" + dayStr;
            }
            if (monthStr.length() == 1) {
                monthStr = "0" + monthStr;
            }
            serviceDate = year + "-" + monthStr + "-" + dayStr;
            Date = dayStr + "-" + monthStr + "-" + year;
            serviceDateEditText.setText(Date);
        }
    };

    /**
     * Gaining focus hides the soft keyboard and opens the picker; losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.serviceDate:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    serviceDatePicker.show();
                }
                break;
        }
    }

    /**
     * Position 0 is the prompt and clears serviceID; any other position p reads serviceList at p -
     * 1, so position 1 gives the first service's id.
     */
    public AdapterView.OnItemSelectedListener serviceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                serviceID = String.valueOf(serviceList.get(position - 1).getServiceId());
            } else serviceID = null;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The make at position p - 1 supplies both the id and its brand list, which becomes modalList
     * and the model spinner's entries. Choosing the prompt only clears makeId and leaves the model
     * spinner as it was.
     */
    public AdapterView.OnItemSelectedListener makeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String makeID;
            if (position != 0) {
                makeID = String.valueOf(makeList.get(position - 1).getMakeId());
                // Changing make rebuilds the model list; a make with no models gets a list with only
                // the prompt, which also clears the model picked for the previous make.
                modalStrList.clear();

                int makeIndex = makeSpinner.getSelectedItemPosition() - 1;
                modalList = makeList.get(makeIndex).getBrandlist();
                if (modalList != null && modalList.size() > 0) {
                    modalStrList.add(getString(R.string.selectModel));
                    for (Modallist model : modalList) {
                        modalStrList.add(model.getBrandName());
                    }
                    ArrayAdapter modalAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_dropdown_item_1line, modalStrList);
                    modelSpinner.setAdapter(modalAdapter);
                } else {
                    modalStrList.add(getString(R.string.selectModel));
                    modelSpinner.setAdapter(new ArrayAdapter<>(context,
                            android.R.layout.simple_dropdown_item_1line, modalStrList));
                }
                makeId = makeID;
            } else {
                makeId = null;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Reads modalList, which makeListener replaced for the current make, at position - 1; the
     * prompt clears modelId.
     */
    public AdapterView.OnItemSelectedListener modalListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                modelId = String.valueOf(modalList.get(position - 1).getId());
            } else {
                modelId = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Moves focus from the state code to the area code once its text reaches two characters, the
     * state field's length limit.
     */
    TextWatcher stateWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            if (s.length() > 1) {
                areaEditText.requestFocus();
            }
        }
    };
    /**
     * Moves focus to the serial letters once the area code has two or more characters.
     */
    TextWatcher areaWataher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            if (s.length() > 1) {
                serialEditText.requestFocus();
            }
        }
    };
    /**
     * Moves focus to the serial number once the serial letters reach their two-character limit.
     */
    TextWatcher serialWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            if (s.length() > 1) {
                serialNoEditText.requestFocus();
            }
        }
    };

    /**
     * The toolbar home button closes the screen; the item is still passed on to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Runs the form a dealer uses to create a service booking or edit an existing one, and then
 * submits it to the server. onCreate reads the launching intent through getBundle and fills the
 * spinners from the stored AppInfo, with a prompt at position 0. It then prefills the fields from
 * a reminder, a user booking or a dealer booking. Spinner listeners, date and time dialogs and
 * text watchers keep the selected ids and date strings in fields. validateDate checks those fields
 * in a fixed order before calling addBooking or editBooking. A mobile-number search can load a
 * customer and their vehicles, and the isService flag lets only one server request run at a time.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.VehiclePagerAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddBookingResponse;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.AutoMobileService;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.modal.CustomerSearchResponse;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.EditBookingResponse;
import com.selbebex.automobile.dealer.modal.Employee;
import com.selbebex.automobile.dealer.modal.Insurance;
import com.selbebex.automobile.dealer.modal.MakeList;
import com.selbebex.automobile.dealer.modal.Modallist;
import com.selbebex.automobile.dealer.modal.RefreshHome;
import com.selbebex.automobile.dealer.modal.Reminder;
import com.selbebex.automobile.dealer.modal.Vehicle;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handles clicks and focus for the date, time and submit fields, and receives
 * VehiclePagerAdapter's callback when one of the searched customer's vehicles is tapped.
 */
public class AddBookingActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        VehiclePagerAdapter.VehicleSelectListener {

    private EditText descriptionEditText, addressEditText, emailEditText, customerNo, nameEditText,
            noEditText, stateEditText, areaEditText, serialEditText, serialNoEditText, serviceDateEditText,
            pickUpDateEditText, pickUpTimeEditText, pickupAddressEditText;
    private Spinner serviceSpinner, makeSpinner, modelSpinner, fuelSpinner, personSpinner, adviserSpinner;
    private RadioButton yesButton, noButton;
    private LinearLayout pickUpLayout;
    private RadioGroup radioGroup;
    private Context context;
    private Button addButton;
    private Reminder reminder;
    private String reminderId;
    private AppInfo appInfo;
    /**
     * The employee, advisor, service, make and model string lists back the spinner adapters, and
     * each starts with a prompt string. So element i of the matching data list sits at spinner
     * position i + 1.
     */
    private List<String> employeeStrList = new ArrayList<>();
    private List<String> advisorStrList = new ArrayList<>();
    private List<String> serviceStrList = new ArrayList<>();
    private List<String> insuranceStrList = new ArrayList<>();
    private List<String> makeStrList = new ArrayList<>();
    private List<String> modalStrList = new ArrayList<>();
    private List<String> fuelString = new ArrayList<>();
    /**
     * The employee, service and make lists come from AppInfo, and modalList comes from the
     * currently chosen make. The item listeners turn a spinner position p into element p - 1 of
     * these lists.
     */
    private List<Employee> employeeList;
    private List<Insurance> insuranceList;
    private List<AutoMobileService> serviceList;
    private List<MakeList> makeList;
    private List<Modallist> modalList;
    /**
     * Selected ids are kept as strings, and null means the spinner still shows its prompt.
     * validateDate treats null as a missing choice.
     */
    private String employeeId;
    private String adviserId;
    private String serviceID;
    private String insuranceId;
    private String makeId;
    private String modelId;
    /**
     * pickUpDate holds the pickup day as year-month-day, or the day part of a stored pickup
     * date-time. Time holds the formatted clock time. Both stay null until chosen, and
     * validateDate joins them with a space for pick_up_date.
     */
    private String pickUpDate = null;
    private String Time = null;
    /**
     * Set while a server call is in flight and cleared in both callbacks. addBooking, editBooking
     * and getCustomerDetails each send nothing while it is true, so a running search also blocks a
     * submit.
     */
    private boolean isService = false;
    /**
     * A single space matches neither the bike nor the car string. Without a BookingVehicleType
     * extra, the radio group keeps the visibility given by the layout.
     */
    private String vehicleType = " ";
    private String serviceDate;
    /**
     * Spinner positions found by the get*IdFromName helpers, already offset by one for the prompt.
     * A value of 0 leaves the prompt selected.
     */
    private int makePos = 0;
    private int modalPos = 0;
    private int servicePos = 0;
    private int adviserPos = 0;
    private int pickPersonPos = 0;
    /**
     * Lets makeListener preselect a model only once per source of data; onSelectVehicle sets it
     * back to true for a newly tapped vehicle.
     */
    private boolean isFirstTimeModel = true;
    private Booking userBooking;
    private DealerBooking dealerBooking;

    private CustomerSearchResponse customerResponse;
    private Vehicle vehicle;
    private String fuelType;
    private List<Vehicle> vehicleList = new ArrayList<>();
    private CardView vehicleLayout;
    private RecyclerView vehicleRecyclerView;
    private ViewPager vehicleViewPager;
    private VehiclePagerAdapter pagerAdapter;
    /**
     * Holds the mobile number from noEditText. It is refreshed by that field's watcher and by
     * getCustomerName, and sent as mobile_no.
     */
    private String SEARCH_KEY = null;
    private ImageView searchImageView;
    private boolean isEdit;
    private String areaCode;
    /**
     * Becomes true when a 10-digit search starts. The search icon then shows the cancel image, and
     * its next tap clears the customer fields instead of searching again.
     */
    private boolean isSearched = false;
    private String blockCharacterSet = "[^1234567890@#$%&-+()*;:!?~`\u00a3{}[]=.,_/s'\\\\\\\"<>\\\\^|\u00f7\u00d7]";
    /**
     * pHour and pMinute hold the last picked time in 24-hour form, and cHour, cMinute and cAM_PM
     * record the clock when the screen was created.
     */
    private int pHour, cHour;
    private int pMinute, cMinute;
    private String cAM_PM;
    TimePickerDialog timePickerDialog;
    private String insuranceDate;
    private String wsDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_booking);
        setTitle(getString(R.string.addBooking));
        context = this;
        initializeViews();
        getBundle();
        // cal is created along with the activity, so every dialog below opens on the date and time
        // at which the screen was built.
        pHour = cal.get(Calendar.HOUR_OF_DAY);
        pMinute = cal.get(Calendar.MINUTE);

        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // The service date dialog starts on today; its listener stores the result in serviceDate
        // and in the field.
        serviceDatePicker = new DatePickerDialog(this, R.style.AppTheme_DialogTheme
                , servicePickerListener, year, month, day);
        // The minimum is one second before now, so days before today cannot be chosen.
        serviceDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        // The pickup date dialog also starts on today and has the same minimum, and its listener
        // checks the result against serviceDate as well.
        pickUpeDatePicker = new DatePickerDialog(this, R.style.AppTheme_DialogTheme
                , pickUpPickerListener, year, month, day);
        pickUpeDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        pHour = cal.get(Calendar.HOUR_OF_DAY);
        cHour = pHour;
        if (cHour >= 12) {
            cAM_PM = " PM";
        } else {
            cAM_PM = " AM";
        }
        pMinute = cal.get(Calendar.MINUTE);
        cMinute = pMinute;
        // The last argument opens the dialog in 24-hour view; mTimeSetListener turns the result
        // into 12-hour text with am or pm.
        timePickerDialog = new TimePickerDialog(context, R.style.AppTheme_DialogTheme,
                mTimeSetListener, pHour, pMinute, true);

        if (vehicleType.equals(getString(R.string.bike))) {
            radioGroup.setVisibility(View.GONE);
        } else if (vehicleType.equals(getString(R.string.car))) {
            radioGroup.setVisibility(View.VISIBLE);
        }
        // Everything in this block runs only when AppInfo is stored. Without it, only the fuel
        // spinner below gets an adapter.
        appInfo = AppUtils.getAppInfo(getApplication());
        if (appInfo != null) {
            employeeStrList.add(getString(R.string.selectPickUpPerson));
            advisorStrList.add(getString(R.string.selectAdvisor));
            // The same employee names fill both the pickup-person and advisor spinners in the same
            // order. So one employee index serves both listeners and both position lookups.
            if (appInfo.getEmployeeList() != null) {
                employeeList = appInfo.getEmployeeList();
                for (int i = 0; i < employeeList.size(); i++) {
                    employeeStrList.add(employeeList.get(i).getEmpName());
                    advisorStrList.add(employeeList.get(i).getEmpName());
                }
            }
            ArrayAdapter<String> employeeAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, employeeStrList);
            personSpinner.setAdapter(employeeAdapter);
            personSpinner.setOnItemSelectedListener(employeeListener);

            ArrayAdapter<String> advisorAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, advisorStrList);
            adviserSpinner.setAdapter(advisorAdapter);
            adviserSpinner.setOnItemSelectedListener(adviserListener);
            serviceStrList.add(getString(R.string.selectService));
            if (appInfo.getServiceList() != null) {
                serviceList = appInfo.getServiceList();
                for (int i = 0; i < serviceList.size(); i++) {
                    serviceStrList.add(serviceList.get(i).getServiceName());
                }
            }
            ArrayAdapter<String> serviceAdapter = new ArrayAdapter<String>(context,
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
            ArrayAdapter<String> makeAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, makeStrList);
            makeSpinner.setAdapter(makeAdapter);
            makeSpinner.setOnItemSelectedListener(makeListener);
            // The model spinner starts with just its prompt; makeListener installs a new adapter
            // once a make is chosen.
            modalStrList.add(getString(R.string.selectModel));
            ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, modalStrList);
            modelSpinner.setAdapter(modelAdapter);
            modelSpinner.setOnItemSelectedListener(modalListener);
        }
        // The fuel list has no prompt, so one of its three entries is selected from the start and
        // validateDate needs no check for it.
        fuelString.add(getString(R.string.petrol));
        fuelString.add(getString(R.string.diesel));
        fuelString.add(getString(R.string.gas));
        ArrayAdapter<String> fuelTypeAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, fuelString);
        fuelSpinner.setAdapter(fuelTypeAdapter);
        addButton.setOnClickListener(this);
        // The pickup fields are shown only while the pickUp button is checked. The other button
        // hides them but keeps any values already entered.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.pickUp) {
                    pickUpLayout.setVisibility(View.VISIBLE);
                } else {
                    pickUpLayout.setVisibility(View.GONE);
                }
            }
        });
        // With no key listener these fields cannot be typed into, so their text comes only from
        // the dialogs that click and focus open.
        serviceDateEditText.setKeyListener(null);
        pickUpDateEditText.setKeyListener(null);
        pickUpTimeEditText.setKeyListener(null);
        serviceDateEditText.setOnClickListener(this);
        pickUpDateEditText.setOnClickListener(this);
        pickUpTimeEditText.setOnClickListener(this);
        serviceDateEditText.setOnFocusChangeListener(this);
        pickUpDateEditText.setOnFocusChangeListener(this);
        pickUpTimeEditText.setOnFocusChangeListener(this);
        // Accepts a chunk of input only if the whole chunk is uppercase letters and spaces. An
        // empty source is a deletion and passes through. Pasting "AB1" is refused whole, because
        // the pattern must match the entire chunk.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[A-Z ]+")) {
                    return source;
                }
                return "";
            }
        };
        // Applies the same uppercase-and-space rule as the filter above, for the serial part of
        // the vehicle number.
        InputFilter alphanumericWithLimit = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[A-Z ]+")) {
                    return source;
                }
                return "";
            }
        };
        // The length filter after each character filter caps the state and serial parts at two
        // characters, which is also what their watchers wait for before moving focus.
        stateEditText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(2)});
        serialEditText.setFilters(new InputFilter[]{alphanumericWithLimit, new InputFilter.LengthFilter(2)});
        // These watchers move focus from one part of the vehicle number to the next and pad a
        // one-digit area code.
        stateEditText.addTextChangedListener(stateWatcher);
        areaEditText.addTextChangedListener(areaWataher);
        serialEditText.addTextChangedListener(serialWatcher);
        serialNoEditText.addTextChangedListener(serialNoWatcher);
        /*
         * Add Remainder Details is not null, set values to controls
         * */
        if (reminder != null) {
            // The reminder supplies the customer and vehicle. Setting the make spinner's position
            // later fires makeListener, which picks the reminder's model while isFirstTimeModel is
            // still true.
            nameEditText.setText(reminder.getCustomerName());
            noEditText.setText(reminder.getMobileNo());
            // A stored vehicle number has the form state/area/serial/number; one with fewer parts
            // leaves the number fields empty.
            if (reminder.getVehicleNo() != null && reminder.getVehicleNo().split("/").length > 3) {
                String[] vehicleNo = reminder.getVehicleNo().split("/");
                stateEditText.setText(vehicleNo[0]);
                areaEditText.setText(vehicleNo[1]);
                serialEditText.setText(vehicleNo[2]);
                serialNoEditText.setText(vehicleNo[3]);
            }
            // When no name matches, makePos and servicePos stay unchanged, so their spinners stay
            // on the prompt.
            getMakeIdFromName(reminder.getMakeName());
            getServiceIdFromName(reminder.getServiceName());
            serviceSpinner.setSelection(servicePos);
            makeSpinner.setSelection(makePos);
            searchImageView.setVisibility(View.GONE);
        }
        /*
         * Add User Booking Details is not null, set values to controls
         * */
        if (userBooking != null) {
            nameEditText.setText(userBooking.getCustomerName());
            noEditText.setText(userBooking.getCustomerPhoneNo());
            // Uses the same four-part split of the vehicle number as the reminder block.
            if (userBooking.getVehicleNo() != null && userBooking.getVehicleNo().split("/").length > 3) {
                String[] vehicleNo = userBooking.getVehicleNo().split("/");
                stateEditText.setText(vehicleNo[0]);
                areaEditText.setText(vehicleNo[1]);
                serialEditText.setText(vehicleNo[2]);
                serialNoEditText.setText(vehicleNo[3]);
            }
            getMakeIdFromName(userBooking.getBrand());
            getServiceIdFromName(userBooking.getServiceType());
            serviceSpinner.setSelection(servicePos);
            makeSpinner.setSelection(makePos);
            // serviceDate keeps the stored string as it came and is sent back unchanged unless a
            // new date is picked; the field shows the converted form.
            serviceDate = userBooking.getServiceDate();
            serviceDateEditText.setText(AppUtils.convertstringTodate2(userBooking.getServiceDate()));
            searchImageView.setVisibility(View.GONE);

            // A non-empty pickup date-time checks Yes and anything else checks No. Checking fires
            // the group listener, so the pickup layout's visibility follows.
            if (userBooking.getPickUpDateTime() != null && !userBooking.getPickUpDateTime().isEmpty()) {
                yesButton.setChecked(true);
            } else {
                noButton.setChecked(true);
            }
            if (userBooking.getPickUpDateTime() != null) {
                // The pickup day is the text before the first space of the stored date-time. Date
                // keeps its display form, which the time listener later parses to test for today.
                pickUpDate = userBooking.getPickUpDateTime().split(" ")[0];
                Date = AppUtils.convertstringTodate2(pickUpDate);
                Time = AppUtils.convertstringToTime(userBooking.getPickUpDateTime());
                pickUpTimeEditText.setText(Time);
                pickUpDateEditText.setText(Date);
            }

        }
        /*
         * Add Dealer Booking Details is not null, set values to controls
         * */
        if (dealerBooking != null) {
            nameEditText.setText(dealerBooking.getCustomerName());
            noEditText.setText(dealerBooking.getMobileNo());
            if (dealerBooking.getVehicleNo() != null && dealerBooking.getVehicleNo().split("/").length > 3) {
                String[] vehicleNo = dealerBooking.getVehicleNo().split("/");
                stateEditText.setText(vehicleNo[0]);
                areaEditText.setText(vehicleNo[1]);
                serialEditText.setText(vehicleNo[2]);
                serialNoEditText.setText(vehicleNo[3]);
            }
            // adviserId is taken straight from the booking, so validation can pass before the
            // advisor spinner reports anything. Its listener later replaces the value with the id
            // at the selected position, or null if no employee matched.
            adviserId = String.valueOf(dealerBooking.getAdviserId());
            getMakeIdFromName(dealerBooking.getMakeName());
            getServiceIdFromName(dealerBooking.getServiceName());
            getAdviserIdFromName(dealerBooking.getAdviserId());
            getPickPersonIdFromName(dealerBooking.getPickupPerson());
            personSpinner.setSelection(pickPersonPos);
            serviceSpinner.setSelection(servicePos);
            makeSpinner.setSelection(makePos);
            adviserSpinner.setSelection(adviserPos);
            // pickUpDate first takes the whole stored value, which may be null, and keeps only its
            // day part when a value is present.
            pickUpDate = dealerBooking.getPickDate();
            if (dealerBooking.getPickDate() != null) {
                Time = AppUtils.convertstringToTime(dealerBooking.getPickDate());
                pickUpTimeEditText.setText(Time);
                pickUpDate = dealerBooking.getPickDate().split(" ")[0];
                Date = AppUtils.convertstringTodate2(pickUpDate);
                pickUpDateEditText.setText(Date);
            }
            if (dealerBooking.getServiceDate() != null) {
                serviceDate = dealerBooking.getServiceDate();
                serviceDateEditText.setText(AppUtils.convertstringTodate2(dealerBooking.getServiceDate()));
            }
            searchImageView.setVisibility(View.GONE);

            if (dealerBooking.isPickupStatus()) {
                yesButton.setChecked(true);
            } else {
                noButton.setChecked(true);
            }
            // The mobile number field is disabled when editing a dealer booking.
            noEditText.setEnabled(false);
            addressEditText.setText(dealerBooking.getAddress());
            fuelType = dealerBooking.getFuelType();
            // Fuel names are matched ignoring case. With no match the first entry stays selected,
            // and with several matches the last one wins.
            for (int i = 0; i < fuelString.size(); i++) {
                if (fuelString.get(i).equalsIgnoreCase(fuelType)) {
                    fuelSpinner.setSelection(i);
                }
            }
            descriptionEditText.setText(dealerBooking.getJobcardDescription());
            emailEditText.setText(dealerBooking.getEmailId());
        }
        // The search icon toggles. Its first tap searches by number, and the tap after a search
        // clears the customer and vehicle-number fields and unlocks them.
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearched) {
                    getCustomerName();
                } else {
                    SEARCH_KEY = null;
                    isSearched = false;
                    searchImageView.setImageResource(R.drawable.ic_search);
                    // Setting noEditText to empty also fires its watcher, whose empty-text branch
                    // clears the same fields and calls clearSearchCustomer again.
                    noEditText.setText("");
                    nameEditText.setText("");
                    emailEditText.setText("");
                    noEditText.setText("");
                    addressEditText.setText("");
                    stateEditText.setText("");
                    areaEditText.setText("");
                    serialEditText.setText("");
                    serialNoEditText.setText("");
                    clearSearchCustomer();
                }
            }
        });
        // The watcher is attached after the prefill above, so the setText calls made while filling
        // from a booking do not clear the form.
        noEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than 10 resets the search state so the icon offers a new
                // search. Reaching exactly 10 drops any customer loaded before and unlocks the
                // fields.
                SEARCH_KEY = noEditText.getText().toString();
                if (SEARCH_KEY.length() != 10) {
                    isSearched = false;
                    searchImageView.setImageResource(R.drawable.ic_search);
                } else {
                    clearSearchCustomer();
                }
                if (SEARCH_KEY.length() == 0) {
                    nameEditText.setText("");
                    emailEditText.setText("");
                    addressEditText.setText("");
                    stateEditText.setText("");
                    areaEditText.setText("");
                    serialEditText.setText("");
                    serialNoEditText.setText("");
                    clearSearchCustomer();
                }
            }
        });
    }

    /**
     * Clear the Selected Customer Details
     */
    private void clearSearchCustomer() {
        // Drops the loaded customer and unlocks every customer and vehicle-number field but leaves
        // their text; callers that want empty fields clear them first.
        customerResponse = null;
        nameEditText.setEnabled(true);
        emailEditText.setEnabled(true);
        noEditText.setEnabled(true);
        addressEditText.setEnabled(true);
        stateEditText.setEnabled(true);
        areaEditText.setEnabled(true);
        serialEditText.setEnabled(true);
        serialNoEditText.setEnabled(true);
        vehicleLayout.setVisibility(View.GONE);
    }

    /**
     * Update View while the User Searching For booking Process
     */
    private void updateViewSearchResult() {
        // With a customer, copies the name, email and address and locks those three fields, but
        // leaves the vehicle number for onSelectVehicle. With none, it empties every customer and
        // vehicle-number field.
        if (customerResponse != null) {
            nameEditText.setText(customerResponse.getName());
            emailEditText.setText(customerResponse.getEmail());
            addressEditText.setText(customerResponse.getAddress());

            // dpFromPx divides by the screen density, so 80 at density 2.0 gives 40. Side padding
            // with clipping turned off lets neighbouring vehicle pages show at the edges.
            vehicleViewPager.setPageMargin((int) dpFromPx(80));
            vehicleViewPager.setPadding((int) dpFromPx(140), (int) dpFromPx(5), (int) dpFromPx(140), (int) dpFromPx(5));
            vehicleViewPager.setClipToPadding(false);
            vehicleList = customerResponse.getVehicleList();
            vehicleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The vehicle card appears only when the customer has at least one vehicle. Each
            // vehicle gets a page, and taps come back through onSelectVehicle.
            if (vehicleList != null && vehicleList.size() > 0) {
                vehicleLayout.setVisibility(View.VISIBLE);
                pagerAdapter = new VehiclePagerAdapter(context, vehicleList, this);
                vehicleViewPager.setAdapter(pagerAdapter);
            } else {
                vehicleLayout.setVisibility(View.GONE);
            }
            nameEditText.setEnabled(false);
            emailEditText.setEnabled(false);
            addressEditText.setEnabled(false);
        } else {
            nameEditText.setText("");
            emailEditText.setText("");
            noEditText.setText("");
            addressEditText.setText("");
            stateEditText.setText("");
            areaEditText.setText("");
            serialEditText.setText("");
            serialNoEditText.setText("");
        }
    }

    /*
    * get Service spinner position from Name
    * */
    private void getServiceIdFromName(String name) {
        // Compares names ignoring case and keeps the last match; with no match servicePos stays as
        // it was. It reads serviceList, which is only set when AppInfo carried a service list.
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).getServiceName().equalsIgnoreCase(name)) {
                servicePos = i + 1;
            }
        }
    }

    /*
    * get Advisor spinner position from employee Id
    * */
    private void getAdviserIdFromName(int id) {
        // Both id lookups scan the employee list that also fills both spinners, so a matching
        // index i gives position i + 1.
        for (int i = 0; i < employeeList.size(); i++) {
            if (employeeList.get(i).getEmpId() == id) {
                adviserPos = i + 1;
            }
        }
    }

    /*
    * get Pick Person spinner position from employee Id
    * */
    private void getPickPersonIdFromName(int id) {
        for (int i = 0; i < employeeList.size(); i++) {
            if (employeeList.get(i).getEmpId() == id) {
                pickPersonPos = i + 1;
            }
        }
    }

    /*
    * get Modal spinner position from Name
    * */
    private void getModalIdFromName(String name) {
        // Searches modalList, which is the model list of the currently chosen make, so it must run
        // after makeListener has set that list.
        for (int i = 0; i < modalList.size(); i++) {
            if (modalList.get(i).getBrandName().equalsIgnoreCase(name)) {
                modalPos = i + 1;
            }
        }
    }

    /*
     * get Make spinner position from Name
     * */
    private void getMakeIdFromName(String name) {
        // Matches like the service lookup, against the make list taken from AppInfo.
        for (int i = 0; i < makeList.size(); i++) {
            if (makeList.get(i).getMakeName().equalsIgnoreCase(name)) {
                makePos = i + 1;
            }
        }
    }

    /*
    * Get Data From Bundle
    * */
    private void getBundle() {
        // Each extra is read on its own. BookingDetails also switches to edit mode and relabels
        // the title and the button, which is why initializeViews must run before this.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("BookingVehicleType")) {
                vehicleType = bundle.getString("BookingVehicleType");
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("RemainderDetails")) {
                reminder = (Reminder) bundle.getSerializable("RemainderDetails");
                // reminderId is set only when a reminder is passed; validateDate sends reminder_id
                // "0" when it is null.
                reminderId = String.valueOf(reminder.getRemainderId());
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("UserBookingDetails")) {
                userBooking = (Booking) bundle.getSerializable("UserBookingDetails");
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("CustomerDetailsExtra")) {
                customerResponse = (CustomerSearchResponse) bundle.getSerializable("CustomerDetailsExtra");
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("BookingDetails")) {
                dealerBooking = (DealerBooking) bundle.getSerializable("BookingDetails");
                isEdit = true;
                setTitle(getString(R.string.editBooking));
                addButton.setText(getString(R.string.editBooking));
            }
        }
    }

    /*
    * Initialize Views
    * */
    private void initializeViews() {
        // Runs right after setContentView, since every later step in onCreate and getBundle uses
        // these view references.
        descriptionEditText = (EditText) findViewById(R.id.descriptionEditText);
        addressEditText = (EditText) findViewById(R.id.addressEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        customerNo = (EditText) findViewById(R.id.customerNo);
        nameEditText = (EditText) findViewById(R.id.customerName);
        noEditText = (EditText) findViewById(R.id.customerNo);
        stateEditText = (EditText) findViewById(R.id.stateCode);
        areaEditText = (EditText) findViewById(R.id.areaCode);
        serialEditText = (EditText) findViewById(R.id.serialText);
        serialNoEditText = (EditText) findViewById(R.id.serialNo);
        serviceDateEditText = (EditText) findViewById(R.id.serviceDate);
        pickUpDateEditText = (EditText) findViewById(R.id.pickUpDate);
        pickUpTimeEditText = (EditText) findViewById(R.id.pickUpTime);
        pickupAddressEditText = (EditText) findViewById(R.id.pickupAddressEditText);
        serviceSpinner = (Spinner) findViewById(R.id.serviceSpinner);
        makeSpinner = (Spinner) findViewById(R.id.makeSpinner);
        modelSpinner = (Spinner) findViewById(R.id.modalSpinner);
        fuelSpinner = (Spinner) findViewById(R.id.fuelSpinner);
        personSpinner = (Spinner) findViewById(R.id.pickUpSpinner);
        // yesButton is the pickUp radio button that the group listener tests to show the pickup
        // layout.
        yesButton = (RadioButton) findViewById(R.id.pickUp);
        noButton = (RadioButton) findViewById(R.id.noPickUp);
        addButton = (Button) findViewById(R.id.BookButton);
        radioGroup = (RadioGroup) findViewById(R.id.pickUpGroup);
        pickUpLayout = (LinearLayout) findViewById(R.id.pickUpLayout);
        vehicleRecyclerView = (RecyclerView) findViewById(R.id.vehicleRecyclerView);
        vehicleLayout = (CardView) findViewById(R.id.vehicleLayout);
        searchImageView = (AppCompatImageView) findViewById(R.id.searchIcon);
        adviserSpinner = (Spinner) findViewById(R.id.adviserSpinner);
        vehicleViewPager = (ViewPager) findViewById(R.id.vehicleViewPager);
    }

    @Override
    public void onClick(View v) {
        // The pickup date needs a service date first and the pickup time needs both dates. This
        // matches the order in which the dialogs' listeners check their values.
        switch (v.getId()) {
            case R.id.serviceDate:
                serviceDatePicker.show();
                break;
            case R.id.pickUpDate:
                if (serviceDate != null) {
                    pickUpeDatePicker.show();
                } else {
                    Toast.makeText(context, "Please Select Service Date ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pickUpTime:
                if (serviceDate != null && pickUpDate != null) {
                    timePickerDialog.show();
                } else {
                    Toast.makeText(context, "Pick Up Date Is Not Yet Select", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.BookButton:
                // validateDate both checks the form and, when every check passes, submits it.
                validateDate();
                break;
        }
    }

    /*
    * Validate the Booking Details
    * */
    private void validateDate() {
        // Reads every field and checks them in a fixed order, showing a toast only for the first
        // failure. If all pass it builds the request and hands it to addBooking or editBooking.
        // areaCode is refreshed from the field here.
        String email = emailEditText.getText().toString();
        String address = addressEditText.getText().toString();
        String name = nameEditText.getText().toString();
        String phoneNo = noEditText.getText().toString();
        String stateCode = stateEditText.getText().toString();
        areaCode = areaEditText.getText().toString();
        String serialCode = serialEditText.getText().toString();
        String serialNo = serialNoEditText.getText().toString();
        String pickUpDateTime = "";
        String description = descriptionEditText.getText().toString();
        fuelType = fuelSpinner.getSelectedItem().toString();
        // Joins the parts with "/" in the same four-part form that the prefill code splits, e.g.
        // "KA", "05", "AB" and "1234" give "KA/05/AB/1234".
        String vehicleNo = stateCode + "/" + areaCode + "/" + serialCode + "/" + serialNo;
        // pick_up is "1" when Yes is checked and "0" otherwise.
        String status = yesButton.isChecked() ? "1" : "0";
        if (TextUtils.isEmpty(phoneNo)) {
            Toast.makeText(context, getString(R.string.enterMobileNo), Toast.LENGTH_SHORT).show();
        } else if (phoneNo.length() != 10) {
            Toast.makeText(context, getString(R.string.invalidMobilNo), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, getString(R.string.pleaseEnterCusName), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(context, getString(R.string.invalidEmail), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(context, getString(R.string.enterAddress), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(stateCode)) {
            Toast.makeText(context, getString(R.string.stateCode), Toast.LENGTH_SHORT).show();
        } else if (stateCode.length() != 2) {
            Toast.makeText(context, getString(R.string.invalidStateCode), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(areaCode)) {
            Toast.makeText(context, getString(R.string.areaCode), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(serialCode)) {
            Toast.makeText(context, getString(R.string.serialText), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(serialNo)) {
            Toast.makeText(context, getString(R.string.serialNo), Toast.LENGTH_SHORT).show();
        } else if (makeId == null) {
            Toast.makeText(context, getString(R.string.pleaseSelectMake), Toast.LENGTH_SHORT).show();
        } else if (modelId == null) {
            Toast.makeText(context, getString(R.string.selectModel), Toast.LENGTH_SHORT).show();
        } else if (serviceID == null) {
            Toast.makeText(context, getString(R.string.pleaseSelectService), Toast.LENGTH_SHORT).show();
        } else if (serviceDate == null) {
            Toast.makeText(context, getString(R.string.pleaseSelectDate), Toast.LENGTH_SHORT).show();
        } else if (adviserId == null) {
            Toast.makeText(context, getString(R.string.pleaseSelectAdvisor), Toast.LENGTH_SHORT).show();
        } else if (yesButton.isChecked() && employeeId == null) {
            Toast.makeText(context, getString(R.string.pleaseSelectPickUpPerson), Toast.LENGTH_SHORT).show();
        } else if (yesButton.isChecked() && pickUpDate == null) {
            Toast.makeText(context, getString(R.string.pleasePickUpDate), Toast.LENGTH_SHORT).show();
        } else if (yesButton.isChecked() && Time == null) {
            Toast.makeText(context, getString(R.string.pleasePickUpTime), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty("Dummy address")) {
            Toast.makeText(context, getString(R.string.pickUpAddress), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(description)) {
            Toast.makeText(context, getString(R.string.enter_description), Toast.LENGTH_SHORT).show();
        } else {
            // pick_up_date is sent empty unless both day and time are set. Then it is the
            // year-month-day string, a space and the time text, such as "01:05  pm".
            if (pickUpDate != null && Time != null) {
                pickUpDateTime = pickUpDate + " " + Time;
            }
            RequestParams params = new RequestParams();
            // reference_id ties the booking to the user booking the screen was opened with.
            if (userBooking != null) {
                params.put("reference_id", String.valueOf(userBooking.getBookingId()));
            }
            params.put("customer_name", name);
            params.put("customer_phone_no", phoneNo);
            params.put("customer_email", email);
            params.put("customer_address", address);
            params.put("make_id", makeId);
            params.put("service_id", serviceID);
            params.put("fuel_type", fuelType);
            params.put("vehicle_no", vehicleNo);
            params.put("model_id", modelId);
            params.put("service_date", serviceDate);
            params.put("pick_up", status);
            params.put("pick_up_person_id", employeeId);
            params.put("pick_up_date", pickUpDateTime);
            params.put("description", description);
            params.put("service_advisor_id", adviserId);
            // The auth token comes from the stored workshop info on each submit.
            params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());

            // A new booking carries reminder_id, "0" when there is no reminder, and goes to
            // addBooking. An edit carries the dealer booking's id as booking_id and goes to
            // editBooking.
            if (!isEdit) {
                if (reminderId != null) {
                    params.put("reminder_id", String.valueOf(reminder.getRemainderId()));
                } else {
                    params.put("reminder_id", "0");
                }
                addBooking(params);
            } else {
                params.put("booking_id", String.valueOf(dealerBooking.getBookingId()));
                editBooking(params);
            }
        }
    }

    /*
    * Add booking
    * */
    private void addBooking(RequestParams params) {
        // Offline, it shows an alert and sends nothing. Otherwise, if no request is running, it
        // sends message 101 to mainCategoryHandler, sets isService and calls
        // ServiceManager.addBooking. Both callbacks clear isService and send message 102.
        if (DeviceManager.isDeviceOffline(context)) {
            BaseActivity.showAlert(context, this.getResources().getString(R.string.title_of_data_connection),
                    this.getResources().getString(R.string.title_of_data_message),
                    this.getResources().getString(R.string.ok), null, null, null);
            return;
        }
        if (!isService) {
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.addBooking(context, params, new ServiceResponseListener<AddBookingResponse>() {
                @Override
                public void onSuccess(AddBookingResponse addBookingResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // A response without an error posts the refresh event, shows the server
                    // message, returns RESULT_OK and closes the screen. An error response shows
                    // its message and leaves the form open, and a null response shows nothing.
                    if (addBookingResponse != null && !addBookingResponse.isError()) {
                        String message = addBookingResponse.getMessage();
                        sendUpdateSuccessBroadcast();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else if (addBookingResponse != null) {
                        String message = addBookingResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }

                }

                @Override
                public void onFailure(final Throwable e, String string) {
                    // A failed call keeps the form and its values, so the user can submit again
                    // once isService is cleared.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    BaseActivity.showAlert(context, getResources().getString(R.string.server_failed),
                            getResources().getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
    }

    /*
    * Edit Booking
    * */
    private void editBooking(RequestParams params) {
        // Works like addBooking but calls ServiceManager.editBooking with an EditBookingResponse,
        // and the params already carry booking_id.
        if (DeviceManager.isDeviceOffline(context)) {
            BaseActivity.showAlert(context, this.getResources().getString(R.string.title_of_data_connection),
                    this.getResources().getString(R.string.title_of_data_message),
                    this.getResources().getString(R.string.ok), null, null, null);
            return;
        }
        if (!isService) {
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.editBooking(context, params, new ServiceResponseListener<EditBookingResponse>() {
                @Override
                public void onSuccess(EditBookingResponse editBookingResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (editBookingResponse != null && !editBookingResponse.isError()) {
                        String message = editBookingResponse.getMessage();
                        sendUpdateSuccessBroadcast();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else if (editBookingResponse != null) {
                        String message = editBookingResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }

                }

                @Override
                public void onFailure(final Throwable e, String string) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    BaseActivity.showAlert(context, getResources().getString(R.string.server_failed),
                            getResources().getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
    }

    private DatePickerDialog.OnDateSetListener servicePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            AddBookingActivity.this.year = year;
            AddBookingActivity.this.month = monthOfYear;
            AddBookingActivity.this.day = dayOfMonth;
            String sDay = String.valueOf(AddBookingActivity.this.day);
            String sMonth = String.valueOf(AddBookingActivity.this.month + 1);
            if (sDay.length() == 1) {
                sDay = "0" + sDay;
            }
            if (sMonth.length() == 1) {
                sMonth = "0" + sMonth;
            }
            serviceDate = AddBookingActivity.this.year + "-" + sMonth + "-" + sDay;
            String Date = sDay + "-" + sMonth + "-" + AddBookingActivity.this.year;
            serviceDateEditText.setText(Date);
            // A new service date clears the pickup date, because that date was checked against the
            // old service date; the pickup time is kept.
            pickUpDate = null;
            pickUpDateEditText.setText("");
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.pickUpTime:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    if (serviceDate != null && pickUpDate != null) {
                        timePickerDialog.show();
                    } else {
                        Toast.makeText(context, "Pick Up Date Is Not Yet Select", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.pickUpDate:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    if (serviceDate != null) {
                        pickUpeDatePicker.show();
                    } else {
                        Toast.makeText(context, "Please Select Service Date", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.serviceDate:
                if (hasFocus) {
                    AppUtils.hideKeyboard(this);
                    serviceDatePicker.show();
                }
                break;
        }
    }

    /**
     * Position 0 is the prompt and gives null. Otherwise position p maps to employeeList element p
     * - 1, so position 3 is the employee at index 2.
     */
    public AdapterView.OnItemSelectedListener employeeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                employeeId = String.valueOf(employeeList.get(position - 1).getEmpId());
            } else {
                employeeId = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Uses the same employee list and offset as the pickup-person listener, because both spinners
     * list the same names.
     */
    public AdapterView.OnItemSelectedListener adviserListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                adviserId = String.valueOf(employeeList.get(position - 1).getEmpId());
            } else {
                adviserId = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Maps a position past the prompt to the service at index position - 1 of serviceList.
     */
    public AdapterView.OnItemSelectedListener serviceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                serviceID = String.valueOf(serviceList.get(position - 1).getServiceId());
            } else {
                serviceID = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    public AdapterView.OnItemSelectedListener insuranceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                insuranceId = String.valueOf(insuranceList.get(position - 1).getInsuranceID());
            } else {
                insuranceId = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Runs when the make changes, either by hand or through setSelection in onCreate and
     * onSelectVehicle. It rebuilds the model list for the chosen make and installs a new adapter,
     * which puts the model spinner back on its prompt.
     */
    public AdapterView.OnItemSelectedListener makeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                String selectedMakeId = String.valueOf(makeList.get(position - 1).getMakeId());
                // The model list is rebuilt for the new make. A make with no models gets a list with
                // only the prompt, which also clears the model picked for the previous make.
                modalStrList.clear();
                // i equals position - 1, so it is the same make index used for selectedMakeId.
                int i = makeSpinner.getSelectedItemPosition() - 1;
                modalList = makeList.get(i).getBrandlist();
                if (modalList != null && modalList.size() > 0) {
                    modalStrList.add(getString(R.string.selectModel));
                    for (Modallist model : modalList) {
                        modalStrList.add(model.getBrandName());
                    }
                    ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.simple_dropdown_item_1line, modalStrList);
                    modelSpinner.setAdapter(modelAdapter);
                } else {
                    modalStrList.add(getString(R.string.selectModel));
                    modelSpinner.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_dropdown_item_1line, modalStrList));
                    Toast.makeText(context, getString(R.string.modelsNotAvailables), Toast.LENGTH_SHORT).show();
                }
                makeId = selectedMakeId;
                // Model preselection happens only while isFirstTimeModel is true, so later make
                // changes done by hand leave the model at its prompt.
                if (reminder != null && reminder.getModel() != null && isFirstTimeModel) {
                    getModalIdFromName(reminder.getModel());
                    modelSpinner.setSelection(modalPos);
                    isFirstTimeModel = false;
                }
                if (userBooking != null && userBooking.getModal() != null && isFirstTimeModel) {
                    getModalIdFromName(userBooking.getModal());
                    modelSpinner.setSelection(modalPos);
                    isFirstTimeModel = false;
                }
                if (dealerBooking != null && dealerBooking.getModel() != null && isFirstTimeModel) {
                    getModalIdFromName(dealerBooking.getModel());
                    modelSpinner.setSelection(modalPos);
                    isFirstTimeModel = false;
                }
                if (vehicle != null && vehicle.getModel() != null && isFirstTimeModel) {
                    getModalIdFromName(vehicle.getModel());
                    modelSpinner.setSelection(modalPos);
                    isFirstTimeModel = false;
                }
            } else {
                makeId = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without setting a result, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * year, month and day hold the last date chosen in either date dialog, and both listeners
     * overwrite them.
     */
    private int year;
    private int month;
    private int day;
    DatePickerDialog serviceDatePicker;
    DatePickerDialog insuranceDatePicker;
    DatePickerDialog pickUpeDatePicker;
    /**
     * Captured once when the activity is constructed and only read in onCreate.
     */
    private final Calendar cal = Calendar.getInstance();


    /**
     * Display form, day-month-year, of the pickup day; the time listener parses it to decide
     * whether the pickup is today.
     */
    private String Date;

    private DatePickerDialog.OnDateSetListener pickUpPickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            AddBookingActivity.this.year = year;
            AddBookingActivity.this.month = monthOfYear;
            AddBookingActivity.this.day = dayOfMonth;
            String sDay = String.valueOf(AddBookingActivity.this.day);
            String sMonth = String.valueOf(AddBookingActivity.this.month + 1);
            if (sDay.length() == 1) {
                sDay = "0" + sDay;
            }
            if (sMonth.length() == 1) {
                sMonth = "0" + sMonth;
            }
            pickUpDate = AddBookingActivity.this.year + "-" + sMonth + "-" + sDay;
            Date = sDay + "-" + sMonth + "-" + AddBookingActivity.this.year;
            // Both dates go through AppUtils.getDateFormat, so serviceDate must be in a form that
            // helper reads.
            Date d1 = AppUtils.getDateFormat(AddBookingActivity.this.serviceDate);
            Date d2 = AppUtils.getDateFormat(pickUpDate);
            // The pickup date may fall on the service date or later. If it is earlier, pickUpDate
            // is set back to null and the field is cleared.
            if (d1.before(d2) || d2.equals(d1)) {
                Date = sDay + "-" + sMonth + "-" + AddBookingActivity.this.year;
                pickUpDateEditText.setText(Date);
            } else {
                pickUpDate = null;
                pickUpDateEditText.setText("");
                Toast.makeText(context, "Invalid Pickup Date", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    pHour = hourOfDay;
                    pMinute = minute;
                    String AM_PM = " am";
                    if (hourOfDay >= 12) {
                        AM_PM = " pm";
                        if (hourOfDay >= 13 && hourOfDay < 24) {
                            hourOfDay -= 12;
                        } else {
                            hourOfDay = 12;
                        }
                    } else if (hourOfDay == 0) {
                        hourOfDay = 12;
                    }
                    String min = "";
                    if (minute < 10) {
                        min = "0";
                    }
                    String hour = "";
                    if (hourOfDay < 10) {
                        hour = "0";
                    }
                    // A time refused by the check against the current time is cleared again.
                    Time = hour + hourOfDay + ":" + min + pMinute + " " + AM_PM;
                    Date d1 = AppUtils.getDateFormat1(AddBookingActivity.this.Date);
                    Date date = AppUtils.getDateFormat(AppUtils.getCurrentDate());
                    // The time is compared with the current time only when the pickup date is
                    // today, with the picked hour of the day.
                    if (date.equals(d1)) {
                        // d2 joins the pickup day with the current time, and d3 joins it with the
                        // 24-hour pHour and the unpadded minute, read by getDateTimeFormat2. A
                        // time equal to now or earlier is refused.
                        Date d2 = AppUtils.getDateTimeFormat(AddBookingActivity.this.Date + " " + AppUtils.getCurrentTime());
                        Date d3 = AppUtils.getDateTimeFormat2(AddBookingActivity.this.Date + " " + pHour + ":" + minute);
                        if (d3.before(d2) || d3.equals(d2)) {
                            Time = null;
                            pickUpTimeEditText.setText("");
                            Toast.makeText(context, "Invalid Pickup Time", Toast.LENGTH_SHORT).show();
                        } else {
                            pickUpTimeEditText.setText(Time);
                        }
                    } else {
                        pickUpTimeEditText.setText(Time);
                    }
                }
            };

    TextWatcher stateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateAreaText();
            if (s.length() > 1) {
                areaEditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    private void updateAreaText() {
        // Pads a one-character area code with a leading zero, so "5" becomes "05". Setting the
        // text fires areaWataher, which stores "05" in areaCode, so the next call sees two
        // characters and does nothing. It runs from the state, serial and serial-number watchers,
        // not the area watcher.
        if (!TextUtils.isEmpty(areaCode) && areaCode.length() != 2) {
            areaEditText.setText("0" + areaCode);
        }
    }

    TextWatcher areaWataher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            areaCode = s.toString();
            if (s.length() == 2) {
                serialEditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }

    };
    TextWatcher serialWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateAreaText();
            if (s.length() > 1) {
                serialNoEditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    TextWatcher serialNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateAreaText();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * post a refresh event so the home screen updates
     */
    private void sendUpdateSuccessBroadcast() {
        // Posts on the default EventBus rather than as an Android broadcast, so only subscribers
        // registered on that bus receive RefreshHome.
        EventBus.getDefault().post(new RefreshHome());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library can apply its
        // fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Get the Customer Name from Mobile No
     */
    private void getCustomerName() {
        // Checks the number before any request: an empty or non-10-digit number only shows a
        // toast. For 10 digits, isSearched and the cancel icon are set before the request, so they
        // stay set even if no customer is found, and the next tap clears. The keyboard is hidden
        // in every case.
        SEARCH_KEY = noEditText.getText().toString();
        if (!TextUtils.isEmpty(SEARCH_KEY)) {
            if (SEARCH_KEY.length() == 10) {
                isSearched = true;
                searchImageView.setImageResource(R.drawable.ic_cancel_icon);
                getCustomerDetails();
            } else {
                Toast.makeText(context, getString(R.string.invalidMobilNo), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Please Enter Mobile No", Toast.LENGTH_SHORT).show();
        }
        AppUtils.hideKeyboard(this);
    }

    /**
     * Get the Customer Details from Mobile No.
     */
    private void getCustomerDetails() {
        // Offline, it only shows a toast, and isSearched stays true. auth_token is added only when
        // the dealer info is authenticated, and nothing is sent while another request is running.
        if (DeviceManager.isDeviceOffline(context)) {
            Toast.makeText(context, getString(R.string.title_of_data_message), Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile_no", SEARCH_KEY);
        if (AppUtils.isAuthenticatedDealerInfo(getApplication())) {
            params.put("auth_token", String.valueOf(AppUtils.getWorkshopInfo(getApplication()).getAuthToken()));
        }
        if (!isService) {
            isService = true;
            mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.getCustomerDetails(context, params, new ServiceResponseListener<CustomerSearchResponse>() {
                @Override
                public void onSuccess(CustomerSearchResponse customerSearchResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // Only a response without an error keeps the customer. An error response shows
                    // no-results, and a null response or a failed call shows the internet-failed
                    // toast.
                    if (customerSearchResponse != null && !customerSearchResponse.isError()) {
                        customerResponse = customerSearchResponse;
                        updateViewSearchResult();
                    } else if (customerSearchResponse != null && customerSearchResponse.isError()) {
                        customerSearchResponse.getMessage();
                        Toast.makeText(context, getString(R.string.no_results_found), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.internet_failed_toast), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String s) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    Toast.makeText(context, getString(R.string.internet_failed_toast), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onSelectVehicle(Vehicle vehicle, int position) {
        // Stores the tapped vehicle and sets isFirstTimeModel back to true, so makeListener can
        // preselect this vehicle's model once the make is applied. The fields change only when the
        // vehicle number has at least four parts; otherwise only the pager is rebuilt.
        this.vehicle = vehicle;
        isFirstTimeModel = true;

        if (vehicle.getVehicleNo().split("/").length > 3) {
            String[] vehicleNo = vehicle.getVehicleNo().split("/");
            stateEditText.setText(vehicleNo[0]);
            areaEditText.setText(vehicleNo[1]);
            serialEditText.setText(vehicleNo[2]);
            serialNoEditText.setText(vehicleNo[3]);
            getMakeIdFromName(vehicle.getMake());
            getServiceIdFromName(vehicle.getModel());
            makeSpinner.setSelection(makePos);
            // Fuel names are matched ignoring case, as in the dealer-booking prefill.
            for (int i = 0; i < fuelString.size(); i++) {
                if (fuelString.get(i).equalsIgnoreCase(vehicle.getFuelType())) {
                    fuelSpinner.setSelection(i);
                }
            }
        }
        // A fresh adapter over the same list is installed, and the pager jumps back to the tapped
        // position without animation, so the chosen vehicle stays in view.
        pagerAdapter = new VehiclePagerAdapter(context, pagerAdapter.getVehicleList(), this);
        vehicleViewPager.setAdapter(pagerAdapter);
        pagerAdapter.setVehicleList(pagerAdapter.getVehicleList());
        pagerAdapter.notifyDataSetChanged();
        vehicleViewPager.setCurrentItem(position, false);
    }

    /*
    * Convert pixels to density-independent pixels
    * */
    private float dpFromPx(final float px) {
        // Divides by the display density taken from the context, e.g. 140 at density 3.5 gives 40.
        return px / context.getResources().getDisplayMetrics().density;
    }


}

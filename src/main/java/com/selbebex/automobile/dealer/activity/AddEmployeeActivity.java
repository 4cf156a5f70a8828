/*
 * A form screen that either adds a new employee or edits an existing one, chosen by whether the
 * launching intent carries an "EmployeeDetails" extra. onCreate reads that extra, fills the
 * designation spinner from the stored app info with a prompt entry at index 0, and prefills the
 * fields in edit mode. The button runs validateData, which builds request parameters and hands
 * them to EditEmployee or AddEmployee. Both send the request through ServiceManager, share the
 * isService flag so only one request runs at a time, and finish with RESULT_OK when the response
 * reports no error.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddEmployeeResponse;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.Designation;
import com.selbebex.automobile.dealer.modal.Employee;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddEmployeeActivity extends BaseActivity {
    private Context context;
    private EditText nameEditText;
    private EditText noEditText;
    private AppInfo appInfo;
    /**
     * Holds the id of the chosen designation as a string, or null while the prompt entry is
     * selected; validateData refuses to submit while it is null or empty.
     */
    private String designationId = null;
    /**
     * Index into designationList, not into the spinner; -1 means no match was found.
     */
    private int designationPos = -1;
    private Spinner designationSpinner;
    /**
     * True from the moment a request is sent until either callback runs, so a second tap on the
     * button during a request does nothing.
     */
    private boolean isService = false;
    private Button addButton;
    private boolean isEdit = false;
    private Employee employee;
    private List<Designation> designationList = new ArrayList<>();
    /**
     * Spinner labels, always one longer than the designations shown because index 0 is the prompt,
     * so spinner position p maps to designationList index p - 1.
     */
    private List<String> designationStrings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee);
        this.setTitle(getString(R.string.addEmployeeTitle));
        context = AddEmployeeActivity.this;

        // Views must be looked up before addButton is used below, and getBundle must run before
        // isEdit is read.
        initializeViews();
        getBundle();
        if (isEdit) {
            setTitle("Edit Employee");
            addButton.setText(getString(R.string.updateButton));
        } else {
            addButton.setText(getString(R.string.addButton));
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });
        // If this is null, the spinner gets no adapter, so no designation can be chosen and
        // validateData stops at the designation check.
        appInfo = AppUtils.getAppInfo(getApplication());

        if (appInfo != null) {
            designationStrings.add(getString(R.string.selectDesignation));
            if (appInfo.getDesignationList() != null) {
                designationList = appInfo.getDesignationList();
                // For designations [Manager, Mechanic] the labels become [prompt, Manager,
                // Mechanic].
                for (int i = 0; i < designationList.size(); i++){
                    designationStrings.add(designationList.get(i).getDesignation());
                }
            }
            ArrayAdapter<String> designationAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, designationStrings);
            designationSpinner.setAdapter(designationAdapter);
            designationSpinner.setOnItemSelectedListener(designationListener);
            // Runs after the adapter and listener are set, so the prefilled position goes through
            // designationListener like a user choice.
            if (isEdit){
                // If no designation matches (or the employee's designation is null),
                // designationPos stays -1, so the spinner shows the prompt.
                getPosFromDesignation(employee.getDesignation());
                // the first spinner entry is the "select designation" prompt
                designationSpinner.setSelection(designationPos + 1);
            }
        }
        // employee is set only by getBundle in edit mode, so new employees start with empty
        // fields.
        if(employee!= null){
            nameEditText.setText(employee.getEmpName());
            noEditText.setText(employee.getEmpPhoneNo());
        }

    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without this key, any other extras are ignored and the screen stays in add mode.
        if (bundle != null && bundle.containsKey("EmployeeDetails")) {
            employee = (Employee) bundle.getSerializable("EmployeeDetails");
            isEdit = true;
        } else {
            isEdit = false;
        }
    }

    private void validateData() {
        String name = nameEditText.getText().toString();
        String noStr = noEditText.getText().toString();

        // Checks run in order and only the first failing one is reported, either as a field error
        // or a toast.
        if (TextUtils.isEmpty(name)) {
            nameEditText.setError(getString(R.string.enterEmployeeName));
        } else if (TextUtils.isEmpty(noStr)) {
            noEditText.setError(getString(R.string.enterMobileNo));
        } else if (noStr.length() != 10) {
            noEditText.setError(getString(R.string.invalidMobilNo));
        } else if (designationId == null || TextUtils.isEmpty(designationId)) {
            Toast.makeText(this, getString(R.string.selectDesignation), Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("employee_name", name);
            params.put("employee_no", noStr);
            params.put("designation_id", designationId);
            // Edit requests also carry the employee's id; both branches add the auth token from
            // the stored workshop info.
            if (isEdit) {
                params.put("employee_id", String.valueOf(employee.getEmpId()));
                params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
                EditEmployee(params);
            } else {
                params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
                AddEmployee(params);
            }
        }
    }

    /**
     * Sends an update request; offline devices get an alert and nothing is sent.
     */
    private void EditEmployee(RequestParams params) {
        if (DeviceManager.isDeviceOffline(context)) {
            BaseActivity.showAlert(context,
                    getResources().getString(R.string.title_of_data_connection),
                    getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok),
                    null, null,
                    null);
            // Returns before isService is set, so the user can tap again once connected.
            return;
        }

        if (!isService) {
            // Message 101 is sent before the request and 102 in every callback, so each send is
            // paired with one 102.
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.editEmployee(context, params, new ServiceResponseListener<AddEmployeeResponse>() {
                @Override
                public void onSuccess(AddEmployeeResponse addEmployeeResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // On an error response the message is shown and the screen stays open for
                    // correction; a null response shows nothing.
                    if (addEmployeeResponse != null && !addEmployeeResponse.isError()) {
                        String message = addEmployeeResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        AddEmployeeActivity.this.setResult(RESULT_OK);
                        AddEmployeeActivity.this.finish();
                    } else if (addEmployeeResponse != null) {
                        String message = addEmployeeResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String errorMessage) {
                    // Clearing the flag here lets the user retry after the server alert.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    BaseActivity.showAlert(context, getResources().getString(R.string.server_failed),
                            getResources().getString(R.string.server_unavailable),
                            getResources().getString(R.string.ok),
                            null, null,
                            null);
                }
            });
        }
    }

    /**
     * Same flow as EditEmployee, but calls ServiceManager.addEmployee and the request has no
     * employee id.
     */
    private void AddEmployee(RequestParams params) {
        if (DeviceManager.isDeviceOffline(context)) {
            BaseActivity.showAlert(context,
                    getResources().getString(R.string.title_of_data_connection),
                    getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok),
                    null, null,
                    null);
            return;
        }

        if (!isService) {
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.addEmployee(context, params, new ServiceResponseListener<AddEmployeeResponse>() {
                @Override
                public void onSuccess(AddEmployeeResponse addEmployeeResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (addEmployeeResponse != null && !addEmployeeResponse.isError()) {
                        String message = addEmployeeResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        AddEmployeeActivity.this.setResult(RESULT_OK);
                        AddEmployeeActivity.this.finish();
                    } else if (addEmployeeResponse != null) {
                        String message = addEmployeeResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String errorMessage) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    BaseActivity.showAlert(context, getResources().getString(R.string.server_failed),
                            getResources().getString(R.string.server_unavailable),
                            getResources().getString(R.string.ok),
                            null, null,
                            null);
                }
            });
        }
    }

    /**
     * Looks up the four views used elsewhere; the ids must exist in activity_add_employee.
     */
    private void initializeViews() {
        nameEditText = (EditText) findViewById(R.id.employeeName);
        noEditText = (EditText) findViewById(R.id.employeeNo);
        designationSpinner = (Spinner) findViewById(R.id.designationSpinner);
        addButton = (Button) findViewById(R.id.addButton);
    }

    /**
     * Turns a spinner position into designationId, skipping the prompt entry.
     */
    public AdapterView.OnItemSelectedListener designationListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 2 reads designationList index 1, the second designation, and stores its id
            // as a string.
            if (i != 0) {
                designationId = String.valueOf(designationList.get(i - 1).getId());
            } else {
                designationId = null;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up button closes the screen without a result; the item is still passed to
            // the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Scans all designations and keeps the last index whose name equals the argument; with
     * [Manager, Mechanic] and "Mechanic" it sets designationPos to 1, so the spinner selects
     * position 2.
     */
    private void getPosFromDesignation(String designation){
        for (int i = 0; i < designationList.size(); i++){
            if (designationList.get(i).getDesignation().equals(designation)){
                designationPos = i;
            }
        }
    }

}

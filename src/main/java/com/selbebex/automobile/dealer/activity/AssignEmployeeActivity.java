/*
 * Dialog-style screen that lets the user pick one employee from a spinner and returns the chosen
 * id to the caller. onCreate fills the spinner from the employee list held in the app info, with a
 * hint string in the first slot. The selection listener turns spinner positions back into employee
 * ids, and the update button hands the stored id back as the result. The close image cancels
 * without returning anything.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.theme.activity.DialogActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.Employee;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * <p>
 * <code>AssignEmployeeActivity</code> class is responsible for shows the all
 * AssignEmployee List and collect the information from user and
 * shows the result.
 */

public class AssignEmployeeActivity extends DialogActivity implements View.OnClickListener {

    private Spinner personSpinner;
    private Button updateButton;
    private ImageView closeImageView;
    /**
     * Spinner labels, where index 0 is always the hint, so label i matches employeeList entry i -
     * 1.
     */
    private List<String> employeeStrList = new ArrayList<>();
    private AppInfo appInfo;
    private List<Employee> employeeList;
    /**
     * Stays null until a real employee is chosen, and goes back to null when the hint is selected
     * again.
     */
    private String employeeId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_employee);
        context = this;
        initializeViews();
        updateButton.setOnClickListener(this);
        closeImageView.setOnClickListener(this);

        appInfo = AppUtils.getAppInfo(getApplication());
        // When no app info is stored the spinner gets no adapter at all, so nothing can be picked
        // and update returns a null id.
        if (appInfo != null) {
            employeeStrList.add(getString(R.string.selectEmployee));
            // With no employee list only the hint is shown and employeeList stays null; the
            // listener never indexes it, because position 0 skips the lookup.
            if (appInfo.getEmployeeList() != null) {
                employeeList = appInfo.getEmployeeList();
                for (int i = 0; i < employeeList.size(); i++) {
                    employeeStrList.add(employeeList.get(i).getEmpName());
                }
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                    context, android.R.layout.simple_dropdown_item_1line, employeeStrList);
            personSpinner.setAdapter(dataAdapter);
            personSpinner.setOnItemSelectedListener(employeeListener);
        }
    }

    /**
     * method is used to initialise all the views.
     */
    private void initializeViews() {
        personSpinner = (Spinner) findViewById(R.id.pickUpSpinner);
        updateButton = (Button) findViewById(R.id.updateButton);
        closeImageView = (ImageView) findViewById(R.id.closeImageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImageView:
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.updateButton:
                Intent intent = new Intent();
                // The extra is null if the user pressed update without choosing an employee, so
                // the caller must handle that case.
                intent.putExtra("EmployeeIdExtra", employeeId);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Listener that stores the id of the selected employee; the first entry is the hint.
     */
    public AdapterView.OnItemSelectedListener employeeListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions are shifted by the hint: picking position 2 reads employeeList.get(1), the
            // second employee.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

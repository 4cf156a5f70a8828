/*
 * Shows the details of one customer enquiry, read from the intent extras under
 * "EnquiryDetailsExtra". onCreate first looks up the views, then reads the extra, then fills the
 * text fields. The rows for fuel type, variant, requirement and manufacture year are hidden when
 * their value is null or empty. If the extra is missing, the whole enquiry layout is hidden.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.CustomerEnquiry;
import com.selbebex.automobile.dealer.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EnquiryDetailsActivity extends BaseActivity {
    private TextView nameTextView;
    private TextView noTextView;
    private TextView date;
    private TextView brand;
    private TextView model;
    private TextView vehicleNo;
    private TextView descTextView, kmsDriven, fuelType, variant, mfgYear;
    private TextView serviceType;
    private TextView email;
    private TextView address;
    private LinearLayout addressLayout, descLayout, fuelLayout, variantLayout, yearLayout;
    private LinearLayout enquiryLayout;
    /**
     * Null until getBundle finds the extra, and onCreate checks it before filling anything.
     */
    private CustomerEnquiry enquiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_details);
        setTitle(getString(R.string.details));
        // Views must be looked up before getBundle's result is used to fill them.
        initializeViews();
        getBundle();
        if (enquiry != null) {
            enquiryLayout.setVisibility(View.VISIBLE);
            nameTextView.setText(enquiry.getCustomerName());
            noTextView.setText(enquiry.getCusPhoneNo());
            // The raw date string is converted by AppUtils before it is shown.
            date.setText((AppUtils.convertDateTimeStringTodate(enquiry.getDate())));
            brand.setText(enquiry.getMake());
            model.setText(enquiry.getModel());
            vehicleNo.setText(enquiry.getVehicleNo());
            descTextView.setText(enquiry.getRequirement());
            email.setText(enquiry.getCusEmail());
            kmsDriven.setText(enquiry.getKmsDriven());
            fuelType.setText(enquiry.getFuelType());
            variant.setText(enquiry.getVehicleVariant());
            mfgYear.setText(enquiry.getManufactureYear());
            // Each optional row is shown only when its value is non-empty. Name, phone, brand,
            // model, vehicle number, email and kilometres are always set, even when empty.
            fuelLayout.setVisibility(enquiry.getFuelType() != null && !TextUtils.isEmpty(enquiry.getFuelType()) ? View.VISIBLE : View.GONE);
            variantLayout.setVisibility(enquiry.getVehicleVariant() != null && !TextUtils.isEmpty(enquiry.getVehicleVariant()) ? View.VISIBLE : View.GONE);
            descLayout.setVisibility(enquiry.getRequirement() != null && !TextUtils.isEmpty(enquiry.getRequirement()) ? View.VISIBLE : View.GONE);
            yearLayout.setVisibility(enquiry.getManufactureYear() != null && !TextUtils.isEmpty(enquiry.getManufactureYear()) ? View.VISIBLE : View.GONE);
        } else {
            // Without an enquiry, nothing of the details layout is shown.
            enquiryLayout.setVisibility(View.GONE);
        }
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this check keeps getBundle from
        // failing on that case.
        if (bundle != null) {
            if (bundle.containsKey("EnquiryDetailsExtra")) {
                // The cast assumes the sender stored a CustomerEnquiry under this key; any other
                // Serializable would throw a ClassCastException here.
                enquiry = (CustomerEnquiry) bundle.getSerializable("EnquiryDetailsExtra");
            }
        }
    }

    private void initializeViews() {
        enquiryLayout = (LinearLayout) findViewById(R.id.enquiryLayout);
        nameTextView = (TextView) findViewById(R.id.customerName);
        noTextView = (TextView) findViewById(R.id.customerNo);
        date = (TextView) findViewById(R.id.dateTextView);
        brand = (TextView) findViewById(R.id.brand);
        model = (TextView) findViewById(R.id.model);
        vehicleNo = (TextView) findViewById(R.id.vehicleNo);
        serviceType = (TextView) findViewById(R.id.serviceType);
        descTextView = (TextView) findViewById(R.id.description);
        email = (TextView) findViewById(R.id.email);
        address = (TextView) findViewById(R.id.address);
        kmsDriven = (TextView) findViewById(R.id.kmsDriven);
        fuelType = (TextView) findViewById(R.id.fuelType);
        variant = (TextView) findViewById(R.id.vehicleVarient);
        mfgYear = (TextView) findViewById(R.id.mfgYear);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        descLayout = (LinearLayout) findViewById(R.id.descLayout);
        fuelLayout = (LinearLayout) findViewById(R.id.fuelLayout);
        variantLayout = (LinearLayout) findViewById(R.id.variantLayout);
        yearLayout = (LinearLayout) findViewById(R.id.yearLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply here as well.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Reads a Booking from the launching intent and copies its customer, vehicle and service fields
 * into fixed text views, with the rating row shown only when the booking carries a rating. The
 * views are bound first, then the extra is read, then the values are applied, all within onCreate;
 * nothing is fetched or edited here. The up button closes the screen, and the base context is
 * wrapped so the Calligraphy library can apply its fonts.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Read-only details of one completed service, passed by CompletedAdapter as a Booking under the
 * "BookingDetails" extra, with the customer's rating.
 */
public class CompletedDetailsActivity extends BaseActivity {

    private TextView nameTextView;
    private TextView noTextView;
    private TextView serviceDate;
    private TextView brand;
    private TextView model;
    private TextView vehicleNo;
    private TextView serviceType;
    private RatingBar ratingBar;
    private LinearLayout ratingLayout;
    /**
     * Stays null when the extra is absent; the views then keep their layout values.
     */
    private Booking booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_details);
        setTitle(getString(R.string.details));
        initializeViews();
        // Must run after initializeViews, because the block below writes into the views that
        // method binds.
        getBundle();
        if (booking != null) {
            nameTextView.setText(booking.getCustomerName());
            noTextView.setText(booking.getCustomerPhoneNo());
            // The stored service date string is reformatted by AppUtils before display rather than
            // shown as received.
            serviceDate.setText(AppUtils.convertDateTimeStringTodate(booking.getServiceDate()));
            brand.setText(booking.getBrand());
            model.setText(booking.getModal());
            vehicleNo.setText(booking.getVehicleNo());
            serviceType.setText(booking.getServiceType());
            if (booking.getRatting() != null) {
                // As in CompletedAdapter: as many stars as the rating rounded up, filled to the
                // exact rating, e.g. "3.5" gives 4 stars with 3.5 filled.
                Double d = Math.ceil(Double.valueOf(booking.getRatting()));
                ratingBar.setNumStars(d.intValue());
                ratingBar.setRating(Float.valueOf(booking.getRatting()));
                ratingLayout.setVisibility(View.VISIBLE);
            } else {
                // Without a rating the whole rating row is removed, so no empty star bar is shown.
                ratingLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initializeViews() {
        nameTextView = findViewById(R.id.customerName);
        noTextView = findViewById(R.id.customerNo);
        serviceDate = findViewById(R.id.serviceDate);
        brand = findViewById(R.id.brand);
        model = findViewById(R.id.model);
        vehicleNo = findViewById(R.id.vehicleNo);
        serviceType = findViewById(R.id.serviceType);
        ratingBar = findViewById(R.id.ratingBar);
        ratingLayout = findViewById(R.id.ratingLayout);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("BookingDetails")) {
                // getSerializable returns a plain Serializable, so the extra must hold a Booking
                // or this cast throws ClassCastException.
                booking = (Booking) bundle.getSerializable("BookingDetails");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen; super is still called for any other item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

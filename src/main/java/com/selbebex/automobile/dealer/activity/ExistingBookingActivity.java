/*
 * Shows the existing booking screen. onCreate sets the layout and title, binds the annotated
 * customer, vehicle and service views, and stores the activity as its context; nothing here fills
 * or reads those views.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExistingBookingActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.mobileNoTextView)
    TextView mobileNoTextView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.emailTextView)
    TextView emailTextView;
    @BindView(R.id.mobileNumberTextView)
    TextView addressTextView;
    @BindView(R.id.MakeTextView)
    TextView MakeTextView;
    @BindView(R.id.ModelTextView)
    TextView ModelTextView;
    @BindView(R.id.addressTextView)
    TextView vehicleNoTextView;

    @BindView(R.id.serviceSpinner)
    Spinner serviceSpinner;
    @BindView(R.id.serviceDate)
    EditText serviceDate;
    @BindView(R.id.descriptionEditText)
    EditText descriptionEditText;
    @BindView(R.id.addMoreButton)
    Button addMoreButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_booking);
        setTitle(getString(R.string.existingBooking));
        // Bound after setContentView, because the lookup searches the window's decor view and
        // throws for a missing id.
        ButterKnife.bind(this);
        context = this;
    }

    /**
     * Wraps the base context with Calligraphy so its font settings reach the views inflated here.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

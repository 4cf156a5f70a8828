/*
 * Shows the new-booking screen. It sets the layout and title, then binds the search icon, search
 * field and add-new button through ButterKnife without attaching any listeners.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewBookingActivity extends BaseActivity {
    @BindView(R.id.searchIcon)
    ImageView searchIcon;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.addNewButton)
    Button addNewButton;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_booking);
        setTitle(getString(R.string.newBooking));

        // ButterKnife.bind must follow setContentView, because it looks up the @BindView ids in
        // the inflated layout.
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its fonts apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

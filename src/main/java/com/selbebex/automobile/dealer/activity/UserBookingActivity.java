package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.HistoryPagerAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Leads from the customer app in three tabs: user bookings, instant services and enquiries. Each
 * tab is a fragment that loads its own list; this screen does no network work. It does not
 * override onActivityResult, so results of screens started by a tab reach that tab's fragment.
 */
public class UserBookingActivity extends BaseActivity {

    private static final int NUMBER_OF_TABS = 3;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_booking);
        setTitle(getString(R.string.leadsTitle));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Titles in the order of HistoryPagerAdapter.getItem: bookings, instant services, enquiries.
        CharSequence[] titles = new CharSequence[]{getString(R.string.bookingsTab),
                getString(R.string.instantServiceTab), getString(R.string.enquiriesTab)};
        viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager(), titles, NUMBER_OF_TABS));
        // Keeps all three fragments alive, so switching tabs does not reload their lists.
        viewPager.setOffscreenPageLimit(NUMBER_OF_TABS - 1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

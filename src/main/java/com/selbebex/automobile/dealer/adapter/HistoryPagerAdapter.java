/*
 * Supplies three tab pages: positions 0, 1 and 2 give a user booking, instant booking and user
 * enquiry fragment, and any other position falls back to a user booking fragment. The tab count
 * and titles are taken from the constructor.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selbebex.automobile.dealer.fragment.InstantBookingFragment;
import com.selbebex.automobile.dealer.fragment.UserBookingFragment;
import com.selbebex.automobile.dealer.fragment.UserEnquiryFragment;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {
    int NumbOfTabs;
    CharSequence Titles[];

    public HistoryPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment instance is returned on every call.
        switch (position) {
            case 0:
                return new UserBookingFragment();

            case 1:
                return new InstantBookingFragment();
            case 2:
                return new UserEnquiryFragment();


        }
        return new UserBookingFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or a tab past its end throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }


    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}

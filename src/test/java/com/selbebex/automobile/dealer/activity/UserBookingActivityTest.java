package com.selbebex.automobile.dealer.activity;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserBookingActivityTest extends AppTest {

    private static String name(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.nameTextView)).getText().toString();
    }

    @Test
    public void leadsBoxCountsOpenBookingsAndOpensTheThreeTabsWhoseBookingsPageOnScroll() {
        login();
        HomeActivity home = start(HomeActivity.class);
        TextView count = home.findViewById(R.id.leadsCountTextView);
        waitFor(() -> "11".equals(count.getText().toString()));
        click(home, R.id.leadsLayout);
        UserBookingActivity leads = start(UserBookingActivity.class, nextStarted(home, UserBookingActivity.class));

        TabLayout tabs = leads.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(leads.getString(R.string.bookingsTab), tabs.getTabAt(0).getText().toString());
        assertEquals(leads.getString(R.string.instantServiceTab), tabs.getTabAt(1).getText().toString());
        assertEquals(leads.getString(R.string.enquiriesTab), tabs.getTabAt(2).getText().toString());
        RecyclerView bookings = leads.findViewById(R.id.bookingRecyclerView);
        RecyclerView services = leads.findViewById(R.id.serviceRecyclerView);
        RecyclerView enquiries = leads.findViewById(R.id.enquiryRecyclerView);
        waitFor(() -> bookings.getAdapter() != null && services.getAdapter() != null && enquiries.getAdapter() != null);
        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals(3, enquiries.getAdapter().getItemCount());

        // Eleven open bookings, newest first, ten a page: the last row of page one brings page two.
        assertEquals(10, bookings.getAdapter().getItemCount());
        assertEquals("Priya Menon", name(bookings, 0));
        assertEquals("Gita Nair", name(bookings, 9));
        waitFor(() -> bookings.getAdapter().getItemCount() == 11);
        assertEquals("Farhan Ali", name(bookings, 10));
    }
}

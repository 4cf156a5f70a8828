/*
 * Follows the dashboard's leads tile to the enquiries tab and into one enquiry's details. It
 * checks that the row and the details screen show the same server record, including the contact,
 * description, kilometres, variant and year.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EnquiryDetailsActivityTest extends AppTest {

    @Test
    public void enquiriesTabListsEnquiriesAndTheDetailsShowTheCustomersQuestion() {
        login();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.leadsLayout);
        UserBookingActivity leads = start(UserBookingActivity.class, nextStarted(home, UserBookingActivity.class));
        ((ViewPager) leads.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView enquiries = leads.findViewById(R.id.enquiryRecyclerView);
        waitFor(() -> enquiries.getAdapter() != null);
        // The server returns three enquiries, and the newest comes first.
        assertEquals(3, enquiries.getAdapter().getItemCount());
        View newest = row(enquiries, 0);
        assertEquals("Mohan Das", text(newest, R.id.customerNameTextView));
        assertEquals("Hyundai i20", text(newest, R.id.makeTextView));
        assertEquals("TN/03/AA/8888", text(newest, R.id.vehicleNoTextView));

        // The click goes to the row's enquiryLayout, which is where the click listener sits.
        newest.findViewById(R.id.enquiryLayout).performClick();
        EnquiryDetailsActivity details = start(EnquiryDetailsActivity.class, nextStarted(leads, EnquiryDetailsActivity.class));
        // The decor view spans the whole window, so every details field can be found from it.
        View screen = details.getWindow().getDecorView();
        assertEquals(View.VISIBLE, details.findViewById(R.id.enquiryLayout).getVisibility());
        assertEquals("Mohan Das", text(screen, R.id.customerName));
        assertEquals("9333300002", text(screen, R.id.customerNo));
        assertEquals("mohan@example.com", text(screen, R.id.email));
        assertEquals("Brake pads squeaking", text(screen, R.id.description));
        assertEquals("51000", text(screen, R.id.kmsDriven));
        assertEquals("Asta", text(screen, R.id.vehicleVarient));
        assertEquals("2018", text(screen, R.id.mfgYear));
    }
}

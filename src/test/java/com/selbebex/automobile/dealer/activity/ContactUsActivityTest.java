/*
 * Opens the contact screen from the dashboard drawer's entry at position 3 and checks the admin
 * and technical email and mobile fields it shows.
 */
package com.selbebex.automobile.dealer.activity;

import android.view.View;
import android.widget.ListView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ContactUsActivityTest extends AppTest {

    @Test
    public void drawerShowsTheContactsOfTheStoredAppInfo() {
        login();
        HomeActivity home = start(HomeActivity.class);
        // Waits for stored app info before the drawer is used, since the contacts shown are
        // expected to match it.
        waitFor(() -> AppUtils.getAppInfo(app) != null);
        ListView drawer = home.findViewById(R.id.navListView);
        // A null view is enough for performItemClick, which runs the list's item click listener
        // with the given position and id.
        drawer.performItemClick(null, 3, drawer.getItemIdAtPosition(3));
        ContactUsActivity contact = start(ContactUsActivity.class, nextStarted(home, ContactUsActivity.class));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contactLayout).getVisibility());
        assertEquals("admin@example.com", text(contact, R.id.adminEmailTextView));
        assertEquals("9840000001", text(contact, R.id.adminMobileTextView));
        assertEquals("support@example.com", text(contact, R.id.technicalEmailTextView));
        assertEquals("9840000002", text(contact, R.id.technicalMobileTextView));
    }
}

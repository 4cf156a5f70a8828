/*
 * Tests the leads screen's three tabs, bookings, instant services and enquiries, and their paged
 * lists. openTwoPageLeads seeds extra instant services and enquiries so each tab has eleven rows
 * over two pages of ten. tab finds the fragment holding a given list so the tests can call its
 * refresh listener directly. The tests cover paging on scroll, a pull that cancels an in-flight
 * page two, a pull with no network, and a refused page two that leaves page one listed.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.WorkshopInfo;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class UserBookingActivityTest extends AppTest {

    private static String name(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll; idling the main looper runs the layout so a
        // view holder exists at that position.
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
        // Eleven open bookings are seeded, so the leads box is awaited until it reads 11.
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
        // Services and enquiries hold three rows each here, so each fits on one page.
        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals(3, enquiries.getAdapter().getItemCount());

        // Eleven open bookings, newest first, ten a page: the last row of page one brings page two.
        assertEquals(10, bookings.getAdapter().getItemCount());
        assertEquals("Priya Menon", name(bookings, 0));
        assertEquals("Gita Nair", name(bookings, 9));
        waitFor(() -> bookings.getAdapter().getItemCount() == 11);
        // Row 10 is the oldest booking and the only one on page two.
        assertEquals("Farhan Ali", name(bookings, 10));
    }

    /**
     * The three lists in tab order; the tests loop over them so every tab is checked the same way.
     */
    private static final int[] LISTS = {R.id.bookingRecyclerView, R.id.serviceRecyclerView, R.id.enquiryRecyclerView};

    /** Leads opened with eleven rows, two pages, in each tab; every tab's first page shown. */
    private UserBookingActivity openTwoPageLeads() {
        // Three seeded rows plus eight copies make 11 per tab, one more than a page of ten.
        server().addCopies("instant_services", 8);
        server().addCopies("enquiries", 8);
        // Started directly rather than from the dashboard, so no count has to be awaited first.
        UserBookingActivity leads = start(UserBookingActivity.class);
        for (int id : LISTS) {
            RecyclerView list = leads.findViewById(id);
            waitFor(() -> list.getAdapter() != null);
        }
        return leads;
    }

    /** The tab whose page holds the list. */
    private static Fragment tab(UserBookingActivity leads, int listId) {
        // Each tab fragment's view is searched for the list id; the first fragment whose view
        // holds it is returned.
        for (Fragment tab : leads.getSupportFragmentManager().getFragments()) {
            if (tab.getView().findViewById(listId) != null) {
                return tab;
            }
        }
        throw new AssertionError("no tab for " + listId);
    }

    @Test
    public void aPullWhilePageTwoLoadsReplacesThatLoadAndPagingStartsOver() {
        login();
        UserBookingActivity leads = openTwoPageLeads();
        for (int id : LISTS) {
            RecyclerView list = leads.findViewById(id);
            RecyclerView.Adapter<?> before = list.getAdapter();
            assertEquals(10, before.getItemCount());
            // Scrolling far past the end reaches the last row of page one, which requests page
            // two.
            list.scrollBy(0, 100000);
            // Pulled before page two's answer is in: the refresh goes, and page two's answer is dropped.
            ((SwipeRefreshLayout.OnRefreshListener) tab(leads, id)).onRefresh();
            // A new adapter object marks the refreshed page one; identity is compared because both
            // pages show 10 rows.
            waitFor(() -> list.getAdapter() != before);
            assertEquals(10, list.getAdapter().getItemCount());
            // Paging must work again after the refresh, bringing the count back to 11.
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == 11);
        }
    }

    @Test
    public void aPullOfflineStopsEachTabsSpinner() {
        login();
        UserBookingActivity leads = openTwoPageLeads();
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) leads.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : LISTS) {
            Fragment tab = tab(leads, id);
            SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeRefreshLayout);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
            // Checked with no wait: the offline path must stop the spinner before onRefresh
            // returns.
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void aRefusedPageTwoOfEnquiriesKeepsPageOneListed() {
        WorkshopInfo workshop = login();
        UserBookingActivity leads = openTwoPageLeads();
        // The stored auth token is replaced, so the next request, page two of enquiries, is
        // refused.
        workshop.setAuthToken("expired");
        AppUtils.setWorkshopInfo(workshop, app);
        RecyclerView enquiries = leads.findViewById(R.id.enquiryRecyclerView);
        View page = tab(leads, R.id.enquiryRecyclerView).getView();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefreshLayout);
        // Every answer stops the spinner: the sign that page two's refusal is in.
        swipe.setRefreshing(true);
        enquiries.scrollBy(0, 100000);
        waitFor(() -> !swipe.isRefreshing());
        // Page one's rows stay visible and the no-results view stays hidden after the refusal.
        assertEquals(View.VISIBLE, enquiries.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.noResultFound).getVisibility());
    }
}

/*
 * Follows the dashboard's leads tile to the instant services tab and into the newest request. It
 * checks the row, the details fields and the map. The map check reads the GoogleMap through
 * getMapAsync and expects one marker, with the camera centred on that same position.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class InstantDetailsActivityTest extends AppTest {

    @Test
    public void instantServicesTabListsRequestsAndTheDetailsMarkTheCustomersPlace() {
        login();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.leadsLayout);
        UserBookingActivity leads = start(UserBookingActivity.class, nextStarted(home, UserBookingActivity.class));
        ((ViewPager) leads.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView services = leads.findViewById(R.id.serviceRecyclerView);
        waitFor(() -> services.getAdapter() != null);
        assertEquals(3, services.getAdapter().getItemCount());
        View newest = row(services, 0);
        assertEquals("Janani Ravi", text(newest, R.id.nameTextView));
        assertEquals("TN/06/UV/5555", text(newest, R.id.vehicleNoTextView));
        assertEquals("Oil Change", text(newest, R.id.serviceTextView));

        newest.findViewById(R.id.bookingLayout).performClick();
        InstantDetailsActivity details = start(InstantDetailsActivity.class, nextStarted(leads, InstantDetailsActivity.class));
        // The decor view spans the whole window, so every details field can be found from it.
        View screen = details.getWindow().getDecorView();
        assertEquals("Janani Ravi", text(screen, R.id.customerName));
        assertEquals("9222200002", text(screen, R.id.customerNo));
        assertEquals("Maruti Suzuki", text(screen, R.id.brand));
        assertEquals("Swift", text(screen, R.id.model));
        assertEquals("Oil change due", text(screen, R.id.description));
        // The cost is shown as a decimal, so 1200 reads 1200.0.
        assertEquals("1200.0", text(screen, R.id.costTextView));
        assertEquals("18 Nungambakkam High Road, Chennai", text(screen, R.id.address));

        // The callback can only set a final reference, so an AtomicReference carries the map out
        // of it.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        // Exactly one marker, at the customer's coordinates.
        assertEquals(1, map.get().getMarkers().size());
        assertEquals(new LatLng(13.0604, 80.2496), map.get().getMarkers().get(0).getPosition());
        // The camera is centred on the marker.
        assertEquals(new LatLng(13.0604, 80.2496), map.get().getCameraPosition().target);
    }
}

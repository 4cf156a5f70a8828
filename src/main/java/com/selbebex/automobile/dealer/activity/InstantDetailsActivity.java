/*
 * Shows the details of one instant service request, passed as a serializable extra, with a map
 * marker at the request's coordinates. onCreate binds the views, starts loading the map
 * asynchronously, reads the extra and fills the text fields, hiding optional rows whose values are
 * empty. When the map arrives, onMapReady reads the same instantService field. If it has both
 * coordinates, it places a single marker through setUpMap and centres the camera on it.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.InstantService;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InstantDetailsActivity extends BaseActivity implements OnMapReadyCallback {
    private TextView nameTextView,
            noTextView,
            date,
            brand,
            model,
            vehicleNo,
            serviceType,
            descTextView,
            address,
            email, variant, mfgYear,
            kmsDriven, fuelType;
    /**
     * Bound by ButterKnife in onCreate rather than by findViewById. It is package-visible so the
     * generated binding class can assign it.
     */
    @BindView(R.id.costTextView)
    TextView costTextView;
    private Context context;
    private InstantService instantService;
    private LinearLayout addressLayout, descLayout, fuelLayout, variantLayout, yearLayout;
    private Fragment map;
    private GoogleMap mMap;
    private Marker marker;
    private LatLng addresslocation;
    /**
     * Starting values set in onCreate; setUpMap overwrites both with the marker's position.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_details);
        setTitle(getString(R.string.details));
        // Binding must follow setContentView so that costTextView can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;
        latitude = 13.0971015;
        longitude = 80.253882;
        // mMap is always null at this point in onCreate, so the map is always requested; the
        // result arrives later in onMapReady.
        if (mMap == null) {
            // Assumes the layout holds a SupportMapFragment with the id map; otherwise the cast or
            // the getMapAsync call fails.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
        initializeViews();
        getBundle();
        // Without the extra, every field keeps its layout text and the optional rows stay as the
        // layout defines them.
        if (instantService != null) {
            nameTextView.setText(instantService.getCustomerName());
            noTextView.setText(instantService.getCusPhoneNo());
            date.setText(AppUtils.convertDateTimeStringTodate(instantService.getDate()));
            brand.setText(instantService.getMake());
            model.setText(instantService.getModel());
            vehicleNo.setText(instantService.getVehicleNo());
            serviceType.setText(instantService.getServiceName());
            descTextView.setText(instantService.getDescription());
            // The cost is shown as the plain string form of the number, with no currency
            // formatting.
            costTextView.setText(String.valueOf(instantService.getServiceCost()));
            email.setText(instantService.getCusEmail());
            address.setText(instantService.getAddress());
            kmsDriven.setText(instantService.getKmsDriven());
            fuelType.setText(instantService.getFuelType());
            variant.setText(instantService.getVehicleVariant());
            mfgYear.setText(instantService.getManufactureYear());
            // The address, fuel, variant, description and year rows are hidden when their value is
            // null or empty; the other fields are always shown.
            addressLayout.setVisibility(instantService.getAddress() != null && !TextUtils.isEmpty(instantService.getAddress()) ? View.VISIBLE : View.GONE);
            fuelLayout.setVisibility(instantService.getFuelType() != null && !TextUtils.isEmpty(instantService.getFuelType()) ? View.VISIBLE : View.GONE);
            variantLayout.setVisibility(instantService.getVehicleVariant() != null && !TextUtils.isEmpty(instantService.getVehicleVariant()) ? View.VISIBLE : View.GONE);
            descLayout.setVisibility(instantService.getDescription() != null && !TextUtils.isEmpty(instantService.getDescription()) ? View.VISIBLE : View.GONE);
            yearLayout.setVisibility(instantService.getManufactureYear() != null && !TextUtils.isEmpty(instantService.getManufactureYear()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * instantService stays null when there are no extras or the key is missing, which the null
     * checks in onCreate and onMapReady rely on.
     */
    private void getBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("InstantServiceDetails")) {
                instantService = (InstantService) b.getSerializable("InstantServiceDetails");
            }
        }
    }

    private void initializeViews() {
        nameTextView = (TextView) findViewById(R.id.customerName);
        noTextView = (TextView) findViewById(R.id.customerNo);
        date = (TextView) findViewById(R.id.dateTextView);
        brand = (TextView) findViewById(R.id.brand);
        model = (TextView) findViewById(R.id.model);
        vehicleNo = (TextView) findViewById(R.id.vehicleNo);
        serviceType = (TextView) findViewById(R.id.serviceType);
        descTextView = (TextView) findViewById(R.id.description);
        email = (TextView) findViewById(R.id.email);
        address = (TextView) findViewById(R.id.address);
        kmsDriven = (TextView) findViewById(R.id.kmsDriven);
        fuelType = (TextView) findViewById(R.id.fuelType);
        variant = (TextView) findViewById(R.id.vehicleVarient);
        mfgYear = (TextView) findViewById(R.id.mfgYear);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        descLayout = (LinearLayout) findViewById(R.id.descLayout);
        fuelLayout = (LinearLayout) findViewById(R.id.fuelLayout);
        variantLayout = (LinearLayout) findViewById(R.id.variantLayout);
        yearLayout = (LinearLayout) findViewById(R.id.yearLayout);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setTrafficEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // The local latitude and longitude strings shadow the fields. Both must be non-empty, and
        // a non-numeric value makes Double.parseDouble throw NumberFormatException.
        if (instantService != null) {
            String latitude = instantService.getLatitude();
            String longitude = instantService.getLongitude();
            if (latitude != null && !TextUtils.isEmpty(latitude) && longitude != null && !TextUtils.isEmpty(longitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // This camera update repeats the move that setUpMap already makes at zoom 14 on
                // the same point.
                CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(latLng).zoom(14).build());
                String name = getString(R.string.app_name);
                setUpMap(latLng, name);
                mMap.moveCamera(center);
            }
        }
    }

    /**
     * Removes any earlier marker so at most one is shown, records its coordinates in the fields
     * and centres the camera on it at zoom 14. The marker title is the name passed in, which
     * onMapReady sets to the app name.
     */
    private void setUpMap(LatLng latLng, String addressName) {
        if (mMap != null) {
            if (marker != null) {
                marker.remove();
            }
            //For dropping a marker at a point on the Map
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            marker = mMap.addMarker(new MarkerOptions().title(addressName).position(latLng));
            //For zooming automatically to the location of the marker
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(14).build());
            mMap.moveCamera(cameraUpdate);
        } else {
            Toast.makeText(context, "Invalid bundleAddressString", Toast.LENGTH_SHORT).show();
        }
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

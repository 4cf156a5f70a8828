/*
 * Shows one Booking passed in through the launching Intent: it fills text views from it and puts a
 * marker on a Google map at the booking's coordinates. onCreate binds the views, reads the extra
 * and picks which buttons and pickup rows show, from the acknowledgement flag and the pickup time.
 * The map is filled in later, when onMapReady fires. Acknowledge and delete post the booking id
 * with the workshop auth token through ServiceManager, guarded by the shared isService flag.
 * Success, or an OK result from AddBookingActivity, closes this screen with RESULT_OK.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AcknowledgementBookingResponse;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.modal.DeleteBookingResponse;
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
import com.loopj.android.http.RequestParams;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * <code>UserBookingDetailActivity</code> Displays the details of a
 * particular Booking.
 */

public class UserBookingDetailActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * These views are looked up by id in initializeViews; the annotated fields further down are
     * filled by ButterKnife.bind instead.
     */
    private TextView nameTextView;
    private TextView noTextView;
    private TextView followUpDate;
    private TextView brand;
    private TextView model;
    private TextView vehicleNo;
    private TextView serviceType;
    private Button addButton;
    private Button deleteButton;

    private Context context;
    /**
     * True while an acknowledge or delete request is in flight. It is set before the call and
     * cleared in both callbacks, so taps made before a response arrives send nothing.
     */
    private boolean isService;
    /**
     * Read from the "UserBookingDetails" extra; when that extra is absent it stays null and the
     * text views keep their layout values.
     */
    private Booking booking;
    /**
     * Matched in onActivityResult to recognise the return from AddBookingActivity.
     */
    private int ADD_BOOKING_REQ_CODE = 786;
    /**
     * Null until onMapReady assigns it; setUpMap checks it before adding a marker.
     */
    private GoogleMap mMap;
    private Fragment map;
    /**
     * Only one marker is kept at a time; setUpMap removes the previous one before adding the next.
     */
    private Marker marker;
    private LatLng addresslocation;
    /**
     * Overwritten by setUpMap with the position of the marker it places.
     */
    private double longitude;
    private double latitude;
    @BindView(R.id.ackButton)
    Button ackButton;
    @BindView(R.id.pickUpTimeTextView)
    TextView pickUpTimeTextView;
    @BindView(R.id.pickUpDateTextView)
    TextView pickUpDateTextView;
    @BindView(R.id.pickUpTimeLayout)
    LinearLayout pickUpTimeLayout;
    @BindView(R.id.pickUpDateLayout)
    LinearLayout pickUpDateLayout;
    @BindView(R.id.mapLayout)
    LinearLayout mapLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_booking_details);


        setTitle(getString(R.string.remainderDetailsTitle));
        context = UserBookingDetailActivity.this;
        // Must follow setContentView so the annotated views exist; ackButton and the pickup and
        // map layouts are used below.
        ButterKnife.bind(this);

        // Starting values for the stored coordinates; setUpMap replaces both once a marker is
        // placed.
        latitude = 13.0971015;
        longitude = 80.2538820;
        // mMap is still null in onCreate, so the fragment is always asked for its map; onMapReady
        // runs later, after the fields below are filled.
        if (mMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }


        // Views are found and booking is read before any of them is used below.
        initializeViews();
        getBundle();
        if (booking != null) {
            nameTextView.setText(booking.getCustomerName());
            noTextView.setText(booking.getCustomerPhoneNo());
            followUpDate.setText(AppUtils.convertstringTodate1(booking.getServiceDate()));
            brand.setText(booking.getBrand());
            model.setText(booking.getModal());
            vehicleNo.setText(booking.getVehicleNo());
            serviceType.setText(booking.getServiceType());
            // A flag of 0 shows the acknowledge button and hides add. A flag of 1 shows add but
            // leaves ackButton at its layout visibility. Any other value changes neither button.
            if (booking.getIsAcknowledged() == 0) {
                ackButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
            } else if (booking.getIsAcknowledged() == 1)
                addButton.setVisibility(View.VISIBLE);


            // The same pickup string feeds both the date and the time text. Without a pickup time,
            // the map and both pickup rows are hidden; onMapReady can still show or hide the map
            // again later.
            if (booking.getPickUpDateTime() != null) {
                mapLayout.setVisibility(View.VISIBLE);
                pickUpDateTextView.setText(AppUtils.convertstringTodate2(booking.getPickUpDateTime()));
                pickUpTimeTextView.setText(AppUtils.convertstringToTime(booking.getPickUpDateTime()));
            } else

            {
                mapLayout.setVisibility(View.GONE);
                pickUpDateLayout.setVisibility(View.GONE);
                pickUpTimeLayout.setVisibility(View.GONE);
            }

        }


        // Add and delete go through onClick below; ackButton's listener is set by the binding
        // class instead.
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


    }

    private void initializeViews() {
        nameTextView = findViewById(R.id.customerName);
        noTextView = findViewById(R.id.customerNo);
        followUpDate = findViewById(R.id.followUpDate);
        brand = findViewById(R.id.brand);
        model = findViewById(R.id.model);
        vehicleNo = findViewById(R.id.vehicleNo);
        serviceType = findViewById(R.id.serviceType);
        addButton = findViewById(R.id.addButton);
        deleteButton = findViewById(R.id.deleteButton);
    }

    /**
     * Gets the intent extras
     */
    private void getBundle() {
        // Missing extras or a missing key leave booking unchanged, which is null on a fresh start.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("UserBookingDetails")) {
                booking = (Booking) bundle.getSerializable("UserBookingDetails");
            }
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.addButton:
                addServiceBooking();
                break;
            case R.id.deleteButton:
                deleteBooking();
                break;
        }
    }

    /**
     * Delete a booking service api call
     */

    private void deleteBooking() {
        // When offline, only an alert is shown and no request is built.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(
                    context,
                    getResources()
                            .getString(R.string.title_of_data_connection),
                    getResources()
                            .getString(R.string.title_of_data_message),
                    getResources().getString(
                            R.string.ok), null, null, null);
        } else {
            // Request carries the auth token from the stored workshop info and the booking id as a
            // string.
            RequestParams deleteBookingParam = new RequestParams();
            deleteBookingParam.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            deleteBookingParam.put("booking_id", String.valueOf(booking.getBookingId()));

            // If a request is already running, this tap is dropped with no message.
            if (!isService) {
                // Message 101 goes out before the request and 102 in each callback, so every 101
                // is followed by one 102.
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;
                ServiceManager
                        .deleteBooking(
                                context,
                                deleteBookingParam,
                                new ServiceResponseListener<DeleteBookingResponse>() {


                                    @Override
                                    public void onSuccess(
                                            DeleteBookingResponse response) {
                                        isService = false;
                                        mainCategoryHandler.sendEmptyMessage(102);
                                        String message;
                                        // A non-error response shows the server message, sets
                                        // RESULT_OK and finishes so the caller sees the change. An
                                        // error response shows the message and stays open. A null
                                        // response only clears the flag.
                                        if (response != null && !response.isError()) {
                                            message = response.getMessage();
                                            Utils.displayToast(
                                                    context,
                                                    message,
                                                    Toast.LENGTH_SHORT);
                                            setResult(RESULT_OK);
                                            finish();
                                        } else if (response != null) {
                                            message = response.getMessage();
                                            Utils.displayToast(
                                                    context,
                                                    message,
                                                    Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onFailure(
                                            Throwable throwable,
                                            String errorResponse) {
                                        // Failure clears the flag so the user can retry, then
                                        // shows the server-failure alert; the activity stays open.
                                        isService = false;
                                        mainCategoryHandler.sendEmptyMessage(102);
                                        showAlert(
                                                context,
                                                getResources()
                                                        .getString(
                                                                R.string.server_failed),
                                                getResources()
                                                        .getString(
                                                                R.string.server_unavailable),
                                                getResources()
                                                        .getString(
                                                                R.string.ok), null, null,
                                                null);
                                    }
                                });
            }
        }
    }

    /**
     * Mark a particular booking as Acknowledged api
     */
    @OnClick(R.id.ackButton)
    public void AckButtonClicked(View view) {
        // Wired by @OnClick through the binding class. It follows the same offline check, busy
        // flag and handler messages as deleteBooking, against the acknowledgement call.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(
                    context,
                    getResources()
                            .getString(R.string.title_of_data_connection),
                    getResources()
                            .getString(R.string.title_of_data_message),
                    getResources().getString(
                            R.string.ok), null, null, null);
        } else {
            RequestParams acknowledgeBookingParam = new RequestParams();
            acknowledgeBookingParam.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            acknowledgeBookingParam.put("booking_id", String.valueOf(booking.getBookingId()));

            if (!isService) {
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;
                ServiceManager.acknowledgementBooking(context, acknowledgeBookingParam, new ServiceResponseListener<AcknowledgementBookingResponse>() {
                    @Override
                    public void onSuccess(AcknowledgementBookingResponse response) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        String message;
                        // The outcome matches delete: success finishes with RESULT_OK, an error
                        // response only shows its message, and null only clears the flag.
                        if (response != null && !response.isError()) {
                            message = response.getMessage();
                            Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                            setResult(RESULT_OK);
                            finish();
                        } else if (response != null) {
                            message = response.getMessage();
                            Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        }                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorResponse) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        showAlert(
                                context,
                                getResources()
                                        .getString(
                                                R.string.server_failed),
                                getResources()
                                        .getString(
                                                R.string.server_unavailable),
                                getResources()
                                        .getString(
                                                R.string.ok), null, null,
                                null);
                    }
                });
            }
        }
    }

    /**
     * Opens AddBookingActivity for the current booking.
     */

    private void addServiceBooking() {
        // Passes the current Booking under the same key this activity reads it from; the request
        // code brings the result back to onActivityResult.
        Intent addServiceBooking = new Intent(context, AddBookingActivity.class);
        addServiceBooking.putExtra("UserBookingDetails", booking);
        startActivityForResult(addServiceBooking, ADD_BOOKING_REQ_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but super's result is still returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK from the add screen closes this one, passing RESULT_OK on to its caller; any
        // other result leaves it open.
        if (requestCode == ADD_BOOKING_REQ_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it, so views inflated
        // here go through the wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map settings are applied even when no booking or coordinates exist.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setTrafficEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Without a booking, the map is configured but no marker is added and mapLayout is left as
        // it is.
        if (booking != null) {
            // These local strings shadow the double fields of the same name, which are not touched
            // here.
            String latitude = "";
            String longitude = "";
            latitude = booking.getLatitude();
            longitude = booking.getLongitude();


            // Both strings must be non-empty. For example, "12.5" and "77.25" become LatLng(12.5,
            // 77.25) with the camera at zoom 14.
            if (latitude != null && !TextUtils.isEmpty(latitude) && longitude != null && !TextUtils.isEmpty(longitude)) {
                LatLng myLocation = new LatLng
                        (Double.parseDouble(latitude),
                                Double.parseDouble(longitude));
                // setUpMap moves the camera to the same target and zoom, so the camera is set
                // twice.
                CameraUpdate update = CameraUpdateFactory
                        .newCameraPosition
                                (new CameraPosition.Builder()
                                        .target(myLocation).zoom
                                                (14).build());

                // The marker is titled with the app name, not with any booking text.
                setUpMap(myLocation, (getString(R.string.app_name)));
                mMap.moveCamera(update);
                mapLayout.setVisibility(View.VISIBLE);


            } else {

                // Missing coordinates hide the map section even if a pickup time showed it in
                // onCreate.
                mapLayout.setVisibility(View.GONE);
            }

        }


    }

    private void setUpMap(LatLng bundleAddressLatLng, String bundleAddressString) {

        // The marker and camera are only set once the map exists; onMapReady assigns mMap before
        // it calls here.
        if (mMap != null) {
            if (marker != null) {
                marker.remove();
            }
            // The last marker position is kept in the fields.
            latitude = bundleAddressLatLng.latitude;
            longitude = bundleAddressLatLng.longitude;
            marker = mMap.addMarker(new MarkerOptions()
                    .title(bundleAddressString).position(bundleAddressLatLng));

            CameraUpdate update = CameraUpdateFactory
                    .newCameraPosition
                            (new CameraPosition.Builder()
                                    .target(bundleAddressLatLng).zoom
                                            (14).build());

            mMap.moveCamera(update);
        } else {
            Toast.makeText(context,
                    "Invalid bundleAddressString",
                    Toast.LENGTH_SHORT).show();
        }

    }
}

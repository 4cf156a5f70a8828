/*
 * Shows one service booking fetched from the server and lets staff move it through four stages:
 * check-in, under progress, vehicle ready and delivered. onCreate reads the booking id from the
 * launching intent and calls getDetails. getDetails stores the reply in dealerBooking and calls
 * updateViews, which fills the fields and calls setUpSwitch to chain the stage switches so that
 * each one opens only after the one before it is on. Turning a switch on starts a sub-screen
 * (signature, employee, final amount) or calls updateStatus directly. onActivityResult then keeps
 * or clears the switch and refetches. isService allows only one request at a time, and RefreshHome
 * events tell EventBus subscribers that the booking changed.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.BookingDetailsResponse;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.RefreshHome;
import com.selbebex.automobile.dealer.modal.UpdateStatusResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One instance listens to both the tile clicks and the switch toggles, so onClick and
 * onCheckedChanged each branch on the id of the view that fired.
 */
public class BookingDetailsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    /**
     * Assigned in onCreate and used for intents, toasts, the offline check and service calls.
     */
    Context context;
    private TextView mobileNoTextView;
    private TextView vehicleNoTextView;
    private TextView modalTextView;
    private TextView serviceTextView;
    private TextView checkInCount;
    private TextView inprogressCount;
    private TextView readyCount;
    private TextView deliveredCount;
    private RelativeLayout checkInImage;
    private RelativeLayout checkInCheckList;
    private RelativeLayout checkInDesc;
    private RelativeLayout inprogressImage;
    private RelativeLayout inprogressAction;
    private RelativeLayout readyImage;
    private RelativeLayout readyCheckList;
    private RelativeLayout deliveredImage;
    private RelativeLayout billLayout,inspectionAmt;
    private RelativeLayout inspectionImage;
    private TextView deliveryDate;
    private TextView inspectionCount;
    /**
     * Text form of the id from the launching intent. It stays null when the intent has no
     * "BookingDetails" extra, and then onCreate never fetches.
     */
    private String bookingId = null;
    /**
     * True while a getDetails or updateStatus request is in flight. Both methods send nothing
     * while it is set, so a second call is dropped rather than queued. Each callback clears it on
     * both success and failure.
     */
    private boolean isService = false;
    private TextView noResultFound;
    private FrameLayout detailsLayout;
    /**
     * Copy passed in by the launching intent. It is used only for the id and for the edit screen,
     * and it is never refreshed from the server.
     */
    private DealerBooking booking;
    /**
     * Latest server copy, null until the first successful getDetails. Every tile, switch and call
     * handler reads this one, not booking.
     */
    private DealerBooking dealerBooking;
    private SwitchCompat checkInSwitch;
    private SwitchCompat underProgressSwitch;
    private SwitchCompat vehicleReadSwitch;
    private SwitchCompat vehicleDeliveredSwitch;
    /**
     * Stage key sent as status_update_type. It is set just before updateStatus runs or the
     * signature screen opens.
     */
    private String STATUS_TYPE = null;
    /**
     * Sent as update_status on every update and never changed here, so each update marks a stage
     * as reached.
     */
    private String STATUS = "true";
    /**
     * Request codes 852 to 856 tell onActivityResult which sub-screen returned, so they must stay
     * distinct from one another.
     */
    private int ADD_IMAGE_REQ_CODE = 852;
    private int ADD_EMPLOYEE_REQ_CODE = 853;
    private int ADD_DIGITAL_SIGNATURE = 856;
    private int ADD_FINAL_AMOUNT_REQ_CODE = 854;
    private int EDIT_SERVICE_REQ_CODE = 855;
    private String ratingBarString;
    private TextView serviceDateTextView;
    private CardView delivery_date_timeLinearLayout;
    private TextView employeeNameTextView;
    private LinearLayout employeeNameLinearLayout;
    private LinearLayout serviceNameLinearLayout;
    private LinearLayout callButton;

    /**
     * These date views are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.checkInDateTextView)
    TextView checkInDateTextView;
    @BindView(R.id.serviceProgressDate)
    TextView serviceProgressDate;
    @BindView(R.id.vehicleReadyDate)
    TextView vehicleReadyDate;
    @BindView(R.id.vehicleDeliveredDate)
    TextView vehicleDeliveredDate;
    @BindView(R.id.checkinDateLayout)
    LinearLayout checkinDateLayout;
    @BindView(R.id.serviceProgressDateLayout)
    LinearLayout serviceProgressDateLayout;
    @BindView(R.id.vehicleReadyDateLayout)
    LinearLayout vehicleReadyDateLayout;
    @BindView(R.id.vehicleDeliveredDateLayout)
    LinearLayout vehicleDeliveredDateLayout;

    /**
     * The same code must be used when asking for the permission and when checking the answer in
     * onRequestPermissionsResult.
     */
    private final int CALL_REQUEST_PERMISSION = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews and ButterKnife.bind look up views in it.
        setContentView(R.layout.activity_booking_details);
        initializeViews();
        context = this;
        ButterKnife.bind(this);
        // getBundle fills bookingId, so it has to run before the id check and the fetch.
        getBundle();
        if (bookingId != null)
            getDetails();

        // Every tile goes to onClick. The switches get their listeners later, in setUpSwitch, and
        // only once their stage is allowed.
        checkInImage.setOnClickListener(this);
        checkInCheckList.setOnClickListener(this);
        checkInDesc.setOnClickListener(this);
        inprogressImage.setOnClickListener(this);
        inprogressAction.setOnClickListener(this);
        readyImage.setOnClickListener(this);
        readyCheckList.setOnClickListener(this);
        deliveredImage.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    /**
     * Reads the serialized booking under "BookingDetails". Without that extra, both booking and
     * bookingId stay null.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("BookingDetails")) {
                booking = (DealerBooking) bundle.getSerializable("BookingDetails");
                // String.valueOf gives the text that getDetails sends as booking_id.
                bookingId = String.valueOf(booking.getBookingId());
            }
        }
    }

    /**
     * Looks up the non-ButterKnife views by id. It only works after setContentView, because
     * findViewById searches the current layout.
     */
    private void initializeViews()
    {
        mobileNoTextView = (TextView) findViewById(R.id.mobileNoTextView);
        vehicleNoTextView = (TextView) findViewById(R.id.vehicleNoTextView);
        modalTextView = (TextView) findViewById(R.id.modalTextView);
        serviceTextView = (TextView) findViewById(R.id.serviceTextView);
        checkInCount = (TextView) findViewById(R.id.checkInTextView);
        inprogressCount = (TextView) findViewById(R.id.inprogressTextView);
        readyCount = (TextView) findViewById(R.id.readyTextView);
        deliveredCount = (TextView) findViewById(R.id.deliveredTextView);
        deliveryDate = (TextView) findViewById(R.id.deliveryDate);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        detailsLayout = (FrameLayout) findViewById(R.id.detailsLayout);
        checkInImage = (RelativeLayout) findViewById(R.id.checkInImage);
        checkInCheckList = (RelativeLayout) findViewById(R.id.checkInCheckList);
        checkInDesc = (RelativeLayout) findViewById(R.id.checkInDesc);
        inprogressImage = (RelativeLayout) findViewById(R.id.progressImage);
        readyImage = (RelativeLayout) findViewById(R.id.readyImage);
        readyCheckList = (RelativeLayout) findViewById(R.id.readyCheckList);
        deliveredImage = (RelativeLayout) findViewById(R.id.deliveredImage);
        inprogressAction = (RelativeLayout) findViewById(R.id.progressDesc);
        billLayout = (RelativeLayout) findViewById(R.id.billLayout);
        checkInSwitch = (SwitchCompat) findViewById(R.id.checkInSwitch);
        underProgressSwitch = (SwitchCompat) findViewById(R.id.inProgressSwitch);
        vehicleReadSwitch = (SwitchCompat) findViewById(R.id.readySwitch);
        vehicleDeliveredSwitch = (SwitchCompat) findViewById(R.id.deliveredSwitch);
        serviceDateTextView = (TextView) findViewById(R.id.serviceDateTextView);
        delivery_date_timeLinearLayout=(CardView)findViewById(R.id.delivery_date_timeLinearLayout);
        employeeNameTextView=(TextView)findViewById(R.id.employeeNameTextView);
        serviceTextView=(TextView)findViewById(R.id.serviceTextView);
        callButton=(LinearLayout)findViewById(R.id.callButton);
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped tile to its screen. The four image tiles all open ImageListActivity and
        // differ only in the stage key passed as AddImageExtra. They use ADD_IMAGE_REQ_CODE, so a
        // RESULT_OK return triggers a refetch. The checklist, description, work checklist and bill
        // screens use plain startActivity, so nothing here refetches when they close.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.checkInImage:
                intent = new Intent(context, ImageListActivity.class);
                intent.putExtra("BookingDetails", dealerBooking);
                intent.putExtra("AddImageExtra", getString(R.string.checkInCompletedKey));
                startActivityForResult(intent, ADD_IMAGE_REQ_CODE);
                break;
            case R.id.checkInCheckList:
                intent = new Intent(context, CheckListActivity.class);
                intent.putExtra("AddCheckListExtra", dealerBooking);
                intent.putExtra("CheckListStatusExtra", getString(R.string.checkInKey));
                startActivity(intent);
                break;
            case R.id.checkInDesc:
                intent = new Intent(context,AddSpareAndLabourActivity.class);
                intent.putExtra("AddDescriptionExtra", dealerBooking);
                startActivity(intent);
                break;
            case R.id.progressImage:
                intent = new Intent(context, ImageListActivity.class);
                intent.putExtra("BookingDetails", dealerBooking);
                intent.putExtra("AddImageExtra", getString(R.string.serviceUnderProgressKey));
                startActivityForResult(intent,ADD_IMAGE_REQ_CODE);
                break;
            case R.id.progressDesc:
                intent=new Intent(context,WorkCheckListActivity.class);
                intent.putExtra("WorkCheckListExtra",dealerBooking);
                startActivity(intent);
                break;
            case R.id.readyImage:
                intent = new Intent(context, ImageListActivity.class);
                intent.putExtra("BookingDetails", dealerBooking);
                intent.putExtra("AddImageExtra", getString(R.string.vehicleReadyKey));
                startActivityForResult(intent,ADD_IMAGE_REQ_CODE);
                break;
            case R.id.readyCheckList:
                intent=new Intent(context,VerifyCheckListActivity.class);
                intent.putExtra("AddCheckListExtra", dealerBooking);
                intent.putExtra("CheckListStatusExtra", getString(R.string.checkInKey));
                startActivity(intent);
                break;
            case R.id.deliveredImage:
                intent = new Intent(context, ImageListActivity.class);
                intent.putExtra("BookingDetails", dealerBooking);
                intent.putExtra("AddImageExtra", getString(R.string.vehicleDeliveredKey));
                startActivityForResult(intent,ADD_IMAGE_REQ_CODE);
                break;
            case R.id.billLayout:
                intent = new Intent(context, BillAmountActivity.class);
                intent.putExtra("BillAmountExtra", dealerBooking);
                intent.putExtra("CheckListStatusExtra", getString(R.string.checkInKey));
                startActivity(intent);
                break;
            case R.id.callButton:
                // Calls only when the loaded booking has a number. updateViews also hides the
                // button in the opposite case.
                if (dealerBooking != null && dealerBooking.getMobileNo() != null) {
                    onMakeCall();
                }
                break;
        }
    }

    private void showFeatureUnderDevelopment() {
        Toast.makeText(context, getString(R.string.featureUnderDevelopment), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.service_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, edit opens the booking editor.
        int id = item.getItemId();

        switch (id) {
            // Both cases fall through to the super call below, so finish does not stop the menu
            // event from reaching the base class.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_edit:
                // Passes the intent copy, not the fetched one. A RESULT_OK return under
                // EDIT_SERVICE_REQ_CODE closes this screen in onActivityResult.
                Intent intent = new Intent(context, AddBookingActivity.class);
                intent.putExtra("BookingDetails", booking);
                startActivityForResult(intent, EDIT_SERVICE_REQ_CODE);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends booking_id and the auth token from the stored workshop info. When offline it shows the
     * offline message in place of the details and sends nothing.
     */
    private void getDetails() {
        RequestParams params = new RequestParams();
        params.put("booking_id", bookingId);
        params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        if (DeviceManager.isDeviceOffline(context)) {
            detailsLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
        } else {
            // While another request is in flight the fetch is skipped and the views keep their
            // last state.
            if (!isService) {
                // 101 shows the progress dialog, 102 closes it
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;
                ServiceManager.getBookingDetails(context, params, new ServiceResponseListener<BookingDetailsResponse>() {
                    @Override
                    public void onSuccess(BookingDetailsResponse response) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // A null reply only closes the progress dialog and leaves the views as
                        // they were.
                        if (response != null) {
                            if (!response.isError()) {
                                noResultFound.setVisibility(View.GONE);
                                detailsLayout.setVisibility(View.VISIBLE);
                                // dealerBooking must be replaced before updateViews, because
                                // updateViews reads only this field.
                                dealerBooking = response.getBooking();
                                // The screen title becomes the customer name from the reply.
                                BookingDetailsActivity.this.setTitle(dealerBooking.getCustomerName());
                                updateViews();
                            } else {
                                String message = response.getMessage();
                                noResultFound.setVisibility(View.VISIBLE);
                                detailsLayout.setVisibility(View.GONE);
                                noResultFound.setText(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // Only the text changes here. The visibility of noResultFound and
                        // detailsLayout stays as the last fetch or offline check left it.
                        noResultFound.setText(getString(R.string.server_unavailable));
                    }
                });

            }
        }
    }

    /**
     * Copies dealerBooking into the views. Each stage date row is shown only when its date is
     * present. Each count badge is hidden with GONE when null, with INVISIBLE when "0" so it keeps
     * its space, and shown otherwise: "3" is visible, "0" is invisible.
     */
    private void updateViews() {
        mobileNoTextView.setText(dealerBooking.getMobileNo());
        if (dealerBooking!=null && dealerBooking.getMobileNo()!=null){
            callButton.setVisibility(View.VISIBLE);
        }else {
            callButton.setVisibility(View.GONE);
        }
        vehicleNoTextView.setText(dealerBooking.getVehicleNo());
        modalTextView.setText(dealerBooking.getMakeName()+" "+dealerBooking.getModel());
        checkInCount.setText(dealerBooking.getCheckInCount());
        inprogressCount.setText(dealerBooking.getInProgressCount());
        readyCount.setText(dealerBooking.getReadyCount());
         deliveredCount.setText(dealerBooking.getDeliveredCount());
         employeeNameTextView.setText(dealerBooking.getAdviserName());
         serviceTextView.setText(dealerBooking.getServiceName());
        // The service date has no row to hide, so a null date leaves whatever text the view
        // already held.
        if (dealerBooking.getServiceDate()!=null) {
            serviceDateTextView.setText(AppUtils.convertDateStringTodate(dealerBooking.getServiceDate()));
        }
        if (dealerBooking.getCheckInDate()!=null) {
            checkinDateLayout.setVisibility(View.VISIBLE);
            checkInDateTextView.setText(AppUtils.convertstringTodate1(dealerBooking.getCheckInDate()));
        } else {
            checkinDateLayout.setVisibility(View.GONE);
        }
        if (dealerBooking.getCheckInDate()!=null) {
            checkinDateLayout.setVisibility(View.VISIBLE);
            checkInDateTextView.setText(AppUtils.convertstringTodate1(dealerBooking.getCheckInDate()));
        } else {
            checkinDateLayout.setVisibility(View.GONE);
        }
        if (dealerBooking.getServiceProgressDate()!=null) {
            serviceProgressDateLayout.setVisibility(View.VISIBLE);
            serviceProgressDate.setText(AppUtils.convertstringTodate1(dealerBooking.getServiceProgressDate()));
        } else {
            serviceProgressDateLayout.setVisibility(View.GONE);
        }
        if (dealerBooking.getVehicleReadyDate() !=null) {
            vehicleReadyDateLayout.setVisibility(View.VISIBLE);
            vehicleReadyDate.setText(AppUtils.convertstringTodate1(dealerBooking.getVehicleReadyDate()));
        } else {
            vehicleReadyDateLayout.setVisibility(View.GONE);
        }
        if (dealerBooking.getCheckInCount()!=null){
            checkInCount.setVisibility(dealerBooking.getCheckInCount().equals("0") ? View.INVISIBLE : View.VISIBLE);
        }else {
            checkInCount.setVisibility(View.GONE);
        }
        if (dealerBooking.getInProgressCount()!=null){
            inprogressCount.setVisibility(dealerBooking.getInProgressCount().equals("0") ? View.INVISIBLE : View.VISIBLE);
        }else {
            inprogressCount.setVisibility(View.GONE);
        }
        if (dealerBooking.getReadyCount()!=null){
            readyCount.setVisibility(dealerBooking.getReadyCount().equals("0") ? View.INVISIBLE : View.VISIBLE);
        }else {
            readyCount.setVisibility(View.GONE);
        }
        if (dealerBooking.getDeliveredCount()!=null){
            deliveredCount.setVisibility(dealerBooking.getDeliveredCount().equals("0") ? View.INVISIBLE : View.VISIBLE);
        }else {
            deliveredCount.setVisibility(View.GONE);
        }
        // The delivery card needs a non-empty date. Both null and "" hide the card.
        if (dealerBooking.getDeliveryDate()!=null && !TextUtils.isEmpty(dealerBooking.getDeliveryDate())) {
            delivery_date_timeLinearLayout.setVisibility(View.VISIBLE);
            deliveryDate.setText(AppUtils.getDeliveryDate(dealerBooking.getDeliveryDate()));
        }else {
            delivery_date_timeLinearLayout.setVisibility(View.GONE);
        }
        if (dealerBooking.getVehicleDeliveredDate() !=null && !TextUtils.isEmpty(dealerBooking.getVehicleDeliveredDate())) {
            vehicleDeliveredDateLayout.setVisibility(View.VISIBLE);
            vehicleDeliveredDate.setText(AppUtils.convertstringTodate1(dealerBooking.getVehicleDeliveredDate()));
        } else {
            vehicleDeliveredDateLayout.setVisibility(View.GONE);
        }
        // Switches are set last, after all the data fields are shown.
        setUpSwitch();
    }
    /**
     * Sets each switch from the server flags, makes completed stages unclickable, and enables a
     * stage only when the one before it is checked. Example: check-in done and under progress not
     * done gives a locked check-in, a clickable under-progress switch with its listener, and an
     * inactive ready switch because under progress is unchecked. Listeners are never removed, so
     * on later calls setChecked can fire onCheckedChanged. That matters only for true, because the
     * handlers ignore false.
     */
    private void setUpSwitch(){
          checkInSwitch.setChecked(dealerBooking.isCheckInCompleted());
          underProgressSwitch.setChecked(dealerBooking.isUnderProgress());
          vehicleReadSwitch.setChecked(dealerBooking.isVehicleReady());
          vehicleDeliveredSwitch.setChecked(dealerBooking.isVehicleCompleted());
        if (dealerBooking.isCheckInCompleted()){
            checkInSwitch.setClickable(false);
        }else {
            checkInSwitch.setClickable(true);
            checkInSwitch.setOnCheckedChangeListener(this);
        }
        if (dealerBooking.isUnderProgress()) {
            underProgressSwitch.setClickable(false);
        }
        if (dealerBooking.isUnderProgress()) {
            underProgressSwitch.setClickable(false);
        }else {
            // Uses the switch state just set above, so the chain follows the server flags.
            if (checkInSwitch.isChecked()) {
                underProgressSwitch.setClickable(true);
                underProgressSwitch.setOnCheckedChangeListener(this);
            }
        }
        if (dealerBooking.isVehicleReady()){
            vehicleReadSwitch.setClickable(false);
        }else {
            if (underProgressSwitch.isChecked()) {
                vehicleReadSwitch.setClickable(true);
                vehicleReadSwitch.setOnCheckedChangeListener(this);
            }
        }
        if (dealerBooking.isVehicleCompleted()){
            vehicleDeliveredSwitch.setClickable(false);
        }else {
            if (vehicleReadSwitch.isChecked()) {
                vehicleDeliveredSwitch.setClickable(true);
                vehicleDeliveredSwitch.setOnCheckedChangeListener(this);
            }
        }

    }
    /**
     * For each sub-screen, RESULT_OK keeps the switch on and refreshes. Any other result sets the
     * switch back off, which fires onCheckedChanged with false and so does nothing more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Images were added for some stage, so refetch to update the counts.
        if (requestCode == ADD_IMAGE_REQ_CODE && resultCode == RESULT_OK){
            getDetails();
        }
        // Only the employee path sends the status from this screen, and it passes the chosen
        // employee id as emp_id. The broadcast goes out before the update request.
        if (requestCode == ADD_EMPLOYEE_REQ_CODE && resultCode == RESULT_OK){
            sendUpdateSuccessBroadcast();
            underProgressSwitch.setChecked(true);
            STATUS_TYPE=getString(R.string.serviceUnderProgressKey);
            updateStatus(data.getStringExtra("EmployeeIdExtra"));
        }else if (requestCode == ADD_EMPLOYEE_REQ_CODE) {
            underProgressSwitch.setChecked(false);
        }
        // No updateStatus call here. The screen marks its result OK, notifies subscribers and
        // refetches so the switches match the server.
        if (requestCode == ADD_DIGITAL_SIGNATURE && resultCode == RESULT_OK){
               setResult(RESULT_OK);
                sendUpdateSuccessBroadcast();
                getDetails();
            checkInSwitch.setChecked(true);
        }else if (requestCode == ADD_DIGITAL_SIGNATURE) {
            checkInSwitch.setChecked(false);
        }
        // Same pattern as the signature path, but for the ready stage and the final-amount screen.
        if (requestCode == ADD_FINAL_AMOUNT_REQ_CODE && resultCode == RESULT_OK){
               sendUpdateSuccessBroadcast();
                vehicleReadSwitch.setChecked(true);
                setResult(RESULT_OK);
                getDetails();
        }else if (requestCode == ADD_FINAL_AMOUNT_REQ_CODE) {
            vehicleReadSwitch.setChecked(false);
        }
        // After an edit the screen closes and passes RESULT_OK back to its caller, so the caller
        // can reload rather than this screen refetching.
        if (requestCode == EDIT_SERVICE_REQ_CODE && resultCode == RESULT_OK){
            sendUpdateSuccessBroadcast();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.checkInSwitch:
                if (isChecked) {
                    STATUS_TYPE = getString(R.string.checkInCompletedKey);
                    Intent intent = new Intent(context, DigitalSignatureActivity.class);
                    intent.putExtra("BookingDetails", dealerBooking);
                    intent.putExtra("StatusTypeString", STATUS_TYPE);
                    startActivityForResult(intent, ADD_DIGITAL_SIGNATURE);
                }
                break;
            case R.id.inProgressSwitch:
                if (isChecked) {
                    assignEmployee();
                }
                break;
            case R.id.readySwitch:
                if (isChecked) {
                   updateFinalAmount();
                }
                break;
            case R.id.deliveredSwitch:
                if (isChecked) {
                    STATUS_TYPE = getString(R.string.vehicleDeliveredKey);
                    updateStatus(null);
                }
                break;
        }
    }
    /**
     * Passes the fetched booking, and the result comes back under ADD_FINAL_AMOUNT_REQ_CODE.
     */
    private void updateFinalAmount(){
        Intent intent=new Intent(context,VechileReadyActivity.class);
        intent.putExtra("BookingDetails", dealerBooking);
        startActivityForResult(intent, ADD_FINAL_AMOUNT_REQ_CODE);
    }
    /**
     * Starts the assign screen with no booking extras. The employee id comes back in
     * EmployeeIdExtra.
     */
    private void assignEmployee() {
        Intent addEmployeeIntent = new Intent(context, AssignEmployeeActivity.class);
        startActivityForResult(addEmployeeIntent, ADD_EMPLOYEE_REQ_CODE);
    }
    /**
     * Sends the booking id, auth token, STATUS_TYPE, STATUS and empId. empId is null for the
     * delivered stage. When offline it shows an alert and sends nothing.
     */
    private void updateStatus(String empId) {
        RequestParams params = new RequestParams();
        params.put("booking_id", String.valueOf(dealerBooking.getBookingId()));
        params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        params.put("status_update_type", STATUS_TYPE);
        params.put("update_status", STATUS);
        params.put("emp_id",empId);
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources().getString(R.string.title_of_data_message), getResources().getString(R.string.ok), null, null, null);
        } else {
            // While another request is in flight the update is dropped without any message.
            if (!isService) {
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;
                ServiceManager.updateBookingStatus(context, params, new ServiceResponseListener<UpdateStatusResponse>() {
                    @Override
                    public void onSuccess(UpdateStatusResponse response) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        if (response != null) {
                            if (!response.isError()) {
                                String message = response.getMessage();
                                // Refetches so dates and switches reflect the new stage, and sets
                                // RESULT_OK so the caller knows the booking changed.
                                getDetails();
                                setResult(RESULT_OK);
                                // Every path here sets STATUS_TYPE before calling updateStatus, so
                                // the broadcast goes out on each successful update.
                                if (STATUS_TYPE!=null) {
                                    sendUpdateSuccessBroadcast();
                                }
                            } else {
                                String message = response.getMessage();
                                Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                                // The switch turned on for this update goes back to the stored stage.
                                setUpSwitch();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        showAlert(context, getResources().getString(R.string.server_failed), getResources().getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                        // Rebuilds the switches from the last fetched booking, which turns the one
                        // the user just switched on back off.
                        setUpSwitch();

                    }
                });
            }
        }
    }
    /**
     * Any EventBus subscriber to RefreshHome gets the event. The screen itself does not wait for a
     * reply.
     */
    public void sendUpdateSuccessBroadcast() {
        EventBus.getDefault().post(new RefreshHome());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * On API 23 and above, CALL_PHONE is checked at run time. If granted, the call starts. If not,
     * it shows a rationale dialog or the system permission prompt. Below 23 the call starts
     * directly.
     */
    public void onMakeCall() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this,dealerBooking.getMobileNo());
            } else if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The rationale dialog appears after an earlier refusal. Its Try button asks for
                // the permission again.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    showAlert(context, getString(R.string.callpermission), getString(R.string.callpermissiondesc), "Try", Try, "No", No1);
                } else {
                    // Show Permission Dialog
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
                }
            }
        } else {
            AppUtils.makeCall(this,dealerBooking.getMobileNo());
        }
    }

    /**
     * Asks for the permission with the same request code, so the answer comes back to
     * onRequestPermissionsResult.
     */
    DialogInterface.OnClickListener Try = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            ActivityCompat.requestPermissions(BookingDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
        }
    };


    /**
     * Only closes the dialog. No call is made and the permission is not asked for again.
     */
    DialogInterface.OnClickListener No1 = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    };

    /**
     * Calls only when the first result is granted. A refusal or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this,dealerBooking.getMobileNo());

            }
        }
    }
}

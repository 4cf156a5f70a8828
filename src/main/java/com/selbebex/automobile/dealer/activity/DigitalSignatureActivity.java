/*
 * Shows a booking's check-in images, its checked checklist items and its spare and labour lines,
 * then collects a customer signature, a delivery date and time and a terms agreement before
 * posting a status update for the booking. onCreate reads the booking from the launching intent,
 * builds the date and time pickers and starts three independent server requests, whose callbacks
 * show and hide layouts that they share with each other. The signature comes back from
 * CaptureSignatureActivity through a static field into visitorBitmap. validate then requires both
 * the signature and the checkbox before updateStatus sends everything, and a successful reply
 * returns RESULT_OK and closes the screen. isService acts as a shared busy flag, and messages 101
 * and 102 to mainCategoryHandler bracket each request.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.CheckListAdapter1;
import com.selbebex.automobile.dealer.adapter.DescriptionAdapter1;
import com.selbebex.automobile.dealer.adapter.ImageGalleryAdapter1;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.BookingImage;
import com.selbebex.automobile.dealer.modal.BookingImageListResponse;
import com.selbebex.automobile.dealer.modal.CheckListResponse;
import com.selbebex.automobile.dealer.modal.CheckOut;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.modal.SpareLabour;
import com.selbebex.automobile.dealer.modal.UpdateStatusResponse;
import com.selbebex.automobile.dealer.utils.AppConstants;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DigitalSignatureActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private DealerBooking dealerBooking;
    /**
     * STATUS_TYPE comes from the "StatusTypeString" extra and is sent both as the image list's
     * status filter and as status_update_type in the update; employeeId is sent as emp_id.
     */
    private String STATUS_TYPE,employeeId;
    /**
     * checkOutList holds every checklist item the server returns; activeCheckList holds only the
     * checked ones and is the list the adapter shows.
     */
    private List<CheckOut> checkOutList,activeCheckList;
    private List<SpareLabour> labourList,spareList;
    private List<BookingImage> bookingImageList;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.checkRecyclerView)
    RecyclerView checkRecyclerView;
    @BindView(R.id.spareRecyclerView)
    RecyclerView spareRecyclerView;
    @BindView(R.id.labourRecyclerView)
    RecyclerView labourRecyclerView;
    @BindView(R.id.horizontalRecyclerViewImageList)
    RecyclerView horizontalRecyclerViewImageList;
    @BindView(R.id.noLabursFound)
    TextView noLabursFound;
    @BindView(R.id.noSparesFound)
    TextView noSparesFound;
    @BindView(R.id.kmsDriven)
    TextView kmsDriven;
    @BindView(R.id.anyOthers)
    TextView anyOthers;
    @BindView(R.id.noSparesAndLabours)
    TextView noSparesAndLabours;
    @BindView(R.id.noCheckListFound)
    TextView noCheckListFound;
    @BindView(R.id.noResultFound)
    TextView noResultFound;
    @BindView(R.id.spareAndLabourLayout)
    LinearLayout spareAndLabourLayout;
    @BindView(R.id.spareLabourLayout)
    CardView spareLabourLayout;
    @BindView(R.id.spareLayout)
    LinearLayout spareLayout;
    @BindView(R.id.labourLayout)
    LinearLayout labourLayout;
    @BindView(R.id.imageListLayout)
    LinearLayout imageListLayout;
    @BindView(R.id.checkListLayout)
    LinearLayout checkListLayout;
    @BindView(R.id.digitalLayout)
    LinearLayout digitalLayout;
    @BindView(R.id.noInternetConnection)
    TextView noInternetConnection;
    @BindView(R.id.signImageView)
    ImageView signImageView;
    @BindView(R.id.clickSignPageButton)
    Button clickSignPageButton;
    @BindView(R.id.updateButtonLayout)
    Button updateButtonLayout;
    @BindView(R.id.checkListDateTextView)
    TextView checkListDateTextView;
    @BindView(R.id.checkListTimeTextView)
    TextView checkListTimeTextView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.termsAndConditionTextView)
    TextView termsAndConditionTextView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.termsAndConditionCheckbox)
    CheckBox termsAndConditionCheckbox;
    private ImageGalleryAdapter1 imageGalleryAdapter;
    private CheckListAdapter1 checkListAdapter1;
    private DescriptionAdapter1 labourAdapter,spareAdapter;
    /**
     * Null until a signature comes back from the capture screen; validate treats null as "not
     * signed yet".
     */
    private Bitmap visitorBitmap;
    /**
     * Request code that onActivityResult matches to recognise the capture screen's result.
     */
    private int VISITOR_SIGNATURE_ACTIVITY_REQ = 678;
    /**
     * The same code is used by checkPermission, the Try1 dialog button and
     * onRequestPermissionsResult, so all three must agree on it.
     */
    private final int STORAGE_REQUEST_PERMISSION = 712;
    /**
     * Set before a request and cleared in both its callbacks; getImageList and updateStatus skip
     * their call while it is set, but getCheckList and getWorkList set it without checking it
     * first.
     */
    private boolean isService = false;
    private DatePickerDialog approximateDatePicker;
    private TimePickerDialog approximateTimePicker;
    /**
     * Seeded with the current time and date in onCreate to open the pickers there; pHour and
     * pMinute are then overwritten by each time pick.
     */
    private int pHour, pMinute, day, year, month;
    /**
     * approximateDate and approximateTime stay null until the user picks them in the dialogs;
     * STATUS is not reassigned here, so update_status goes out as "true".
     */
    private String approximateDate, approximateTime, cAM_PM,uniqueId,STATUS="true";
    /**
     * Only getCheckList reads pageNumber, and nothing here changes it from 1.
     */
    private int pageNumber=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_sign);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        this.context = this;
        setTitle("Digital Signature");
        updateButtonLayout.setOnClickListener(this);
        termsAndConditionTextView.setOnClickListener(this);
        clickSignPageButton.setOnClickListener(this);
        signImageView.setOnClickListener(this);
        // Must run before the requests below, since all three read dealerBooking and getImageList
        // also reads STATUS_TYPE.
        getBundle();
        final Calendar c = Calendar.getInstance();
        pHour = c.get(Calendar.HOUR_OF_DAY);
        pMinute = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        approximateDatePicker = new DatePickerDialog(context, R.style.AppTheme_DialogTheme, approximateDateListener, year, month, day);
        // Passing the current time as the minimum keeps earlier days out of the picker, so only
        // today or a later day can be chosen.
        approximateDatePicker.getDatePicker().setMinDate(System.currentTimeMillis());
        // The final true makes the time picker 24-hour, which matches the hour-minute-second form
        // that approximateTime is built in.
        approximateTimePicker = new TimePickerDialog(context, R.style.AppTheme_DialogTheme, mTimeSetListener, pHour, pMinute, true);
        horizontalRecyclerViewImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        checkRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        spareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        labourRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The three requests start back to back; getImageList goes first while isService is still
        // false, so its guard lets it through, and the other two ignore the flag.
        getImageList();
        getCheckList();
        getWorkList();
    }
    private DatePickerDialog.OnDateSetListener approximateDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // month arrives zero-based, hence the +1; single digits get a leading zero, so
            // dayOfMonth 5 with month 2 gives "05" and "03".
            String dayofmonth = String.valueOf(dayOfMonth);
            String monthOfYear = String.valueOf(month + 1);

            if (dayofmonth.length() == 1) {
                dayofmonth = "0" + dayofmonth;
            }
            if (monthOfYear.length() == 1) {
                monthOfYear = "0" + monthOfYear;
            }

            // sent to the server as yyyy-MM-dd, shown as dd-MM-yyyy
            approximateDate = year + "-" + monthOfYear + "-" + dayofmonth;
            String date = dayofmonth + "-" + monthOfYear + "-" + year;
            checkListDateTextView.setText(date);

        }
    };
    @OnClick(R.id.checkListDateTextView)
    public void onClickDate() {
        // The dialog was built once in onCreate, so reopening it starts from the last chosen date
        // rather than from today.
        approximateDatePicker.show();
    }

    @OnClick(R.id.checkListTimeTextView)
    public void onClickTime() {
        approximateTimePicker.show();
    }
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
            pHour = selectedHour;
            pMinute = selectedMinute;

            // Only the minute is padded: hour 9 with minute 5 gives "9:05:00", and hour 14 with
            // minute 30 gives "14:30:00"; the same string is shown and sent.
            String min=pMinute<10?"0":"";
            approximateTime = selectedHour + ":" +min+ pMinute + ":00";
            checkListTimeTextView.setText(approximateTime);

        }
    };


    /**
     * Fetches the spare and labour lines for the booking and fills one DescriptionAdapter1 for
     * each; spares and labours are judged separately, so one list can show while the other shows
     * its empty message.
     */
    private void getWorkList() {
        // When offline, no request is made: the signing layout and the spare and labour containers
        // are hidden and the data-connection message is shown instead.
        if (DeviceManager.isDeviceOffline(context)) {
            digitalLayout.setVisibility(View.GONE);
            spareAndLabourLayout.setVisibility(View.GONE);
            spareLabourLayout.setVisibility(View.GONE);
            noInternetConnection.setVisibility(View.VISIBLE);
            noInternetConnection.setText(getString(R.string.title_of_data_message));
            spareAndLabourLayout.setVisibility(View.GONE);
            spareAndLabourLayout.setVisibility(View.GONE);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("booking_id", String.valueOf(dealerBooking.getBookingId()));
            // page_no is fixed at 1 here, so only the first page of lines is requested.
            requestParams.put("page_no", String.valueOf(1));
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            isService = true;
            // Message 101 is sent before the call and 102 in each callback, so every started
            // request sends the pair once.
            mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.getServiceSpareLabourList(context, requestParams, new ServiceResponseListener<DescriptionListResponse>() {
                @Override
                public void onSuccess(DescriptionListResponse descriptionListResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // A reply without error makes the signing layout visible again, undoing any
                    // hiding done earlier by an offline check or a failure in another request.
                    if (descriptionListResponse != null && !descriptionListResponse.isError()) {
                        noSparesAndLabours.setVisibility(View.GONE);
                        digitalLayout.setVisibility(View.VISIBLE);
                        noInternetConnection.setVisibility(View.GONE);
                        spareAndLabourLayout.setVisibility(View.VISIBLE);
                        spareLabourLayout.setVisibility(View.VISIBLE);
                        if (descriptionListResponse.getSpares() != null &&
                                descriptionListResponse.getSpares().size() > 0) {
                            spareLayout.setVisibility(View.VISIBLE);
                            noSparesFound.setVisibility(View.GONE);
                            spareRecyclerView.setVisibility(View.VISIBLE);
                            spareList = descriptionListResponse.getSpares();
                            spareAdapter = new DescriptionAdapter1(DigitalSignatureActivity.this, spareList);
                            spareRecyclerView.setAdapter(spareAdapter);


                        } else {
                            spareLayout.setVisibility(View.GONE);
                            spareRecyclerView.setVisibility(View.GONE);
                            noSparesFound.setVisibility(View.VISIBLE);

                        }

                        if (descriptionListResponse.getLabours() != null &&
                                descriptionListResponse.getLabours().size() > 0) {
                            labourLayout.setVisibility(View.VISIBLE);
                            noLabursFound.setVisibility(View.GONE);
                            labourRecyclerView.setVisibility(View.VISIBLE);
                            labourList = descriptionListResponse.getLabours();
                            labourAdapter = new DescriptionAdapter1(DigitalSignatureActivity.this, labourList);
                            labourRecyclerView.setAdapter(labourAdapter);
                        } else {
                            labourLayout.setVisibility(View.GONE);
                            labourRecyclerView.setVisibility(View.GONE);
                            noLabursFound.setVisibility(View.VISIBLE);

                        }

                    } else if (descriptionListResponse != null) {
                        spareLayout.setVisibility(View.GONE);
                        labourLayout.setVisibility(View.GONE);
                        spareAndLabourLayout.setVisibility(View.GONE);
                        noSparesFound.setVisibility(View.VISIBLE);
                        noSparesAndLabours.setVisibility(View.VISIBLE);
                        noLabursFound.setVisibility(View.VISIBLE);

                    } else {
                        digitalLayout.setVisibility(View.GONE);
                        noInternetConnection.setVisibility(View.VISIBLE);
                        digitalLayout.setVisibility(View.GONE);
                        noInternetConnection.setText(getString(R.string.title_of_data_message));
                    }

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // A failure hides the whole signing layout, including sections that the other
                    // two requests may already have filled.
                    digitalLayout.setVisibility(View.GONE);
                    noInternetConnection.setVisibility(View.VISIBLE);
                    noInternetConnection.setText(getString(R.string.title_of_data_message));

                }
            });


        }

    }


    /**
     * Fetches the checklist for the booking, keeps only the checked items for display, and fills
     * the km reading and the free-text description from the same response.
     */
    private void getCheckList() {
        if (DeviceManager.isDeviceOffline(context)) {
            digitalLayout.setVisibility(View.GONE);
            checkListLayout.setVisibility(View.GONE);
            noInternetConnection.setVisibility(View.VISIBLE);
            noInternetConnection.setText(getString(R.string.title_of_data_message));

        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("page_no", String.valueOf(pageNumber));
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            requestParams.put("booking_id", String.valueOf(dealerBooking.getBookingId()));
            isService=true;
            mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.getCheckList(context, requestParams, new ServiceResponseListener<CheckListResponse>() {
                @Override
                public void onSuccess(CheckListResponse checkListResponse) {
                    isService=false;
                    // The signing layout and the checklist section are made visible before the
                    // reply is checked, so an empty reply still shows the section with its
                    // empty-state text.
                    digitalLayout.setVisibility(View.VISIBLE);
                    noInternetConnection.setVisibility(View.GONE);
                    mainCategoryHandler.sendEmptyMessage(102);
                    checkListLayout.setVisibility(View.VISIBLE);
                    if (checkListResponse != null && !checkListResponse.isError() &&
                            checkListResponse.getCheckOutList()!=null && checkListResponse.getCheckOutList().size()>0) {
                        checkRecyclerView.setVisibility(View.VISIBLE);
                        checkOutList = checkListResponse.getCheckOutList();
                        // only the checked items are shown for signing
                        activeCheckList=new ArrayList<>();
                        for (CheckOut checkOut: checkOutList)
                        {
                            if (checkOut.isChecked())
                            {
                                activeCheckList.add(checkOut);
                            }

                        }
                        checkListAdapter1=new CheckListAdapter1(DigitalSignatureActivity.this,
                                activeCheckList);
                        checkRecyclerView.setAdapter(checkListAdapter1);
                    }
                    else if (checkListResponse!=null)
                    {
                        checkRecyclerView.setVisibility(View.GONE);
                        noCheckListFound.setText(getString(R.string.noCheckListFound));
                    }
                    else {
                            checkRecyclerView.setVisibility(View.GONE);
                            noCheckListFound.setVisibility(View.VISIBLE);
                            noCheckListFound.setText(context.getString(R.string.noCheckListFound));
                            checkListLayout.setVisibility(View.GONE);

                    }
                    // kmsDriven is only set for a positive reading; zero or less leaves whatever
                    // text the view already had.
                    if (checkListResponse != null && checkListResponse.getKmsDriven()>0)
                    {
                        kmsDriven.setText(" : "+ String.valueOf(checkListResponse.getKmsDriven()));
                    }
                    // The description is shown under the "any others" heading on a line of its
                    // own, and hidden entirely when the server sends none.
                    if (checkListResponse != null && checkListResponse.getDescription()!=null)
                    {
                        anyOthers.setVisibility(View.VISIBLE);
                         anyOthers.setText(getString(R.string.anyOthers)+"\n"+checkListResponse.getDescription());
                    }
                    else
                    {
                        anyOthers.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService=false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    checkListLayout.setVisibility(View.GONE);
                    digitalLayout.setVisibility(View.GONE);
                    noInternetConnection.setVisibility(View.VISIBLE);
                    noInternetConnection.setText(getString(R.string.title_of_data_message));

                }
            });



        }


    }

    /**
     * Loads the booking's images, filtered by STATUS_TYPE, into the horizontal gallery; the whole
     * response object is passed to the adapter, not just its list.
     */
    private void getImageList() {
        if (DeviceManager.isDeviceOffline(context)) {
            digitalLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.no_check_in_image_found));
            imageListLayout.setVisibility(View.GONE);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            requestParams.put("booking_id", String.valueOf(dealerBooking.getBookingId()));
            requestParams.put("status", STATUS_TYPE);
            // While another request is marked busy, nothing is sent and the views are left exactly
            // as they are.
            if (!isService) {
                isService = true;
                mainCategoryHandler.sendEmptyMessage(101);
                ServiceManager.getBookingImageList(context, requestParams, new ServiceResponseListener<BookingImageListResponse>() {
                    @Override
                    public void onSuccess(BookingImageListResponse galleryResponse) {
                        // These views are shown before the response is checked. An empty or error
                        // reply hides only the image list again in the else branch.
                        digitalLayout.setVisibility(View.VISIBLE);
                        noResultFound.setVisibility(View.GONE);
                        imageListLayout.setVisibility(View.VISIBLE);
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        if (galleryResponse != null && !galleryResponse.isError() && galleryResponse.getImageList() != null
                                && galleryResponse.getImageList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            horizontalRecyclerViewImageList.setVisibility(View.VISIBLE);
                            imageGalleryAdapter = new ImageGalleryAdapter1(DigitalSignatureActivity.this, galleryResponse);
                            horizontalRecyclerViewImageList.setAdapter(imageGalleryAdapter);

                        } else {
                            // An error or empty reply hides the image section again and shows the
                            // no-image text in its place.
                            horizontalRecyclerViewImageList.setVisibility(View.GONE);
                            noResultFound.setVisibility(View.VISIBLE);
                            imageListLayout.setVisibility(View.GONE);
                            noResultFound.setText(getString(R.string.no_check_in_image_found));
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // A failure here also hides the checklist section and the signing layout,
                        // which the other requests may have filled.
                        checkListLayout.setVisibility(View.GONE);
                        digitalLayout.setVisibility(View.GONE);
                        imageListLayout.setVisibility(View.GONE);
                        noInternetConnection.setVisibility(View.VISIBLE);
                        noInternetConnection.setText(getString(R.string.title_of_data_message));

                    }


                });
            }
        }
    }

    /**
     * BookingDetails carries the serialized booking; if the extras or that key are missing the
     * activity finishes. StatusTypeString may be absent, which leaves STATUS_TYPE null.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("BookingDetails")) {
            dealerBooking = (DealerBooking) bundle.getSerializable("BookingDetails");
            STATUS_TYPE = bundle.getString("StatusTypeString");
        } else {
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        // The update button goes through validate and the terms text opens a web page via
        // ACTION_VIEW. The sign button passes through the storage permission check, while tapping
        // the signature image opens the capture screen without that check.
        switch (v.getId()) {
            case R.id.updateButtonLayout:
                validate();
                break;

            case R.id.termsAndConditionTextView:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.dealer-portal.example/termsandconditions.php"));
                startActivity(intent);
                 break;
            case R.id.clickSignPageButton:
                checkPermission();
                break;
            case R.id.signImageView:
                signImageView.setVisibility(View.VISIBLE);
                showSignatureScreen();
                break;


        }
    }

    /**
     * Checks in a fixed order, signature first and then the terms checkbox; each failure shows a
     * toast and stops, and updateStatus runs only when both pass.
     */
    private void validate()
    {
        if (visitorBitmap==null)
        {
            Toast.makeText(context,getString(R.string.addSignature),Toast.LENGTH_SHORT).show();
        }
        else if (!termsAndConditionCheckbox.isChecked())
        {
            Toast.makeText(context,"please agree the terms and conditions",Toast.LENGTH_SHORT).show();
        }
        else {
            updateStatus();
        }

    }


    /**
     * Builds the update request from the booking id, auth token, STATUS_TYPE, STATUS, employee id,
     * the chosen date and time, and the signature written out as a file.
     */
    private void updateStatus() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("booking_id", String.valueOf(dealerBooking.getBookingId()));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("status_update_type", STATUS_TYPE);
        requestParams.put("update_status", STATUS);
        requestParams.put("emp_id", (employeeId));
        requestParams.put("approximate_delivery_date", (approximateDate));
        requestParams.put("approximate_delivery_time", (approximateTime));
        try {
            // If turning the bitmap into a file fails, nothing is sent and the user is asked to
            // sign again.
            requestParams.put("cus_signature", Utils.getFileFromBitmap(context, visitorBitmap));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Utils.displayToast(context, getString(R.string.addSignature), Toast.LENGTH_SHORT);
            return;
        }
        // The signature file is written before the connection check, so going offline still costs
        // that work before the alert appears.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection),
                    getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null, null, null);
        } else {
            // While another request is marked busy, the tap is dropped with no message to the
            // user.
            if (!isService) {
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;
                ServiceManager.updateBookingStatus(context, requestParams, new ServiceResponseListener<UpdateStatusResponse>() {
                    @Override
                    public void onSuccess(UpdateStatusResponse updateStatusResponse) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // A reply without error sets RESULT_OK so the launching screen can react,
                        // then closes this one.
                        if (updateStatusResponse != null && !updateStatusResponse.isError()) {
                            String message = updateStatusResponse.getMessage();
                            setResult(RESULT_OK);
                            finish();
                        } else if (updateStatusResponse != null) {
                            String message = updateStatusResponse.getMessage();
                            Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        showAlert(context,
                                getResources().getString(R.string.server_failed),
                                getResources().getString(R.string.server_unavailable),
                                getResources().getString(R.string.ok), null,
                                null, null);

                    }
                });
            }
        }
    }

    /**
     * Below API 23 storage permission is granted at install, so the capture screen opens directly.
     * From 23 on it opens only if permission is already held; otherwise either a rationale dialog
     * or the system request is shown, and any capture then starts from onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showSignatureScreen();
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The system asks for a rationale after an earlier denial that did not include
                // "don't ask again", so that case gets the explanatory dialog first.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showAlert(context,
                            getString(R.string.storagepermission),
                            getString(R.string.storagepermissiondesc),
                            "Try", Try1,
                            "No", No);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_PERMISSION);
                }
            }
        } else {
            showSignatureScreen();
        }
    }

    private void showSignatureScreen() {
        // Started for a result, so onActivityResult receives the outcome under
        // VISITOR_SIGNATURE_ACTIVITY_REQ.
        startActivityForResult(new Intent(context, CaptureSignatureActivity.class), VISITOR_SIGNATURE_ACTIVITY_REQ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VISITOR_SIGNATURE_ACTIVITY_REQ) {
            // A cancelled capture leaves any previous signature and the button state unchanged.
            if (resultCode == RESULT_OK) {
                // the captured signature is handed over through a shared static field
                visitorBitmap = AppConstants.SinatureBitmap;
                signImageView.setVisibility(View.VISIBLE);
                signImageView.setImageBitmap(AppConstants.SinatureBitmap);
                // Once a signature exists the button is hidden, and tapping the image itself
                // becomes the way to sign again.
                clickSignPageButton.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow finishes without setResult, so the caller receives RESULT_CANCELED.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Positive button of the rationale dialog; it asks for storage permission with the same
     * request code, so the answer reaches onRequestPermissionsResult.
     */
    DialogInterface.OnClickListener Try1 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(DigitalSignatureActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_PERMISSION);

        }
    };

    /**
     * Negative button; it only closes the dialog, leaving the user on this screen without opening
     * the capture.
     */
    DialogInterface.OnClickListener No = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };
    /**
     * Only the storage request code is handled, and only the first result counts; a grant opens
     * the capture screen right away, while a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_PERMISSION:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showSignatureScreen();
                }
                break;


            default:
                break;

        }
    }
}

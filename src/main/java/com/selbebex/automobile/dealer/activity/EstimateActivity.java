/*
 * Shows and edits a booking's labour and spare-part estimate lines, then posts the revised
 * estimate. onCreate reads the booking from the launching intent, builds one EstimateAdapter1 per
 * list and fetches the lines through ServiceManager; the fetch fills both adapters and the total
 * field. The adapters call back through onUpdateItem, which re-sums the row amounts into
 * totalEditText, and through onDeletedItem, which deletes a row on the server and removes it
 * locally once uiUpdateListener reports success. The update button posts every row's id, quantity
 * and rate plus the typed total as one JSON body; on success it returns RESULT_OK and finishes.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.EstimateAdapter1;
import com.selbebex.automobile.dealer.listener.UiUpdateListener;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddEstimateAmount;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DeleteResponse;
import com.selbebex.automobile.dealer.modal.Description;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EstimateActivity extends BaseActivity implements View.OnClickListener, EstimateAdapter1.EstimationListener {
    private Button updateButton;
    private LinearLayout detailLayout;
    private TextView noResultFound;

    @BindView(R.id.labourRecyclerView)
    RecyclerView labourRecyclerView;
    @BindView(R.id.spareRecyclerView)
    RecyclerView spareRecyclerView;
    @BindView(R.id.labourLayout)
    LinearLayout labourLayout;
    @BindView(R.id.spareLayout)
    LinearLayout spareLayout;
    @BindView(R.id.totalEditText)
    EditText totalEditText;

    /**
     * True while a list fetch is pending; getEstimateList starts a fetch only when this is false,
     * and both fetch callbacks and both delete callbacks set it back to false.
     */
    private boolean isService = false;
    private Context context;
    /**
     * Static, so every instance of this activity shares one HTTP client; here it is used only for
     * the estimate update post.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * loopj 1.4.4 reaches a response handler only through a WeakReference, so the update's handler
     * is held here or its answer may be lost.
     */
    private AsyncHttpResponseHandler updateHandler;

    private EstimateAdapter1 labourAdapter;
    private EstimateAdapter1 spareAdapter;
    /**
     * Holds only the row from the latest onDeletedItem call; the delete callback removes exactly
     * this object from the lists.
     */
    private Description description;
    /**
     * These lists start empty so the adapters can be built before the fetch returns; onSuccess
     * swaps in the server's lists.
     */
    private List<Description> labourList = new ArrayList<>();
    private List<Description> spareList = new ArrayList<>();
    private DealerBooking booking;

    /**
     * Does nothing on click; it is passed as the OK action of the update failure alert.
     */
    public DialogInterface.OnClickListener OK = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimates);
        // Binding must come after setContentView, since the binder looks up the five annotated
        // views in the window's decor view.
        ButterKnife.bind(this);
        setTitle(getString(R.string.estimates));
        context = this;

        initializeViews();
        // Must run before the adapters and the button are set up, because they read
        // booking.getStatus(); the intent has to carry a DealerBooking under
        // "AddDescriptionExtra", or booking stays null.
        getBundle();
        labourRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The last argument is true when the status equals the vehicleDeliveredKey string,
        // ignoring case; the same test hides the update button below.
        labourAdapter = new EstimateAdapter1(this, labourList, this, booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)));
        labourRecyclerView.setAdapter(labourAdapter);

        spareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        spareAdapter = new EstimateAdapter1(this, spareList, this, booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)));
        spareRecyclerView.setAdapter(spareAdapter);

        updateButton.setOnClickListener(this);
        updateButton.setVisibility(booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)) ? View.GONE : View.VISIBLE);
        getEstimateList();

    }

    private void getBundle() {
        // Leaves booking untouched when the intent has no extras or lacks the key.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("AddDescriptionExtra")) {
                booking = (DealerBooking) data.getSerializable("AddDescriptionExtra");
            }
        }
    }

    private void getEstimateList() {
        // With no connection it shows an alert and returns before the isService check, so no
        // request starts and the flag stays unset.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context,
                    getResources().getString(R.string.title_of_data_connection),
                    getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok),
                    null, null,
                    null);
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("booking_id", String.valueOf(booking.getBookingId()));
        // Always asks for page 1; no other page is requested here.
        requestParams.put("page_no", String.valueOf(1));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());

        if (!isService) {
            isService = true;
            // Message 101 goes out before the request and 102 from either callback, so every fetch
            // that starts sends both.
            mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.getInspectionList(context, requestParams, new ServiceResponseListener<DescriptionListResponse>() {
                @Override
                public void onSuccess(DescriptionListResponse response) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (response != null) {
                        if (!response.isError()) {
                           // A list is replaced only when the server returns it non-empty; an
                           // empty or missing list hides its section but leaves the adapter's
                           // earlier rows in place.
                           if (response.getLabourList() != null && response.getLabourList().size() > 0) {
                                labourList = response.getLabourList();
                                labourAdapter.setComplaintsList(labourList);
                                labourAdapter.notifyDataSetChanged();
                                // Re-sums all rows into totalEditText; the estimate cost check
                                // below runs after both sums, so it has the last word.
                                onUpdateItem();
                                labourLayout.setVisibility(View.VISIBLE);
                            } else {
                                labourLayout.setVisibility(View.GONE);
                            }

                            if (response.getSpareList() != null && response.getSpareList().size() > 0) {
                                spareList = response.getSpareList();
                                spareAdapter.setComplaintsList(spareList);
                                spareAdapter.notifyDataSetChanged();
                                onUpdateItem();
                                spareLayout.setVisibility(View.VISIBLE);
                            } else {
                                spareLayout.setVisibility(View.GONE);
                            }

                            // A non-zero server cost replaces the summed total. Example: labour
                            // amounts 200 and 150 plus a spare of 300 give 650.0 from
                            // onUpdateItem, and a cost of 700 then overwrites it; a cost of 0
                            // keeps 650.0.
                            if (response.getEstimateCost() != 0) {
                                totalEditText.setText(String.valueOf(response.getEstimateCost()));
                            }
                            // The details are shown only for a present, non-error response;
                            // otherwise the views stay as they were, apart from message 102.
                            detailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    isService = false;
                    // A transport failure hides the estimate and shows the no-connection message
                    // in its place.
                    detailLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getResources().getString(R.string.title_of_data_message));
                    mainCategoryHandler.sendEmptyMessage(102);
                }

            });
        }

    }


    private void initializeViews() {
        updateButton = (Button) findViewById(R.id.updateButton);
        detailLayout = (LinearLayout) findViewById(R.id.detailsLayout);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
    }

    /**
     * Dispatches by view id; the update button sends the estimate through updateAmount.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addButton:
                break;

            case R.id.updateButton:
                updateAmount();
                break;
        }
    }

    private void updateAmount() {
        String totalAmount = totalEditText.getText().toString();
        // An empty total shows a toast and sends nothing. Non-empty text is sent unparsed, so
        // "650.0" goes out as that string.
        if (!TextUtils.isEmpty(totalAmount)) {
            // If building the body throws, the stack trace is printed and no request is sent.
            try {
                updateEstimateAmount(totalAmount);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please enter estimate amount", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateEstimateAmount(String estimateAmount) throws UnsupportedEncodingException, JSONException {

        // Each row becomes an AddEstimateAmount of its id, quantity and rate, and per-row amounts
        // are not sent. These locals shadow the labourList and spareList fields.
        List<Description> labourComplaints = labourAdapter.getComplaintsList();
        ArrayList<AddEstimateAmount> labourList = new ArrayList<>();
        for (Description complaints : labourComplaints) {
            labourList.add(new AddEstimateAmount(complaints.getId(), complaints.getQty(), complaints.getRate()));
        }

        List<Description> spareComplaints = spareAdapter.getComplaintsList();
        ArrayList<AddEstimateAmount> spareList = new ArrayList<>();
        for (Description complaints : spareComplaints) {
            spareList.add(new AddEstimateAmount(complaints.getId(), complaints.getQty(), complaints.getRate()));
        }

        JSONObject param = new JSONObject();
        // Both list keys are added when either list has rows, so an empty list still goes out as
        // []; with no rows at all, neither key appears.
        if (labourList.size() > 0 || spareList.size() > 0) {
            JSONArray labourArray = new JSONArray();
            for (int i = 0; i < labourList.size(); i++) {
                labourArray.put(labourList.get(i).getJSONObject());
            }
            JSONArray spareArray = new JSONArray();
            for (int i = 0; i < spareList.size(); i++) {
                spareArray.put(spareList.get(i).getJSONObject());
            }
            param.put("labour_list", labourArray);
            param.put("spares_list", spareArray);

        }
        // These three keys are sent in every case.
        param.put("booking_id", String.valueOf(booking.getBookingId()));
        param.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        param.put("estimate_amount", estimateAmount);


        // The JSON text becomes the raw request body, posted as application/json to the URL that
        // ServiceManager builds for "UpdateInspectionAmount".
        StringEntity entity = new StringEntity(param.toString());
        client.post(this, ServiceManager.getServiceAPIUrl("UpdateInspectionAmount"), entity, "application/json", new AsyncHttpResponseHandler() {
            {
                // The instance initializer stores the handler when it is constructed, before
                // client.post receives it.
                updateHandler = this;
            }

            // onStart and onFinish send 101 and 102 around the post, matching the messages the
            // fetch sends.
            @Override
            public void onStart() {
                super.onStart();
                mainCategoryHandler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject response = new JSONObject(content);
                    // Expects a JSON object with a boolean "error" and a string "message"; if
                    // either is missing or the body is not JSON, the trace is printed and the
                    // activity stays open.
                    boolean isError = response.getBoolean("error");
                    String message = response.getString("message");
                    if (!isError) {
                        Toast.makeText(EstimateActivity.this, message, Toast.LENGTH_SHORT).show();
                        // On success the caller gets RESULT_OK and the screen closes; on an error
                        // only the server's message is shown.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(EstimateActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // An HTTP or network failure shows a server-unavailable alert with the no-op OK
            // listener, and onFinish still sends 102.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                BaseActivity.showAlert(EstimateActivity.this,
                        getResources().getString(R.string.server_failed),
                        getResources().getString(R.string.server_unavailable),
                        getResources().getString(R.string.ok),
                        OK, null, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mainCategoryHandler.sendEmptyMessage(102);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapters and after each fetched list is set; it recomputes the total from
     * scratch every time.
     */
    @Override
    public void onUpdateItem() {
        List<Description> spareList = new ArrayList<>();
        List<Description> labourList = new ArrayList<>();
        // A null adapter or a null list counts as no rows, so the sum works even before both
        // adapters exist.
        if (spareAdapter != null) {
            spareList = spareAdapter.getComplaintsList();
        }

        if (labourAdapter != null) {
            labourList = labourAdapter.getComplaintsList();
        }

        // Sums getAmount over every labour and spare row. Example: rows of 120.5 and 80 give
        // "200.5", and no rows give "0.0". The result overwrites any total the user typed.
        double total = 0;
        if (labourList != null && labourList.size() > 0) {
            for (Description desc : labourList) {
                total = total + (desc.getAmount());
            }
        }
        if (spareList != null && spareList.size() > 0) {
            for (Description desc : spareList) {
                total = total + (desc.getAmount());
            }
        }
        totalEditText.setText(String.valueOf(total));
    }

    /**
     * Delete callback; a successful delete takes the line off its list and recomputes the total.
     */
    UiUpdateListener uiUpdateListener = new UiUpdateListener() {
        @Override
        public void OnUpdateUI(Object... arg) {
            // Resets the fetch flag and sends 102 whether or not the delete succeeded.
            isService = false;
            mainCategoryHandler.sendEmptyMessage(102);
            // Expects a DeleteResponse as the first argument; a null response leaves the lists
            // unchanged.
            DeleteResponse deleteResponse = (DeleteResponse) arg[0];
            if (deleteResponse != null) {
                if (!deleteResponse.isError()) {
                    // The row is removed from both lists, and remove on the list that lacks it
                    // changes nothing, so the code never needs to know whether it was labour or
                    // spare.
                    labourAdapter.getComplaintsList().remove(description);
                    spareAdapter.getComplaintsList().remove(description);
                    labourAdapter.notifyDataSetChanged();
                    spareAdapter.notifyDataSetChanged();
                    onUpdateItem();
                }
            }
        }

        // A failed delete keeps the row in place and shows a server-unavailable alert.
        @Override
        public void OnFailure(String strMsg) {
            isService = false;
            mainCategoryHandler.sendEmptyMessage(102);
            BaseActivity.showAlert(context,
                    getResources().getString(R.string.server_failed),
                    getResources().getString(R.string.server_unavailable),
                    getResources().getString(R.string.ok),
                    null, null, null);
        }

    };

    @Override
    public void onDeletedItem(Description description) {
        // Saves the item being deleted, which the delete callback takes off its list.
        this.description = description;
        // Sends only the token and the row's id; the answer arrives at uiUpdateListener.
        RequestParams requestParams = new RequestParams();
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("description_id", String.valueOf(description.getId()));
        ServiceManager.deleteWorkItem(getApplicationContext(),
                requestParams, uiUpdateListener);
    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

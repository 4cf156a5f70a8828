/*
 * Shows and edits the check-in checklist of the booking passed in the extras. Pages come from
 * ServiceManager.getCheckList and are appended to checkOutList, which the CheckListAdapter
 * displays, and scrolling to the last row asks for the next page. The update is sent separately as
 * a JSON body through this class's own AsyncHttpClient. isService lets only one page request run
 * at a time, currentPageNumber goes up only after a page that brought items, and totalPageCount
 * tells when to stop. The progress indicator is driven through mainCategoryHandler messages 101
 * and 102.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Build;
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

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.CheckListAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.CheckListResponse;
import com.selbebex.automobile.dealer.modal.CheckOut;
import com.selbebex.automobile.dealer.modal.DealerBooking;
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

/**
 * The check-in checklist of a booking: every item with its checked flag and count, plus the kms
 * driven and a description, all posted as JSON to "UpdateCheckList". Once the booking has left the
 * queued stage (check-in done) the screen is read-only.
 */
public class CheckListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView checkRecyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout listLayout;
    private TextView noResultFound;
    private TextView noCheckListFound;
    private EditText kmsEditText;
    private EditText descriptionEditText;
    private Button updateButton;
    private Context context;
    private DealerBooking booking;
    /**
     * Taken as-is from the CheckListStatusExtra extra and sent back unchanged as the "status" of
     * the update.
     */
    private String status;
    /**
     * When true, the screen is read-only: Update is hidden, both text fields are disabled, and the
     * adapter is built in its read-only mode.
     */
    private boolean isCompleted;
    /**
     * Set just before a page request and cleared in both of its callbacks, so scroll events that
     * fire while a page is loading start no second request.
     */
    private boolean isService = false;
    /**
     * True once a page came back without error, so an update never posts before the kms and
     * description were prefilled from the server.
     */
    private boolean isLoaded = false;
    /**
     * currentPageNumber is the next page to ask for, starting at 1. totalPageCount stays 0 until a
     * page with items arrives, and while it is 0 scrolling loads nothing.
     */
    private int currentPageNumber = 1, totalPageCount;
    /**
     * Records whether the latest page request was the initial load. The callbacks read it to
     * choose between the full-screen outcome (prefill, list reset, error in place of the list) and
     * a toast for a later page.
     */
    private boolean isFirstPage = false;
    private CheckListAdapter checkListAdapter;
    private List<CheckOut> checkOutList = new ArrayList<>();
    /**
     * Static, so one client is shared by every instance of this screen.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * loopj 1.4.4 reaches a response handler only through a WeakReference, so the update's handler
     * is held here or its answer may be lost.
     */
    private AsyncHttpResponseHandler updateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        setTitle(getString(R.string.checkListTitle));
        context = this;
        initializeViews();
        getBundle();
        // Without a booking there is nothing to load. The return matters because the code below
        // calls methods on booking.
        if (booking == null) {
            finish();
            return;
        }
        String bookingStatus = booking.getStatus();
        // A booking whose status equals queuedVehicleKey stays editable unless
        // isCheckInCompleted() is true; any other non-null status makes it read-only, and a null
        // status counts as queued.
        isCompleted = booking.isCheckInCompleted()
                || (bookingStatus != null && !bookingStatus.equalsIgnoreCase(getString(R.string.queuedVehicleKey)));
        updateButton.setVisibility(isCompleted ? View.GONE : View.VISIBLE);
        kmsEditText.setEnabled(!isCompleted);
        descriptionEditText.setEnabled(!isCompleted);
        updateButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        checkRecyclerView.setLayoutManager(layoutManager);
        checkRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 20 items, the first visible row at position 14 and 6 rows on
                // screen, this gives 20, which equals the item count, so the last row is showing
                // and the next page may load.
                int visibleItemCount = layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition();
                loadNextListProduct(layoutManager.getItemCount(), visibleItemCount);
            }
        });
        getCheckList(currentPageNumber, true);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // The booking key decides whether any extra is read; when it is missing, booking stays
        // null and onCreate finishes the screen.
        if (bundle != null && bundle.containsKey("AddCheckListExtra")) {
            booking = (DealerBooking) bundle.getSerializable("AddCheckListExtra");
            status = bundle.getString("CheckListStatusExtra");
        }
    }

    private void initializeViews() {
        checkRecyclerView = (RecyclerView) findViewById(R.id.checkRecyclerView);
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        noCheckListFound = (TextView) findViewById(R.id.noCheckListFound);
        kmsEditText = (EditText) findViewById(R.id.kmsEditText);
        descriptionEditText = (EditText) findViewById(R.id.descriptionEditText);
        updateButton = (Button) findViewById(R.id.updateButton);
    }

    /**
     * Loads the next page once the last row is on screen, the device is online, no page is loading
     * and pages remain. For example, with totalPageCount 3, currentPageNumber becomes 4 after the
     * third page and loading stops.
     */
    public void loadNextListProduct(int totalItemCount, int total) {
        if (total == totalItemCount) {
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                getCheckList(currentPageNumber, false);
            }
        }
    }

    private void getCheckList(int pageNumber, boolean isFirstPage) {
        // Offline, the list is swapped for the no-connection message and nothing is sent.
        if (DeviceManager.isDeviceOffline(context)) {
            listLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(pageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("booking_id", String.valueOf(booking.getBookingId()));
        this.isFirstPage = isFirstPage;
        if (!isService) {
            isService = true;
            if (isFirstPage) {
                // Only the initial load blocks the screen. Later pages load without the indicator,
                // and their 102 is ignored because nothing is shown.
                mainCategoryHandler.sendEmptyMessage(101);
            }
            ServiceManager.getCheckList(context, requestParams, new ServiceResponseListener<CheckListResponse>() {
                @Override
                public void onSuccess(CheckListResponse response) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // A null response means the body could not be parsed into CheckListResponse.
                    if (response != null && !response.isError()) {
                        noResultFound.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        // The callback reads the field rather than the parameter, so it sees the
                        // value of the most recent getCheckList call.
                        if (CheckListActivity.this.isFirstPage) {
                            isLoaded = true;
                            // Prefilled from the first page only, so later pages keep the user's
                            // typing.
                            kmsEditText.setText(response.getKmsDriven() > 0 ? String.valueOf(response.getKmsDriven()) : "");
                            descriptionEditText.setText(response.getDescription() != null ? response.getDescription() : "");
                        }
                        if (response.getCheckOutList() != null && response.getCheckOutList().size() > 0) {
                            noCheckListFound.setVisibility(View.GONE);
                            checkRecyclerView.setVisibility(View.VISIBLE);
                            if (CheckListActivity.this.isFirstPage) {
                                // Dropping the adapter and clearing the list means a fresh first
                                // load replaces the rows instead of adding duplicates; updateUi
                                // then builds a new adapter.
                                checkListAdapter = null;
                                checkOutList.clear();
                            }
                            checkOutList.addAll(response.getCheckOutList());
                            // Taken from every page that brought items, so the latest page decides
                            // how many pages there are.
                            totalPageCount = response.getPage_count();
                            updateUi();
                        } else if (CheckListActivity.this.isFirstPage) {
                            checkRecyclerView.setVisibility(View.GONE);
                            noCheckListFound.setVisibility(View.VISIBLE);
                        }
                    } else if (CheckListActivity.this.isFirstPage) {
                        listLayout.setVisibility(View.GONE);
                        noResultFound.setVisibility(View.VISIBLE);
                        // The server's own message is shown when there is one; an unparsable body
                        // falls back to the generic unavailable text.
                        noResultFound.setText(response != null ? response.getMessage() : getString(R.string.server_unavailable));
                    } else if (response != null) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (CheckListActivity.this.isFirstPage) {
                        listLayout.setVisibility(View.GONE);
                        noResultFound.setVisibility(View.VISIBLE);
                        noResultFound.setText(getString(R.string.server_unavailable));
                    } else {
                        Toast.makeText(context, getString(R.string.server_unavailable), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Called only after a page with items has been appended. It advances currentPageNumber, so the
     * next scroll load asks for the following page.
     */
    private void updateUi() {
        if (checkListAdapter == null) {
            // The adapter gets the shared checkOutList and the read-only flag, and writes the
            // user's checks and counts back into those items.
            checkListAdapter = new CheckListAdapter(this, checkOutList, isCompleted);
            checkRecyclerView.setAdapter(checkListAdapter);
        } else {
            checkListAdapter.setCheckOutList(checkOutList);
            checkListAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;
    }

    @Override
    public void onClick(View v) {
        // The update is ignored until a first page has loaded, and always in read-only mode.
        if (v.getId() == R.id.updateButton && isLoaded && !isCompleted) {
            if (DeviceManager.isDeviceOffline(context)) {
                showAlert(context, getString(R.string.title_of_data_connection), getString(R.string.title_of_data_message),
                        getString(R.string.ok), null, null, null);
                return;
            }
            try {
                updateCheckList();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts every loaded item (checked or not) with its count, and the kms and description.
     */
    private void updateCheckList() throws UnsupportedEncodingException, JSONException {
        // Only items from pages already loaded are in checkOutList, so only those are sent, each
        // with status "1" or "0".
        JSONArray itemArray = new JSONArray();
        for (CheckOut checkOut : checkOutList) {
            JSONObject item = new JSONObject();
            item.put("item_id", checkOut.getItemId());
            item.put("status", checkOut.isChecked() ? "1" : "0");
            item.put("count", checkOut.getCount());
            itemArray.put(item);
        }
        String kms = kmsEditText.getText().toString().trim();
        int kmsDriven = 0;
        // An empty field sends 0. Text such as "12a", or a number too large for an int, marks the
        // field with an error and sends nothing.
        if (!TextUtils.isEmpty(kms)) {
            try {
                kmsDriven = Integer.parseInt(kms);
            } catch (NumberFormatException e) {
                kmsEditText.setError(getString(R.string.invalidKmsDriven));
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("booking_id", String.valueOf(booking.getBookingId()));
        jsonObject.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        jsonObject.put("status", status);
        jsonObject.put("check_in_items_list", itemArray);
        jsonObject.put("kms_driven", kmsDriven);
        jsonObject.put("description", descriptionEditText.getText().toString().trim());
        // The JSON text becomes the raw request body, posted below with the application/json
        // content type instead of form parameters.
        StringEntity entity = new StringEntity(jsonObject.toString());

        client.post(CheckListActivity.this, ServiceManager.getServiceAPIUrl("UpdateCheckList"), entity, "application/json", new AsyncHttpResponseHandler() {
            {
                // Stored as soon as the handler is constructed, before client.post receives it.
                updateHandler = this;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The indicator shown here is hidden in onFinish, which runs after either success
                // or failure.
                mainCategoryHandler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject response = new JSONObject(content);
                    // The body must carry a boolean "error" and a string "message". A missing key
                    // throws JSONException, which is only logged, and the screen stays open.
                    boolean error = response.getBoolean("error");
                    String message = response.getString("message");
                    Toast.makeText(CheckListActivity.this, message, Toast.LENGTH_SHORT).show();
                    // When the server reports an error, its message is still toasted and the
                    // screen stays open, so the user can correct the input and send again.
                    if (!error) {
                        // RESULT_OK lets the calling screen know the checklist was saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network or HTTP failure only shows an alert; the input is kept so the update
                // can be sent again.
                showAlert(CheckListActivity.this, getString(R.string.server_failed), getString(R.string.server_unavailable),
                        getString(R.string.ok), null, null, null);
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
        if (item.getItemId() == android.R.id.home) {
            // From Lollipop on this also plays the return transition, if one was set up, before
            // finishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

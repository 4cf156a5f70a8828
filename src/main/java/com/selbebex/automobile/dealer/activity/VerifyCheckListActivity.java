/*
 * Shows the checked items of one dealer booking's check list, loaded page by page from the
 * service, along with any kilometres driven and description, and posts the user's verification of
 * each item back to the server. onCreate reads the booking and status from the intent and requests
 * the first page. Scrolling to the end requests later pages, and each successful page is appended
 * to checkOutList and shown through the adapter. The isService flag allows only one list request
 * at a time, and currentPageNumber advances only when a page with items arrives. Tapping update
 * builds a JSON body from the adapter's items; on a success reply the activity returns RESULT_OK
 * and closes.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.VerifyCheckListAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.CheckListResponse;
import com.selbebex.automobile.dealer.modal.CheckOut;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.VerifiedItem;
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

public class VerifyCheckListActivity extends BaseActivity implements View.OnClickListener {
    CardView detailsLayout;
    LinearLayout othersLayout;
    LinearLayout kmsLayout;
    TextView noCheckListFound ;
    /**
     * True while a list request is in flight. Both callbacks clear it, and getCheckList and
     * loadNextListProduct skip new requests while it is set.
     */
    private boolean isService = false;
    private RecyclerView checkRecyclerView;
    private LinearLayoutManager layoutManager;
    private TextView noResultFound, othersTextView, kmsTextView;
    private Button updateButton;
    /**
     * currentPageNumber starts at 1 and only updateUi increments it. totalPageCount stays 0 until
     * a page with items arrives, and while it is 0 scroll paging is blocked.
     */
    private int currentPageNumber = 1, totalPageCount;
    /**
     * Holds the flag of the latest request so the asynchronous callback knows whether to discard
     * the items it already has.
     */
    private boolean isFirstPage = false;
    private VerifyCheckListAdapter checkListAdapter;
    /**
     * Collects the checked items from every page loaded so far; the adapter is built on this same
     * list instance.
     */
    private List<CheckOut> checkOutList = new ArrayList<>();
    private Context context;
    private DealerBooking booking;
    private String status;
    private LinearLayout listLayout;
    /**
     * Set when the booking is already delivered; it hides the update button and is passed to the
     * adapter.
     */
    private boolean isCompleted;
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * loopj 1.4.4 reaches a response handler only through a WeakReference, so the update's handler
     * is held here or its answer may be lost.
     */
    private AsyncHttpResponseHandler updateHandler;

    /**
     * Order matters here: views are bound before any are used, context is set before getCheckList
     * reads it, and getBundle runs before booking is dereferenced, so the launching intent must
     * carry both extras.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_check_list);
        setTitle(getString(R.string.checkListTitle));
        initializeViews();
        context = this;
        getBundle();
        if (booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey))) {
            isCompleted = true;
        }
        layoutManager = new LinearLayoutManager(this);
        checkRecyclerView.setLayoutManager(layoutManager);
        checkRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // With 10 items in total, 4 attached children and the first visible at position 6,
            // lastInScreen is 6 + 4 = 10, which equals the total, so the next page is requested.
            // This runs on every scroll event, and the guards in loadNextListProduct stop repeated
            // requests.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int countItem = layoutManager.getChildCount();
                int totalItem = layoutManager.getItemCount();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastInScreen = countItem + firstVisiblePosition;
                loadNextListProduct(totalItem, lastInScreen);
            }
        });
        getCheckList(currentPageNumber, true);
        updateButton.setOnClickListener(this);
        updateButton.setVisibility(isCompleted ? View.GONE : View.VISIBLE);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("AddCheckListExtra") && bundle.containsKey("CheckListStatusExtra")) {
            booking = (DealerBooking) bundle.getSerializable("AddCheckListExtra");
            status = bundle.getString("CheckListStatusExtra");
        }
    }

    private void initializeViews() {
        checkRecyclerView = (RecyclerView) findViewById(R.id.checkRecyclerView);
        updateButton = (Button) findViewById(R.id.updateButton);
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        othersTextView = (TextView) findViewById(R.id.othersTextView);
        kmsTextView = (TextView) findViewById(R.id.kmsTextView);
        detailsLayout = (CardView) findViewById(R.id.detailsLayout);
        othersLayout = (LinearLayout) findViewById(R.id.othersLayout);
        kmsLayout = (LinearLayout) findViewById(R.id.kmsLayout);
        noCheckListFound= (TextView) findViewById(R.id.noCheckListFound);
    }

    /**
     * Loads the next page of the check list when the list is scrolled to its end.
     *
     * @param maxValue     total number of items in the list
     * @param currentValue position just past the last visible item
     */
    public void loadNextListProduct(int maxValue, int currentValue) {
        // Only an exact match with the item count counts as reaching the end.
        if (currentValue == maxValue) {
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            // If page_count is 3, pages 1 to 3 load and currentPageNumber then reaches 4, which
            // ends paging. A first response without items leaves totalPageCount at 0, so scrolling
            // never loads more.
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                if (!isService) {
                    getCheckList(currentPageNumber, false);
                }
            }
        }
    }

    private void getCheckList(int pageNumber, boolean isFirstPage) {
        // When offline the list is replaced by a message and isService is left untouched, so a
        // later call can try again.
        if (DeviceManager.isDeviceOffline(context)) {
            listLayout.setVisibility(View.GONE);
            checkRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(pageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("booking_id", String.valueOf(booking.getBookingId()));
        // The field is written before the in-flight check, so a call that is dropped below still
        // overwrites it.
        this.isFirstPage = isFirstPage;
        if (!isService) {
            isService = true;
            // 101 starts the progress indicator, 102 stops it
            if (isFirstPage)
                mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.getCheckList(context, requestParams, new ServiceResponseListener<CheckListResponse>() {
                @Override public void onSuccess(CheckListResponse response) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (response != null && !response.isError()) {
                        detailsLayout.setVisibility(View.VISIBLE);
                        String others = response.getDescription();
                        int kms=response.getKmsDriven();
                        // A kilometre reading of 0 is treated as absent and its row is hidden.
                        if(kms!=0) {
                            kmsLayout.setVisibility(View.VISIBLE);
                            kmsTextView.setText("Kms Driven  "+String.valueOf(kms));
                        }
                        else
                            kmsLayout.setVisibility(View.GONE);
                        if(others!=null&&!TextUtils.isEmpty(others)) {
                            othersLayout.setVisibility(View.VISIBLE);
                            othersTextView.setText(others);
                        }
                        else
                            othersLayout.setVisibility(View.GONE);

                        if(response.getCheckOutList()!=null&&response.getCheckOutList().size()>0) {
                            checkRecyclerView.setVisibility(View.VISIBLE);
                            // Clearing the adapter makes updateUi build a new one over the emptied
                            // list instead of appending to stale rows.
                            if (VerifyCheckListActivity.this.isFirstPage) {
                                checkListAdapter = null;
                                checkOutList.clear();
                            }
                            // Only checked items are kept. A page whose items are all unchecked
                            // still reaches updateUi and advances the page number, but leaves the
                            // list empty.
                            for (CheckOut checkOut : response.getCheckOutList()) {
                                if (checkOut.isChecked())
                                    checkOutList.add(checkOut);
                            }
                            if (checkOutList.size() > 0) {
                                noResultFound.setVisibility(View.GONE);
                                listLayout.setVisibility(View.VISIBLE);
                            } else {
                                noResultFound.setVisibility(View.VISIBLE);
                                listLayout.setVisibility(View.GONE);
                            }
                            VerifyCheckListActivity.this.totalPageCount = response.getTotal_count();
                            // totalPageCount ends up holding the response's page count, and
                            // loadNextListProduct compares currentPageNumber against it.
                            VerifyCheckListActivity.this.totalPageCount = response.getPage_count();
                            updateUi();
                        }
                        else
                        {
                            // A response with no items leaves currentPageNumber and totalPageCount
                            // unchanged.
                            noCheckListFound.setVisibility(View.VISIBLE);
                            checkRecyclerView.setVisibility(View.GONE);
                        }
                        // This final check overrides the visibility set above: with 1200 kms and
                        // no checked items, the list layout stays visible and the no-result text
                        // is hidden. Only when kms, description and items are all missing is
                        // no_results_found shown.
                        if ((kms==0&&(others==null||TextUtils.isEmpty(others)))&&(checkOutList == null || checkOutList.size() <= 0)) {
                            listLayout.setVisibility(View.GONE);
                            noResultFound.setVisibility(View.VISIBLE);
                            noResultFound.setText(getString(R.string.no_results_found));
                        } else {
                            listLayout.setVisibility(View.VISIBLE);
                            noResultFound.setVisibility(View.GONE);
                        }
                        if (others==null||TextUtils.isEmpty(others)) {
                            othersLayout.setVisibility(View.GONE);
                        }
                        else {
                            othersLayout.setVisibility(View.VISIBLE);
                            othersTextView.setText(others);
                        }
                    } else if (response != null) {
                        listLayout.setVisibility(View.GONE);
                        noResultFound.setText(response.getMessage());
                        noResultFound.setVisibility(View.VISIBLE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                        noResultFound.setVisibility(View.VISIBLE);
                        noResultFound.setText(getString(R.string.server_unavailable));
                    }
                }

                // The page number is not advanced on failure, so the next scroll to the end asks
                // for the same page again.
                @Override public void onFailure(Throwable throwable, String error) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    listLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.server_unavailable));
                }
            });
        }
    }

    /**
     * The adapter is created once and reused afterwards. Because it holds the same checkOutList
     * instance, setCheckOutList plus notifyDataSetChanged redraws the whole accumulated list.
     * Incrementing the page here ties paging to pages that actually contained items.
     */
    private void updateUi() {
        if (checkListAdapter == null) {
            checkListAdapter = new VerifyCheckListAdapter(VerifyCheckListActivity.this, checkOutList, isCompleted);
            checkRecyclerView.setAdapter(checkListAdapter);
        } else {
            checkListAdapter.setCheckOutList(checkOutList);
            checkListAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;
    }


    /**
     * The up arrow finishes with the shared-element return transition where available, and the
     * item is still passed to super in every case.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update does nothing until a page with items has built the adapter. Encoding or JSON errors
     * are only printed, and the activity stays open.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.updateButton) {
            if (checkListAdapter != null) {
                try {
                    updateCheckList();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the adapter's current items, which shadow the field of the same name. It keeps the
     * checked ones and sends each item's id and verified state as a VerifiedItem. The body carries
     * booking_id, auth_token, the status from the intent and check_in_items_list, an array of
     * those item objects.
     */
    private void updateCheckList() throws UnsupportedEncodingException, JSONException {
        List<CheckOut> checkOutList = checkListAdapter.getCheckOutList();
        List<VerifiedItem> verifiedItemList = new ArrayList<>();
        for (CheckOut checkOut : checkOutList) {
            if (checkOut.isChecked()) {
                VerifiedItem item = new VerifiedItem(checkOut.getItemId(), checkOut.isVerified());
                verifiedItemList.add(item);
            }

        }
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < verifiedItemList.size(); i++) {
            jsonArray.put(verifiedItemList.get(i).getJSONObject());
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("booking_id", String.valueOf(booking.getBookingId()));
        jsonObject.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        jsonObject.put("status", status);
        jsonObject.put("check_in_items_list", jsonArray);
        // The entity holds the JSON text as the request body. Its encoding exception propagates to
        // onClick.
        StringEntity entity = new StringEntity(jsonObject.toString());

        // Progress starts in onStart and stops in onFinish, so the indicator clears after both
        // success and failure.
        client.post(VerifyCheckListActivity.this, ServiceManager.getServiceAPIUrl("UpdateVerifyCheckList"), entity, "application/json", new AsyncHttpResponseHandler() {
            {
                // This instance initializer runs when the handler is constructed, before post is
                // called, so the field already holds it when the request starts.
                updateHandler = this;
            }

            @Override public void onStart() {
                super.onStart();
                mainCategoryHandler.sendEmptyMessage(101);
            }

            @Override public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A reply missing either key throws JSONException, which is only printed, so
                    // no toast appears and the activity stays open.
                    boolean error = jsonObject.getBoolean("error");
                    String message = jsonObject.getString("message");
                    if (!error) {
                        Toast.makeText(VerifyCheckListActivity.this, message, Toast.LENGTH_SHORT).show();
                        // The launching activity receives RESULT_OK only when the server reports
                        // no error.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(VerifyCheckListActivity.this, message, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A transport failure shows an alert whose button uses the OK listener.
                showAlert(VerifyCheckListActivity.this, getResources().getString(R.string.server_failed),
                        getResources().getString(R.string.server_unavailable),
                        getResources().getString(R.string.ok), OK, null, null);
            }

            @Override public void onFinish() {
                super.onFinish();
                mainCategoryHandler.sendEmptyMessage(102);
            }
        });

    }

    /**
     * Listener with an empty body, used for the failure alert's button.
     */
    public DialogInterface.OnClickListener OK = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
        }
    };

    /**
     * Wrapping the base context lets Calligraphy apply its font handling to views inflated by this
     * activity.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

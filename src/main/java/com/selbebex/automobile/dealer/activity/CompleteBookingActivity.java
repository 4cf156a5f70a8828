package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.CompletedAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.modal.CompletedListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists completed services page by page, with their ratings; a row opens CompletedDetailsActivity.
 * Opened from the customer list with a "CompleteCustomerId" extra, it lists only that customer's
 * services; from home, without it, all of the workshop's.
 */
public class CompleteBookingActivity extends BaseActivity {

    private Context context;
    private RecyclerView bookingRecyclerView;
    private TextView noResultFound;
    private CompletedAdapter completedAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * True while a list request is in flight; it keeps a second request from starting.
     */
    private boolean isService = false;
    /**
     * Next page to ask for. It starts at 1 and rises only after a non-empty page arrives.
     */
    private int currentPageNumber = 1;
    private int totalPageCount;
    /**
     * Stored in a field because the callback reads it after getCompletedList returns.
     */
    private boolean isFirstPage = false;
    private List<Booking> bookingList = new ArrayList<>();
    /**
     * Id of the customer whose services are listed, or null for all services.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compelted_list1);
        setTitle(getString(R.string.completedTitle));
        initializeViews();
        getBundle();
        context = this;

        layoutManager = new LinearLayoutManager(this);
        bookingRecyclerView.setLayoutManager(layoutManager);
        bookingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                // Position just past the last visible row; it equals totalCount only when the
                // final row is on screen.
                int lastVisibleItemPosition = childCount + layoutManager.findFirstVisibleItemPosition();
                loadNextListProduct(totalCount, lastVisibleItemPosition);
            }
        });

        getCompletedList(currentPageNumber, true);
    }

    /**
     * Reads the optional CompleteCustomerId extra; without it customerId stays null.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("CompleteCustomerId")) {
                customerId = bundle.getString("CompleteCustomerId");
            }
        }
    }

    private void initializeViews() {
        bookingRecyclerView = findViewById(R.id.bookingRecyclerView);
        noResultFound = findViewById(R.id.noResultFound);
    }

    public void loadNextListProduct(int totalCount, int lastVisibleItemPosition) {
        // Loading continues only while no request is running and currentPageNumber does not exceed
        // the reported page count.
        if (lastVisibleItemPosition == totalCount) {
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                getCompletedList(currentPageNumber, false);
            }
        }
    }

    private void getCompletedList(int currentPageNumber, boolean isFirstPage) {
        if (DeviceManager.isDeviceOffline(context)) {
            bookingRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(currentPageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        if (customerId != null) {
            requestParams.put("customer_id", customerId);
        }
        this.isFirstPage = isFirstPage;
        if (!isService) {
            isService = true;
            if (isFirstPage) {
                mainCategoryHandler.sendEmptyMessage(101);
            }
            ServiceManager.getCompletedList(context, requestParams, new ServiceResponseListener<CompletedListResponse>() {
                @Override
                public void onSuccess(CompletedListResponse completedListResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (completedListResponse != null && !completedListResponse.isError() && completedListResponse
                            .getBookingList() != null && completedListResponse.getBookingList().size() > 0) {
                        noResultFound.setVisibility(View.GONE);
                        bookingRecyclerView.setVisibility(View.VISIBLE);
                        if (CompleteBookingActivity.this.isFirstPage) {
                            completedAdapter = null;
                            bookingList.clear();
                        }
                        bookingList.addAll(completedListResponse.getBookingList());
                        totalPageCount = completedListResponse.getPage_count();
                        updateUi();
                    } else if (CompleteBookingActivity.this.isFirstPage) {
                        // A later page that comes back empty keeps the rows already shown.
                        noResultFound.setVisibility(View.VISIBLE);
                        bookingRecyclerView.setVisibility(View.GONE);
                        noResultFound.setText(getString(R.string.no_service_found));
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    bookingRecyclerView.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.server_unavailable));
                }
            });
        }
    }

    private void updateUi() {
        // The adapter is built once over bookingList and refreshed afterwards; a first-page reply
        // nulls it, so a new one is made.
        if (completedAdapter == null) {
            completedAdapter = new CompletedAdapter(this, bookingList);
            bookingRecyclerView.setAdapter(completedAdapter);
        } else {
            completedAdapter.setBookingList(bookingList);
            completedAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;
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

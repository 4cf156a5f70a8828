/*
 * Shows one service stage's job cards as a vertical list that is fetched one page at a time from
 * ServiceManager.getWorkShopJobCardList. onCreate asks for page 1. Scrolling until the last row is
 * visible calls loadNextListProduct, which asks for currentPageNumber. The request callback reads
 * the isFirstPage field to either replace or extend bookingList, then updateUi binds the adapter
 * and moves the page cursor on. The scroll listener, getBookingList and its callbacks share
 * isService, currentPageNumber, totalPageCount and isFirstPage, so a change to one path has to
 * keep the others' reading of these fields intact.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.DealerBookingAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DealerBookingListResponse;
import com.selbebex.automobile.dealer.utils.AppConstants;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the job cards of one stage (the STATUSTYPE extra, a stage key such as queued_for_service) page by
 * page. A row opens BookingDetailsActivity; when that screen returns RESULT_OK the list is reloaded
 * from page 1, since the booking may have moved to another stage.
 */
public class DealerBookingsActivity extends BaseActivity {

    /**
     * Public, and the only request code onActivityResult reacts to; a result with this code but
     * without RESULT_OK leaves the list as it is.
     */
    public static final int STATUS_UPDATE_REQ_CODE = 857;

    private RecyclerView bookingRecyclerView;
    private TextView noResultFound;
    private LinearLayout bookingLayout;
    private LinearLayout footerLayout;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Stage key sent as the status parameter of every list request. It is null when the STATUSTYPE
     * extra is missing, and then getStageTitle falls through to the generic job cards title.
     */
    private String stage;
    /**
     * Set while a list request is in flight, so only one request runs at a time.
     */
    private boolean isService = false;
    /**
     * Page count from the last non-empty response. It stays 0 until one arrives, and
     * loadNextListProduct treats 0 as "do not page".
     */
    private int totalPageCount;
    /**
     * One-based number of the next page to fetch; updateUi advances it only after a non-empty page.
     */
    private int currentPageNumber = 1;
    /**
     * Flag of the latest request, read by the callback to replace or append to the list.
     */
    private boolean isFirstPage = false;
    /**
     * The adapter is built over this very list object, so it is cleared and extended in place and
     * never replaced by a new list.
     */
    private List<DealerBooking> bookingList = new ArrayList<>();
    private DealerBookingAdapter bookingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_bookings);
        context = this;
        stage = getIntent().getStringExtra(AppConstants.STATUSTYPE);
        setTitle(getStageTitle());
        initializeViews();
        layoutManager = new LinearLayoutManager(this);
        bookingRecyclerView.setLayoutManager(layoutManager);
        bookingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sum passed below equals the item count only when the last row is on screen.
                // Example: 10 rows, first visible position 6 and 4 children gives 6 + 4 = 10, so
                // the next page is requested. With no rows, findFirstVisibleItemPosition returns
                // -1, so the sum is -1 and nothing is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                loadNextListProduct(totalItemCount, visibleItemCount + pastVisibleItems);
            }
        });
        // true makes the result replace the list, and sends handler message 101 instead of showing
        // the footer.
        getBookingList(currentPageNumber, true);
    }

    private void initializeViews() {
        bookingRecyclerView = (RecyclerView) findViewById(R.id.bookingRecyclerView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        bookingLayout = (LinearLayout) findViewById(R.id.bookingLayout);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
    }

    private String getStageTitle() {
        // The first matching resource key wins; a stage with no match gets the generic title.
        if (getString(R.string.queuedVehicleKey).equalsIgnoreCase(stage)) {
            return getString(R.string.queuedService);
        } else if (getString(R.string.checkInCompletedKey).equalsIgnoreCase(stage)) {
            return getString(R.string.serviceCheckIn);
        } else if (getString(R.string.serviceUnderProgressKey).equalsIgnoreCase(stage)) {
            return getString(R.string.serviceProgress);
        } else if (getString(R.string.vehicleReadyKey).equalsIgnoreCase(stage)) {
            return getString(R.string.serviceVehicleReady);
        } else if (getString(R.string.vehicleDeliveredKey).equalsIgnoreCase(stage)) {
            return getString(R.string.serviceVehicleDelivered);
        }
        return getString(R.string.jobCardsTitle);
    }

    /**
     * Fetches the next page at the end of the list, while online, with no request in flight and
     * while currentPageNumber is within the page count (0 before the first page blocks paging).
     */
    public void loadNextListProduct(int totalItemCount, int total) {
        // Equality, so this fires only while the final row is visible, and it fires again on every
        // scroll event in that state.
        if (total == totalItemCount) {
            // Unlike getBookingList, going offline here shows nothing and keeps the rows already
            // on screen.
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            // Example: after page 3 of 3, updateUi leaves the cursor at 4, 4 <= 3 fails, and
            // paging stops.
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                getBookingList(currentPageNumber, false);
            }
        }
    }

    private void getBookingList(int pageNumber, boolean isFirstPage) {
        // Offline also hides rows already loaded from earlier pages, not only on the first load.
        if (DeviceManager.isDeviceOffline(context)) {
            footerLayout.setVisibility(View.GONE);
            bookingLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(pageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("status", stage);
        // The callbacks read this field rather than the parameter to decide between replacing and
        // extending the list.
        this.isFirstPage = isFirstPage;
        // A call made while a request is in flight sends nothing.
        if (!isService) {
            isService = true;
            if (isFirstPage) {
                mainCategoryHandler.sendEmptyMessage(101);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            ServiceManager.getWorkShopJobCardList(context, requestParams, new ServiceResponseListener<DealerBookingListResponse>() {
                @Override
                public void onSuccess(DealerBookingListResponse response) {
                    // Every outcome first clears the in-flight flag, sends 102 and hides the
                    // footer, so a later scroll to the end can request again.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    if (response != null && !response.isError()) {
                        if (response.getBookingList() != null && response.getBookingList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            bookingLayout.setVisibility(View.VISIBLE);
                            // A first-page result drops the adapter and the old rows.
                            if (DealerBookingsActivity.this.isFirstPage) {
                                bookingAdapter = null;
                                bookingList.clear();
                            }
                            bookingList.addAll(response.getBookingList());
                            // Taken from each non-empty page, so the latest server count bounds
                            // further paging.
                            totalPageCount = response.getPage_count();
                            updateUi();
                        } else {
                            // An empty later page does not reach updateUi, so the cursor stays put
                            // and the same page number is asked for on the next scroll to the end.
                            if (DealerBookingsActivity.this.isFirstPage) {
                                bookingList.clear();
                                noResultFound.setVisibility(View.VISIBLE);
                                bookingLayout.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.noJobCardFound));
                            } else {
                                Toast.makeText(context, getString(R.string.noMoreJobCardFound), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A null response falls back to the try-again text; an error response
                        // shows its own message.
                        String message = response != null ? response.getMessage() : getString(R.string.tryAgainLater);
                        if (DealerBookingsActivity.this.isFirstPage) {
                            noResultFound.setVisibility(View.VISIBLE);
                            bookingLayout.setVisibility(View.GONE);
                            noResultFound.setText(message);
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    // Even on a later page the list is hidden; the loaded rows stay in bookingList
                    // until a non-empty success shows bookingLayout again.
                    bookingLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.server_unavailable));
                }
            });
        }
    }

    /**
     * Creates the adapter on the first page and refreshes it on later pages, then moves the page
     * cursor to the next page.
     */
    private void updateUi() {
        // Null on the very first result and after any first-page result, which nulls it, so a
        // reload builds a fresh adapter over the same bookingList.
        if (bookingAdapter == null) {
            bookingAdapter = new DealerBookingAdapter(this, bookingList, false);
            bookingRecyclerView.setAdapter(bookingAdapter);
        } else {
            bookingAdapter.setBookingList(bookingList);
            bookingAdapter.notifyDataSetChanged();
        }
        // Advanced only after a non-empty page. Example: page 1 loaded gives 2, and the next
        // scroll request asks for page 2.
        currentPageNumber++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BookingDetailsActivity returns RESULT_OK after a stage change or an edit.
        if (requestCode == STATUS_UPDATE_REQ_CODE && resultCode == RESULT_OK) {
            // Resetting the cursor before the request makes the reload fetch page 1, and the true
            // flag makes the callback replace the rows.
            currentPageNumber = 1;
            getBookingList(currentPageNumber, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the toolbar up arrow and still lets the base class see the item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

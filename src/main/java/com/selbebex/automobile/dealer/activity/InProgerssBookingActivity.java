/*
 * Lists bookings requested with status "2" in a RecyclerView and loads further pages as the user
 * scrolls to the end. getInprogressList sends a page request. On a non-empty success it appends to
 * bookingList, stores the page count and calls updateUi, which creates or refreshes the adapter
 * and advances currentPageNumber. The scroll listener calls loadNextListProduct, which asks for
 * the next page only once the page count is known and no request is running. Both paths share
 * isService, so only one request is outstanding at a time.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.graphics.Rect;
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
import com.selbebex.automobile.dealer.adapter.InProgressAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.modal.BookingListResponse;
import com.selbebex.automobile.dealer.utils.AppConstants;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InProgerssBookingActivity extends BaseActivity implements InProgressAdapter.BookingClickListener {
    private RecyclerView productRecyclerView;
    private InProgressAdapter inProgressAdapter;
    private TextView noResultFound;
    private Context context;
    private boolean isService = false;
    /**
     * Next page to request. It starts at 1 and only updateUi increases it, so a failed or empty
     * response retries the same page on the next scroll.
     */
    private int currentPageNumber = 1;
    /**
     * Stays zero until the first successful response, which blocks scroll-triggered loading before
     * then.
     */
    private int totalPageCount;
    private LinearLayoutManager layoutManager;
    /**
     * Remembers whether the pending request is for the first page, so onSuccess knows to discard
     * earlier rows.
     */
    private boolean isFirstPage = false;
    private List<Booking> bookingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inproress_list);
        setTitle(getString(R.string.userBooking));
        initializeViews();
        this.context = this;
        layoutManager = new LinearLayoutManager(this);
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // childCount plus the first visible index equals itemCount once the last row is on
                // screen. Example: 20 items, 5 laid out and first visible 15 give 20, so the next
                // page is requested.
                int countItem = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int lastItemVisible = countItem + firstVisibleItems;
                loadNextListProduct(totalItems, lastItemVisible);
            }
        });
        getInprogressList(currentPageNumber, true);
    }

    private void initializeViews() {
        productRecyclerView = (RecyclerView) findViewById(R.id.bookingRecyclerView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
    }


    /**
     * Loading goes ahead only when the end is reached, the device is online, no request is pending
     * and currentPageNumber has not passed totalPageCount. With 3 pages, page 4 is never
     * requested.
     */
    public void loadNextListProduct(int totalItemCount, int lastVisibleItem) {
        if (lastVisibleItem == totalItemCount) {
            //Check if there is no internet connection
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            } else {
                if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                    if (!isService) {
                        getInprogressList(currentPageNumber, false);
                    }
                }
            }
        }
    }

    private void getInprogressList(int pageNo, boolean firstPage) {
        // When the device is offline, the list is hidden and the no-data-connection message is
        // shown in its place; no request is made.
        if (DeviceManager.isDeviceOffline(context)) {
            productRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("page_no", String.valueOf(pageNo));
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            requestParams.put("status", AppConstants.INPROGRESS_BOOKING);
            // This is set before the isService check, so a call skipped because a request is
            // running still overwrites the flag.
            isFirstPage = firstPage;
            if (!isService) {
                isService = true;
                // Only the first page sends message 101; every response sends 102.
                if (firstPage) {
                    mainCategoryHandler.sendEmptyMessage(101);
                }
                ServiceManager.getBookingList(context, requestParams, new ServiceResponseListener<BookingListResponse>() {
                    @Override
                    public void onSuccess(BookingListResponse bookingListResponse) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // An empty or missing list without an error flag changes nothing on screen
                        // and does not advance the page.
                        if (bookingListResponse != null && !bookingListResponse.isError() && bookingListResponse.getBookingList() != null && bookingListResponse.getBookingList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            productRecyclerView.setVisibility(View.VISIBLE);
                            // On a first-page load the adapter reference is dropped, so updateUi
                            // creates a new one over the cleared list.
                            if (isFirstPage) {
                                inProgressAdapter = null;
                                bookingList.clear();
                            }
                            bookingList.addAll(bookingListResponse.getBookingList());
                            // The later assignment wins, so totalPageCount ends up holding
                            // page_count.
                            totalPageCount = bookingListResponse.getTotal_count();
                            totalPageCount = bookingListResponse.getPage_count();
                            updateUi();
                        } else if (bookingListResponse != null && bookingListResponse.isError()) {
                            noResultFound.setVisibility(View.VISIBLE);
                            productRecyclerView.setVisibility(View.GONE);
                            noResultFound.setText(getString(R.string.no_service_found));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        // Any network failure replaces the list with the server-unavailable
                        // message, even when earlier pages were already shown.
                        productRecyclerView.setVisibility(View.GONE);
                        noResultFound.setVisibility(View.VISIBLE);
                        noResultFound.setText(getString(R.string.server_unavailable));
                    }
                });
            }
        }
    }

    /**
     * Creates the adapter on first use or after a reset; otherwise it passes the list in and
     * refreshes. Either way it then moves to the next page number.
     */
    private void updateUi() {
        if (inProgressAdapter == null) {
            inProgressAdapter = new InProgressAdapter(this, bookingList, this);
            productRecyclerView.setAdapter(inProgressAdapter);
        } else {
            inProgressAdapter.setBookingList(bookingList);
            inProgressAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;
    }

    @Override
    public void onUserBookingClicked(Booking booking) {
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

    /**
     * Item decoration that gives each item space on the left, right and top with no bottom gap, so
     * neighbouring items are separated by a single space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = 0;
            outRect.top = space;
        }
    }
}

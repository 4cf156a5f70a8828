/*
 * Shows a paged list of bookings with status "1" fetched through ServiceManager, asking for the
 * next page when the list is scrolled to its end and reloading from page 1 on swipe-to-refresh or
 * when the detail screen returns RESULT_OK. getInprogressList sends each request, and its callback
 * either replaces bookingList (first page) or appends to it. updateUi then binds the adapter and
 * advances currentPageNumber. isService marks a request in flight, and requestCount tags each
 * request so only the newest reply changes any state. An offline device or a failed first page
 * shows the noResultFound image in place of the list.
 */
package com.selbebex.automobile.dealer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.fragment.BaseFragment;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.UserBookingDetailActivity;
import com.selbebex.automobile.dealer.adapter.InProgressAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.modal.BookingListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class UserBookingFragment extends BaseFragment implements InProgressAdapter.BookingClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by ButterKnife.bind in onCreateView, so it is null until that call has run.
     */
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView bookingRecyclerView;
    private InProgressAdapter inProgressAdapter;
    private LinearLayoutManager layoutManager;

    private ImageView noResultFound;
    private boolean isService = false;
    /**
     * Next page to request: starts at 1, goes up only in updateUi after a non-empty page is shown,
     * and goes back to 1 on a reload.
     */
    private int currentPageNumber = 1;
    /**
     * Stays 0 until the first non-empty page arrives, and while it is 0 no scroll-triggered page
     * is requested.
     */
    private int totalPageCount;
    private boolean isFirstPage = false;
    // Counts the list requests sent, so a reply to one that a newer request replaced is dropped.
    private int requestCount;
    /**
     * Holds every page shown so far and is handed to the adapter, so it is cleared in place
     * instead of replaced.
     */
    private List<Booking> bookingList = new ArrayList<>();

    /**
     * Matched in onActivityResult to tell a return from the booking detail screen.
     */
    private int DETAILS_REQ_CODE = 156;
    private int ACK_BOOKING_REQ_CODE = 788;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_booking, container, false);
        ButterKnife.bind(this, view);

        bookingRecyclerView = (RecyclerView) view.findViewById(R.id.bookingRecyclerView);
        noResultFound = (ImageView) view.findViewById(R.id.noResultFound);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());
        bookingRecyclerView.setLayoutManager(layoutManager);

        bookingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // One past the index of the last visible row. With 10 items, the first visible at
                // index 6 and 4 rows on screen, this gives 10, equal to the item count, so the end
                // is reached.
                int lastVisibleItemPos = visibleItemCount + pastVisibleItems;
                loadNextListProduct(totalItemCount, lastVisibleItemPos);
            }
        });
        // Initial load of page 1 as a first page, which shows the progress overlay.
        getInprogressList(currentPageNumber, true);
    }

    // Requests the next page once the list has been scrolled to its end
    public void loadNextListProduct(int totalItemCount, int lastVisibleItemPos) {

        if (lastVisibleItemPos == totalItemCount) {

            if (DeviceManager.isDeviceOffline(getContext())) {
                return;
            }

            // Stops while a request runs, before any page count is known, or past the last page.
            // With a page count of 3, after three shown pages currentPageNumber is 4 and nothing
            // more is fetched.
            if (isService || totalPageCount == 0 || currentPageNumber > totalPageCount) {
                return;
            }
            // isService is known false here after the check above, so this request is sent.
            if (!isService) {
                getInprogressList(currentPageNumber, false);
            }
        }

    }

    private void getInprogressList(int currentPageNumber, boolean isFirstPage) {
        // Returns when detached, since the auth token below is read through getActivity().
        if (getActivity() == null || !isAdded())
            return;

        // Offline leaves isService and requestCount untouched, so a request already running still
        // completes normally.
        if (DeviceManager.isDeviceOffline(getContext())) {
            bookingRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(currentPageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getActivity().getApplication()).getAuthToken());
        requestParams.put("status", "1");

        // A later page asked for while a request is running is not sent. A first page (a refresh
        // or reload) always is, and the running request's reply is then dropped.
        if (isService && !isFirstPage) {
            return;
        }

        this.isFirstPage = isFirstPage;
        // If page 3 is running as request 4 and a refresh sends request 5, page 3's reply sees 4
        // != 5 and is ignored.
        final int request = ++requestCount;

        isService = true;
        // The overlay is shown only for a first page, and not when the swipe spinner is already
        // showing, so only one indicator appears.
        if (isFirstPage) {
            if (!swipeRefreshLayout.isRefreshing()) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }
        ServiceManager.getBookingList(getContext(), requestParams, new ServiceResponseListener<BookingListResponse>() {
            @Override
            public void onSuccess(BookingListResponse bookingListResponse) {
                // A stale reply returns before touching isService, since the newer request still
                // owns that flag.
                if (request != requestCount) {
                    return;
                }
                isService = false;
                progressLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The progress views are reset before this check, so they are hidden even when the
                // fragment has been detached and the data is dropped.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (bookingListResponse != null && !bookingListResponse.isError() && bookingListResponse.getBookingList() != null && bookingListResponse.getBookingList().size() > 0) {
                    noResultFound.setVisibility(View.GONE);
                    bookingRecyclerView.setVisibility(View.VISIBLE);
                    // Reads the field set by the latest request sent, not the parameter of this
                    // call.
                    if (UserBookingFragment.this.isFirstPage) {
                        // Nulling the adapter makes updateUi build a new one and set it on the
                        // view.
                        inProgressAdapter = null;
                        bookingList.clear();
                    }
                    bookingList.addAll(bookingListResponse.getBookingList());

                    totalPageCount = bookingListResponse.getTotal_count();
                    // The page count is the value loadNextListProduct compares currentPageNumber
                    // against.
                    totalPageCount = bookingListResponse.getPage_count();
                    updateUi();
                } else {
                    // A null response leaves the current views unchanged. An error or empty first
                    // page shows the no-result image; a later one leaves the listed pages shown.
                    if (bookingListResponse != null && UserBookingFragment.this.isFirstPage) {
                        noResultFound.setVisibility(View.VISIBLE);
                        bookingRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                if (request != requestCount) {
                    return;
                }
                isService = false;
                progressLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // A failed later page keeps the listed pages, and since currentPageNumber is
                // unchanged the next scroll to the end asks for the same page again.
                if (UserBookingFragment.this.isFirstPage) {
                    bookingRecyclerView.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates the adapter on the first page or after a reload, otherwise refreshes it with the
     * grown list. Also advances currentPageNumber, so it must run only after a page has been
     * added.
     */
    private void updateUi() {
        if (inProgressAdapter == null) {
            inProgressAdapter = new InProgressAdapter(getActivity(), bookingList, this);
            bookingRecyclerView.setAdapter(inProgressAdapter);
        } else {
            inProgressAdapter.setBookingList(bookingList);
            inProgressAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;
    }

    @Override
    public void onUserBookingClicked(Booking booking) {
        Intent intent = new Intent(getContext(), UserBookingDetailActivity.class);
        intent.putExtra("UserBookingDetails", booking);
        // The result comes back to onActivityResult under DETAILS_REQ_CODE.
        startActivityForResult(intent, DETAILS_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAILS_REQ_CODE) {
            // Only RESULT_OK reloads from page 1; any other result keeps the current list and page
            // position.
            if (resultCode == Activity.RESULT_OK) {
                currentPageNumber = 1;
                isFirstPage = true;
                getInprogressList(currentPageNumber, true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets the page counter first. Page 1 is sent even when a later page is still in flight,
        // and that page's reply is then dropped.
        currentPageNumber = 1;
        getInprogressList(currentPageNumber, true);
    }
}

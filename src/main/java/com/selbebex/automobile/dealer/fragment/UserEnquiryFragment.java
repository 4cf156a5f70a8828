/*
 * Shows a paged list of customer enquiries fetched through ServiceManager, loading the next page
 * when the list is scrolled to its end and reloading page 1 on swipe-to-refresh. getEnquiryList
 * sends each request, and its callback replaces or extends enquiryList before updateUi binds the
 * adapter and advances currentPageNumber. isService blocks overlapping scroll loads, and
 * requestCount lets only the newest request's reply change state. No status filter is sent, and
 * items have no click handling. An offline device or a failed or empty first page shows the
 * noResultFound image instead of the list.
 */
package com.selbebex.automobile.dealer.fragment;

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
import com.selbebex.automobile.dealer.adapter.EnquiryAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.CustomerEnquiry;
import com.selbebex.automobile.dealer.modal.CustomerEnquiryListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class UserEnquiryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Found with findViewById in onCreateView, not bound by ButterKnife.
     */
    private RecyclerView enquiryRecyclerView;
    private LinearLayoutManager layoutManager;
    private EnquiryAdapter enquiryAdapter;

    /**
     * Set by ButterKnife.bind in onCreateView and null before it.
     */
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    private ImageView noResultFound;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True from sending a request until the newest request's reply or failure arrives; while true,
     * scroll-triggered loads are skipped.
     */
    private boolean isService = false;
    /**
     * Next page to request: starts at 1, advanced only in updateUi after a non-empty page, reset
     * to 1 on refresh.
     */
    private int currentPageNumber = 1;
    /**
     * 0 until a non-empty page arrives; while 0, scrolling requests nothing more.
     */
    private int totalPageCount;
    /**
     * Tells the callback whether to replace the list or append to it. The latest request sent sets
     * it; a call dropped as busy leaves it.
     */
    private boolean isFirstPage = false;
    // Counts the list requests sent, so a reply to one that a newer request replaced is dropped.
    private int requestCount;
    /**
     * Accumulates all pages shown and is shared with the adapter, so it is cleared in place on a
     * reload.
     */
    private List<CustomerEnquiry> enquiryList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_enquiry, container, false);
        ButterKnife.bind(this, view);

        enquiryRecyclerView = (RecyclerView) view.findViewById(R.id.enquiryRecyclerView);
        noResultFound = (ImageView) view.findViewById(R.id.noResultFound);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Kept in a field so the scroll listener can read item positions from it.
        layoutManager = new LinearLayoutManager(getContext());
        enquiryRecyclerView.setLayoutManager(layoutManager);
        enquiryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // One past the last visible row's index: 20 items, first visible at 15 and 5 rows
                // on screen give 20, which equals the item count and triggers the check below.
                int lastVisibleItemPos = visibleItemCount + pastVisibleItems;
                loadNextListProduct(totalItemCount, lastVisibleItemPos);
            }
        });
        // Initial load of page 1 as a first page, with the progress overlay shown.
        getEnquiryList(currentPageNumber, true);
    }

    // Requests the next page once the list has been scrolled to its end
    public void loadNextListProduct(int totalItemCount, int lastVisibleItemPos) {


        if (lastVisibleItemPos == totalItemCount) {


            if (DeviceManager.isDeviceOffline(getContext())) {
                return;
            }

            // Stops while busy, before a page count is known, or past the last page, e.g.
            // currentPageNumber 3 with a page count of 2.
            if (isService || totalPageCount == 0 || currentPageNumber > totalPageCount) {
                return;
            }
            if (!isService) {
                getEnquiryList(currentPageNumber, false);
            }
        }
    }


    /**
     * The parameters shadow the fields; the isFirstPage argument reaches the field only if the
     * request is actually sent.
     */
    private void getEnquiryList(int currentPageNumber, boolean isFirstPage) {
        if (getActivity() == null || !isAdded())
            return;

        // Offline hides the list without changing isService, so an in-flight request still
        // finishes normally.
        if (DeviceManager.isDeviceOffline(getContext())) {
            enquiryRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(currentPageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getActivity().getApplication()).getAuthToken());

        // A later page asked for while a request is running is not sent. A first page (a refresh)
        // always is, and the running request's reply is then dropped.
        if (isService && !isFirstPage) {
            return;
        }

        this.isFirstPage = isFirstPage;
        // A later send increments requestCount, so this callback then sees a mismatch and ignores
        // its reply.
        final int request = ++requestCount;

        isService = true;
        // The overlay appears only for a first page and not over an active swipe spinner.
        if (isFirstPage) {
            if (!swipeRefreshLayout.isRefreshing()) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        ServiceManager.getEnquiryList(getActivity(), requestParams, new ServiceResponseListener<CustomerEnquiryListResponse>() {
            @Override
            public void onSuccess(CustomerEnquiryListResponse customerEnquiryListResponse) {
                // A stale reply leaves isService alone, since the newer request is still running.
                if (request != requestCount) {
                    return;
                }
                isService = false;
                progressLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (customerEnquiryListResponse != null && !customerEnquiryListResponse.isError() && customerEnquiryListResponse.getEnquiryList() != null && customerEnquiryListResponse.getEnquiryList().size() > 0) {
                    // This check comes after the progress views are hidden, so a detached fragment
                    // still loses its indicators but gets no data.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    noResultFound.setVisibility(View.GONE);
                    enquiryRecyclerView.setVisibility(View.VISIBLE);
                    // Uses the field set by the latest sent request, not this call's parameter.
                    if (UserEnquiryFragment.this.isFirstPage) {
                        // A null adapter makes updateUi create and set a new one.
                        enquiryAdapter = null;
                        enquiryList.clear();
                    }
                    enquiryList.addAll(customerEnquiryListResponse.getEnquiryList());

                    totalPageCount = customerEnquiryListResponse.getTotal_count();
                    // The page count is what loadNextListProduct compares currentPageNumber
                    // against.
                    totalPageCount = customerEnquiryListResponse.getPage_count();
                    // Also advances currentPageNumber to the page after the one just added.
                    updateUi();
                } else {
                    // Unlike success, a null response here also shows the no-result image, for a
                    // first page only: a later page leaves the listed pages shown.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    progressLayout.setVisibility(View.GONE);
                    if (UserEnquiryFragment.this.isFirstPage) {
                        noResultFound.setVisibility(View.VISIBLE);
                        enquiryRecyclerView.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                if (request != requestCount) {
                    return;
                }
                isService = false;
                // isService is cleared before this check, so a detached fragment is not left
                // marked busy.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                progressLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // A failed later page keeps the shown pages, and the unchanged currentPageNumber
                // makes the next scroll retry it.
                if (UserEnquiryFragment.this.isFirstPage) {
                    enquiryRecyclerView.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Builds the adapter on the first page or after a reload, otherwise refreshes it with the
     * grown list. It increments currentPageNumber, so it must run only after a page was appended.
     */
    private void updateUi() {
        if (enquiryAdapter == null) {
            // The adapter receives the shared list and no click listener.
            enquiryAdapter = new EnquiryAdapter(getActivity(), enquiryList);
            enquiryRecyclerView.setAdapter(enquiryAdapter);
        } else {
            enquiryAdapter.setEnquiryList(enquiryList);
            enquiryAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;
    }

    @Override
    public void onRefresh() {
        // Page 1 is sent even while a later page is in flight, and that page's reply is then
        // dropped.
        currentPageNumber = 1;
        getEnquiryList(currentPageNumber, true);
    }
}

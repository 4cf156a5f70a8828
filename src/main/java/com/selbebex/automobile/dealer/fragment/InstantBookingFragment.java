/*
 * Shows a paged list of instant services with pull-to-refresh and load-more on scroll.
 * getInstantList sends a page request carrying the workshop's auth token through ServiceManager.
 * The reply either replaces serviceList for a first page or appends to it; updateUi then hands the
 * list to the adapter and advances currentPageNumber. isService marks that a request is in flight,
 * and requestCount lets each reply check that it belongs to the latest request. Scrolling to the
 * last row asks for the next page while pages remain, and a refresh restarts from page 1.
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
import com.selbebex.automobile.dealer.adapter.InstantServiceAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.InstantService;
import com.selbebex.automobile.dealer.modal.InstantServiceListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class InstantBookingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView noResultFound;

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    private InstantServiceAdapter serviceAdapter;

    private RecyclerView serviceRecyclerView;

    /**
     * True from sending a list request until the latest request's reply arrives; while it is set,
     * later pages are not requested.
     */
    private boolean isService = false;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is handed this same list object, so it shows whatever this list holds.
     */
    private List<InstantService> serviceList = new ArrayList<>();

    /**
     * The next page to request; it starts at 1 and only updateUi advances it, after a non-empty
     * reply.
     */
    private int currentPageNumber = 1;
    /**
     * Whether the latest sent request was for the first page; the callbacks read this field, not
     * the method argument.
     */
    private boolean isFirstPage = false;
    // Counts the list requests sent, so a reply to one that a newer request replaced is dropped.
    private int requestCount;
    /**
     * Stays 0 until a non-empty reply arrives, and while it is 0 no further page is loaded on
     * scroll.
     */
    private int totalPageCount;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instant_booking, container, false);
        ButterKnife.bind(this, view);
        serviceRecyclerView = (RecyclerView) view.findViewById(R.id.serviceRecyclerView);
        noResultFound = (ImageView) view.findViewById(R.id.noResultFound);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        serviceRecyclerView.setLayoutManager(layoutManager);
        serviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This holds the number of attached children. Adding it to the
                // first visible position gives one past the last visible row. For example, 10
                // children starting at position 40 gives 50; if the list holds 50 items, that
                // means the end has been reached.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int currentPosition = visibleItemCount + layoutManager.findFirstVisibleItemPosition();
                // Called on every scroll step; isService, checked in loadNextListProduct, keeps
                // repeated calls at the end of the list from sending more than one request.
                loadNextListProduct(totalItemCount, currentPosition);
            }
        });
        // Loads page 1 with the full-screen progress, after the layout manager and scroll listener
        // are in place.
        getInstantList(currentPageNumber, true);
    }

    public void loadNextListProduct(int totalItemCount, int currentPosition) {
        // Load the next page once the list is scrolled to its end
        if (currentPosition == totalItemCount) {
            // Being offline at the end of the list does nothing; no message or empty view is
            // shown.
            if (DeviceManager.isDeviceOffline(getContext())) {
                return;
            } else {
                // Example: with totalPageCount 3, pages 2 and 3 load as the end is reached; after
                // page 3, currentPageNumber is 4 and loading stops.
                if (!isService && totalPageCount != 0) {
                    if (currentPageNumber <= totalPageCount) {
                        if (!isService) {
                            getInstantList(currentPageNumber, false);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void getInstantList(int pageNumber, boolean isFirstPage) {
        // Skipped when the fragment is detached, since the activity and views are needed below.
        if (getActivity() != null && isAdded()) {
            if (DeviceManager.isDeviceOffline(getContext())) {
                // Going offline hides the list even when pages are already loaded, and stops a
                // refresh spinner.
                serviceRecyclerView.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("page_no", String.valueOf(pageNumber));
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getActivity().getApplication()).getAuthToken());

            // A later page asked for while a request is in flight is not sent. A first page (a
            // refresh) always is, and the running request's reply is then dropped.
            if (!isService || isFirstPage) {
                // Stored on the fragment so the callback knows whether to replace the list or append
                // to it.
                this.isFirstPage = isFirstPage;
                final int request = ++requestCount;
                isService = true;
                // A pull-to-refresh already shows its own spinner, so the progress layout appears
                // only for a first-page load without one.
                if (isFirstPage && !swipeRefreshLayout.isRefreshing()){
                    progressLayout.setVisibility(View.VISIBLE);
                }

                ServiceManager.getInstantServiceList(getContext(), requestParams, new ServiceResponseListener<InstantServiceListResponse>() {
                    @Override
                    public void onSuccess(InstantServiceListResponse response) {
                        // A superseded reply changes nothing, not even isService, which the newer
                        // request still holds.
                        if (request != requestCount) {
                            return;
                        }
                        isService = false;
                        progressLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (getActivity() != null && isAdded()) {
                            if (response != null && !response.isError() && response.getServiceList() != null && response.getServiceList().size() > 0){
                                noResultFound.setVisibility(View.GONE);
                                serviceRecyclerView.setVisibility(View.VISIBLE);
                                // A refresh drops the adapter so that updateUi builds a new one
                                // over the cleared list.
                                if (InstantBookingFragment.this.isFirstPage) {
                                    serviceAdapter = null;
                                    serviceList.clear();
                                }
                                serviceList.addAll(response.getServiceList());
                                totalPageCount = response.getTotal_count();
                                totalPageCount = response.getPage_count();
                                updateUi();
                            }else {
                                // An empty first page replaces the list with the no-result view;
                                // an empty later page leaves the loaded pages shown.
                                if (InstantBookingFragment.this.isFirstPage) {
                                    noResultFound.setVisibility(View.VISIBLE);
                                    serviceRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        if (request != requestCount) {
                            return;
                        }
                        isService = false;
                        swipeRefreshLayout.setRefreshing(false);
                        progressLayout.setVisibility(View.GONE);
                        // A failed later page keeps the loaded rows, and because currentPageNumber
                        // was not advanced, the same page is asked for on the next scroll to the
                        // end.
                        if (InstantBookingFragment.this.isFirstPage) {
                            serviceRecyclerView.setVisibility(View.GONE);
                            noResultFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    private void updateUi(){
        if (serviceAdapter == null){
            // The adapter is created on the first non-empty page and again after each refresh.
            serviceAdapter = new InstantServiceAdapter(getActivity(), serviceList);
            serviceRecyclerView.setAdapter(serviceAdapter);
        }else {
            serviceAdapter.setServiceList(serviceList);
            serviceAdapter.notifyDataSetChanged();
        }
        // Example: after a refresh, page 1 loads and this makes it 2, so the next scroll to the
        // end asks for page 2.
        currentPageNumber++;

    }

    @Override
    public void onRefresh() {
        // Sent even while a later page loads; that page's reply is then dropped.
        swipeRefreshLayout.setRefreshing(true);
        // Reset before the request so that the reply, which replaces the list and increments the
        // page, continues from page 2.
        currentPageNumber = 1;
        getInstantList(currentPageNumber, true);
    }
}

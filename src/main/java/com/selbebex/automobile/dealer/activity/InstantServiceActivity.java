/*
 * Shows a paged list of instant services for the logged-in workshop. onCreate sets up a
 * RecyclerView with a scroll listener and asks for page 1. getInstantServiceList sends each page
 * request with the stored auth token, and its callback appends the results to serviceList before
 * updateUi binds them and advances currentPageNumber. The request path and the scroll path share
 * the isService flag, so only one request is in flight at a time. totalPageCount from the last
 * response caps how far scrolling can page. Offline, empty, error and failure outcomes all hide
 * the list and show a message in noResultFound instead.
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
import com.selbebex.automobile.dealer.adapter.InstantServiceAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.InstantService;
import com.selbebex.automobile.dealer.modal.InstantServiceListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InstantServiceActivity extends BaseActivity {
    private Context context;
    private RecyclerView serviceRecyclerView;
    private LinearLayoutManager layoutManager;
    private InstantServiceAdapter serviceAdapter;
    /**
     * True while a list request is outstanding. It is set before the call and cleared in both
     * callbacks, so scrolling cannot start a second request.
     */
    private boolean isService = false;
    /**
     * Next page to request, starting at 1. Only updateUi advances it, after a page with items
     * arrives.
     */
    private int currentPageNumber = 1;
    /**
     * Page count reported by the last successful response. It is 0 until then, which blocks scroll
     * loading in loadNextListProduct.
     */
    private int totalPageCount;
    /**
     * Remembers whether the outstanding request was for the first page, so the callback knows to
     * discard the old rows and adapter.
     */
    private boolean isFirstPage = false;
    private List<InstantService> serviceList = new ArrayList<>();
    private TextView noResultFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_service);
        setTitle(getString(R.string.instantService));
        // Views must be found before the layout manager and scroll listener are attached to
        // serviceRecyclerView below.
        initializeViews();
        context = this;
        layoutManager = new LinearLayoutManager(this);
        serviceRecyclerView.setLayoutManager(layoutManager);
        serviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                // This is the position just past the last visible row. With 10
                // items, 4 rows on screen and the first at position 6, it is 10 and equals
                // totalCount, so the end has been reached.
                int lastInScreen = childCount + layoutManager.findFirstVisibleItemPosition();
                loadNextListProduct(totalCount, lastInScreen);
            }
        });
        getInstantServiceList(currentPageNumber, true);
    }

    private void initializeViews() {
        serviceRecyclerView = (RecyclerView) findViewById(R.id.serviceRecyclerView);
        noResultFound = findViewById(R.id.noResultFound);
    }

    public void loadNextListProduct(int totalCount, int lastInScreen) {
        // Runs only once the list is scrolled to its end. The isService and page checks then stop
        // repeats while a request is running or after the last page. With 3 pages, page 2 loads
        // when currentPageNumber is 2, but after page 3 it is 4 and nothing more is asked.
        if (lastInScreen == totalCount) {
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            if (!isService) {
                if (totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                    if (!isService) {
                        getInstantServiceList(currentPageNumber, false);
                    }
                    return;
                }
            }
        }
    }

    private void getInstantServiceList(int currentPageNumber, boolean isFirstPage) {
        if (DeviceManager.isDeviceOffline(context)) {
            serviceRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("page_no", String.valueOf(currentPageNumber));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        // The parameter shadows the field, so it is copied to the field for the asynchronous
        // callback to read.
        this.isFirstPage = isFirstPage;
        if (!isService) {
            isService = true;
            if (isFirstPage) {
                // Message 101 goes out only for the first page, while both callbacks send 102
                // whatever page was asked for.
                mainCategoryHandler.sendEmptyMessage(101);
            }
            ServiceManager.getInstantServiceList(context, requestParams,
                    new ServiceResponseListener<InstantServiceListResponse>() {

                        @Override
                        public void onSuccess(InstantServiceListResponse instantServiceListResponse) {
                            isService = false;
                            mainCategoryHandler.sendEmptyMessage(102);
                            // A null reply, a flagged error, or a missing or empty list all fall
                            // to the else branch. That branch replaces the list with the
                            // no-service message even when earlier pages are already shown.
                            if (instantServiceListResponse != null && !instantServiceListResponse.isError() && instantServiceListResponse.getServiceList() != null &&
                                    instantServiceListResponse.getServiceList().size() > 0) {
                                noResultFound.setVisibility(View.GONE);
                                serviceRecyclerView.setVisibility(View.VISIBLE);
                                // On a first-page load the old rows are dropped and the adapter
                                // nulled, so updateUi builds a fresh one.
                                if (InstantServiceActivity.this.isFirstPage) {
                                    serviceAdapter = null;
                                    serviceList.clear();
                                }
                                serviceList.addAll(instantServiceListResponse.getServiceList());
                                totalPageCount = instantServiceListResponse.getTotal_count();
                                // The value kept is the page count, which loadNextListProduct
                                // compares with currentPageNumber.
                                totalPageCount = instantServiceListResponse.getPage_count();
                                updateUi();
                            } else {
                                noResultFound.setVisibility(View.VISIBLE);
                                serviceRecyclerView.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.no_service_found));
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            isService = false;
                            mainCategoryHandler.sendEmptyMessage(102);
                            serviceRecyclerView.setVisibility(View.GONE);
                            noResultFound.setVisibility(View.VISIBLE);
                            noResultFound.setText(getString(R.string.server_unavailable));
                        }
                    }
            );
        }
    }

    private void updateUi() {
        // The adapter is created once over serviceList. Later pages hand it the same list and
        // refresh it fully with notifyDataSetChanged.
        if (serviceAdapter == null) {
            serviceAdapter = new InstantServiceAdapter(this, serviceList);
            serviceRecyclerView.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.setServiceList(serviceList);
            serviceAdapter.notifyDataSetChanged();
        }
        // Incremented after every successful non-empty page, so the next scroll request asks for
        // the following page.
        currentPageNumber++;
    }

    /**
     * Adds the given space in pixels to the left, right and top of each item and none at the
     * bottom, so neighbouring items are separated by one space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = 0;
            outRect.top = space;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen; the event is still passed to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}

/*
 * Shows the workshop's customers in a paged RecyclerView, fetching each page from
 * ServiceManager.getCustomerList with the stored workshop auth token. Scrolling to the last row
 * calls loadNextListProduct, which requests currentPageNumber once no request is in flight.
 * isService, isFirstPage, currentPageNumber and totalPageCount are shared between the scroll
 * listener and the response callback. A non-empty page replaces the list (first page) or extends
 * it (later pages), and updateUi then advances the page number. Row callbacks either open
 * CompleteBookingActivity for that customer or place a phone call, asking for CALL_PHONE first on
 * Android 6.0 and above.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.selbebex.automobile.dealer.adapter.CustomerAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.Customer;
import com.selbebex.automobile.dealer.modal.CustomerListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the workshop's customers page by page. A row can call the customer or open the list of
 * that customer's completed services.
 */
public class CustomerListActivity extends BaseActivity implements CustomerAdapter.CustomerClickListener {

    private RecyclerView customerRecyclerView;
    private TextView noResultFound;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Container of the list; it is hidden whenever noResultFound shows a message in its place.
     */
    private LinearLayout customerLayout;
    /**
     * Set while a list request is in flight, so only one request runs at a time; both callbacks
     * clear it.
     */
    private boolean isService = false;
    /**
     * Page count from the last non-empty reply; while it is 0, before any rows arrive, scrolling
     * never requests more pages.
     */
    private int totalPageCount;
    /**
     * Next page to request; it starts at 1, and only updateUi raises it, so a later page that
     * comes back empty is requested again at the next scroll to the end.
     */
    private int currentPageNumber = 1;
    /**
     * Flag of the latest request; the response callback reads it to decide whether to replace the
     * list or append to it.
     */
    private boolean isFirstPage = false;
    /**
     * Spinner row below the list, shown while a later page loads.
     */
    private LinearLayout footerLayout;
    private List<Customer> customerList = new ArrayList<>();
    private CustomerAdapter customerAdapter;
    /**
     * Kept in a field because onRequestPermissionsResult places the call after the permission
     * dialog, when the Customer is no longer at hand.
     */
    private String customerMobileNumber;
    /**
     * Request code passed to both permission requests and checked in onRequestPermissionsResult.
     */
    private final int CALL_REQUEST_PERMISSION = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        setTitle(getString(R.string.customersTitle));
        initializeViews();
        context = this;
        layoutManager = new LinearLayoutManager(this);
        customerRecyclerView.setLayoutManager(layoutManager);
        customerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end of the list is reached when the first visible position plus the visible
                // child count equals the item count.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int total = visibleItemCount + pastVisibleItems;
                loadNextListProduct(totalItemCount, total);
            }
        });
        // Page 1 is loaded as a first page, so it replaces any rows and shows the blocking loader.
        getCustomerList(currentPageNumber, true);
    }

    private void initializeViews() {
        customerRecyclerView = (RecyclerView) findViewById(R.id.customerRecyclerView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        customerLayout = (LinearLayout) findViewById(R.id.customerLayout);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
    }

    /**
     * Fetches the next page only at the end of the list, while online, with no request in flight,
     * and while currentPageNumber is within the page count of the last response.
     */
    public void loadNextListProduct(int totalItemCount, int total) {
        // Example: with 10 items and rows 6 to 9 on screen, 4 visible children plus first position
        // 6 gives 10, which equals the item count.
        if (total == totalItemCount) {
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            // Example: a reply reporting 3 pages, after pages 1 and 2, leaves currentPageNumber at
            // 3, so page 3 is requested; after it, 4 exceeds 3 and requests stop.
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                getCustomerList(currentPageNumber, false);
            }
        }
    }

    private void getCustomerList(int pageNumber, boolean isFirstPage) {
        // When offline, the message replaces the whole list area, including rows already loaded.
        if (DeviceManager.isDeviceOffline(context)) {
            footerLayout.setVisibility(View.GONE);
            customerLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParam = new RequestParams();
        requestParam.put("page_no", String.valueOf(pageNumber));
        requestParam.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        this.isFirstPage = isFirstPage;
        if (!isService) {
            isService = true;
            // The first page shows the full-screen loader (101, hidden by 102); later pages show
            // the footer spinner instead.
            if (isFirstPage) {
                mainCategoryHandler.sendEmptyMessage(101);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            // Each callback sends 102 and hides the footer, so the indicator this request showed
            // goes away on every outcome.
            ServiceManager.getCustomerList(context, requestParam, new ServiceResponseListener<CustomerListResponse>() {

                @Override
                public void onSuccess(CustomerListResponse customerListResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    // Rows replace or extend customerList. An empty reply, an error flag or a null
                    // reply shows a message: on screen for the first page, and as a toast for
                    // later pages so the loaded rows stay visible.
                    if (customerListResponse != null && !customerListResponse.isError()) {
                        if (customerListResponse.getCustomerList() != null && customerListResponse.getCustomerList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            customerLayout.setVisibility(View.VISIBLE);
                            // Nulling the adapter makes updateUi create a new one over the cleared
                            // list instead of refreshing the old one.
                            if (CustomerListActivity.this.isFirstPage) {
                                customerAdapter = null;
                                customerList.clear();
                            }
                            customerList.addAll(customerListResponse.getCustomerList());
                            // Taken from every non-empty page, so the latest reported count bounds
                            // the following requests.
                            totalPageCount = customerListResponse.getPage_count();
                            updateUi();
                        } else {
                            if (CustomerListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                customerLayout.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.no_customer_found));
                            } else {
                                Toast.makeText(context, getString(R.string.noMoreCustomerFound), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A null reply can arrive here, since ServiceResponseListener allows
                        // onSuccess(null) when the body could not be parsed.
                        if (customerListResponse != null) {
                            if (CustomerListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                customerLayout.setVisibility(View.GONE);
                                noResultFound.setText(customerListResponse.getMessage());
                            } else {
                                Toast.makeText(context, customerListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (CustomerListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                customerLayout.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.tryAgainLater));
                            } else {
                                Toast.makeText(context, getString(R.string.tryAgainLater), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // Unlike an empty later page, a failure hides the whole list, even when
                    // earlier pages are shown.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    customerLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.server_unavailable));
                }
            });
        }
    }

    private void updateUi() {
        // The adapter is built over customerList; later pages refresh it through setCustomerList
        // and notifyDataSetChanged.
        if (customerAdapter == null) {
            customerAdapter = new CustomerAdapter(this, customerList, this);
            customerRecyclerView.setAdapter(customerAdapter);
        } else {
            customerAdapter.setCustomerList(customerList);
            customerAdapter.notifyDataSetChanged();
        }
        // Raised only here, so paging moves forward only after a page that added rows.
        currentPageNumber++;
    }

    @Override
    public void onViewCompletedService(Customer customer) {
        Intent intent = new Intent(context, CompleteBookingActivity.class);
        // CompleteBookingActivity reads this extra and sends it as customer_id, so only this
        // customer's completed services are listed.
        intent.putExtra("CompleteCustomerId", String.valueOf(customer.getCustomerId()));
        startActivity(intent);
    }

    @Override
    public void onCallCustomer(Customer customer) {
        customerMobileNumber = customer.getMobileNo();
        onMakeCall();
    }

    private void onMakeCall() {
        // Runtime permission checks apply only from Android 6.0 on; older versions grant
        // CALL_PHONE at install, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this, customerMobileNumber);
            } else {
                // True once the user has denied the permission without choosing never ask again;
                // the alert explains the need, and its Try button asks again through
                // tryCallListener.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    showAlert(context, getString(R.string.callpermission), getString(R.string.callpermissiondesc), "Try", tryCallListener, "No", cancelListener);
                } else {
                    // The answer arrives in onRequestPermissionsResult, which places the call to
                    // customerMobileNumber only if it is granted.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
                }
            }
        } else {
            AppUtils.makeCall(this, customerMobileNumber);
        }
    }

    DialogInterface.OnClickListener tryCallListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(CustomerListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
        }
    };
    /**
     * No does nothing more; the dialog closes on any button click.
     */
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == CALL_REQUEST_PERMISSION) {
            // grantResults is empty when the request is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this, customerMobileNumber);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow of the toolbar that BaseActivity adds arrives as android.R.id.home and
            // closes the screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

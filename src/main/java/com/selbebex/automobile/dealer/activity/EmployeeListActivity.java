/*
 * Shows the employees fetched from the server as a scrolling list that loads further pages when
 * the user reaches the end, and lets the user add, delete or call an employee. getEmployeeList
 * sends a page request, and its reply adds that page to employeeList, stores the list in AppInfo
 * and calls updateUi, which binds the adapter and advances currentPageNumber. The flag isService
 * is shared by the list and delete requests, and requestCount lets a list reply that a newer
 * request replaced be dropped. A delete, or an OK result from the add or edit screens, resets to
 * page 1 and reloads, which replaces the list.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.selbebex.automobile.dealer.adapter.EmployeeAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.DeleteResponse;
import com.selbebex.automobile.dealer.modal.Employee;
import com.selbebex.automobile.dealer.modal.EmployeeListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EmployeeListActivity extends BaseActivity implements EmployeeAdapter.EmployeeListener {

    private RecyclerView productRecyclerView;
    private TextView noResultFound;
    private FloatingActionButton addEmployeeButton;
    private Context context;
    private LinearLayoutManager layoutManager;
    private LinearLayout employeeLayout;
    /**
     * Request code for AddEmployeeActivity; onActivityResult reloads the first page when that
     * screen returns RESULT_OK.
     */
    public static final int ADD_EMPLOYEE_REQUEST = 456;
    private String employeeId;
    /**
     * An OK result with this request code also reloads from page 1 in onActivityResult.
     */
    public static int EDIT_REQ_CODE = 789;
    /**
     * True while a list or delete request is in flight. Both request kinds read and clear it, so
     * one can hold off the other.
     */
    private boolean isService = false;
    /**
     * Stays 0 until a page with entries arrives, and while it is 0 loadNextListProduct never
     * fetches.
     */
    private int totalPageCount;
    /**
     * The next page to ask the server for. Only updateUi advances it, and it is reset to 1 before
     * each full reload.
     */
    private int currentPageNumber = 1;
    /**
     * Records whether the latest request sent was for a first page. The reply then uses it to
     * decide whether to replace the list and whether to show an error in noResultFound or as a
     * toast.
     */
    private boolean isFirstPage = false;
    // Counts the list requests sent, so a reply to one that a newer request replaced is dropped.
    private int requestCount;
    private LinearLayout footerLayout;
    /**
     * Holds every loaded page in order; it is cleared only when a first-page reply with entries
     * arrives.
     */
    private List<Employee> employeeList = new ArrayList<>();
    private EmployeeAdapter employeeAdapter;
    /**
     * Kept as a field so the call can still be placed in onRequestPermissionsResult after the user
     * grants the permission.
     */
    private String empMobileNumber;
    /**
     * Request code matched in onRequestPermissionsResult for the CALL_PHONE request.
     */
    private final int CALL_REQUEST_PERMISSION = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        setTitle(getString(R.string.EmployeeTitle));
        initializeViews();
        context = this;
        layoutManager = new LinearLayoutManager(this);
        productRecyclerView.setLayoutManager(layoutManager);
        // Puts 15 px around each row; see SpaceItemDecoration.
        productRecyclerView.addItemDecoration(new SpaceItemDecoration(15));
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // The last visible position plus one. For example, 10 visible rows starting at
                // position 40 give 50, and if the adapter holds 50 items the end has been reached.
                int total = visibleItemCount + pastVisibleItems;
                loadNextListProduct(totalItemCount, total);
            }
        });
        // The first load is sent as a first page, so it replaces any existing list.
        getEmployeeList(currentPageNumber, true);
        addEmployeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AddEmployeeActivity.class), ADD_EMPLOYEE_REQUEST);
            }
        });
    }

    private void initializeViews() {
        productRecyclerView = (RecyclerView) findViewById(R.id.productRecyclerView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        addEmployeeButton = (FloatingActionButton) findViewById(R.id.addEmployee);
        employeeLayout = (LinearLayout) findViewById(R.id.employeeLayout);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);

    }

    /**
     * Runs on every scroll event but acts only when the last item is visible. For example, with a
     * page count of 3 and pages 1 and 2 loaded, currentPageNumber is 3 and page 3 is fetched.
     * After that it becomes 4 and fetching stops.
     */
    public void loadNextListProduct(int totalItemCount, int total) {
        if (total == totalItemCount) {
            // Unlike getEmployeeList, nothing is shown here while offline; the scroll just does
            // nothing.
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            // totalPageCount != 0 means at least one page with entries has arrived, so scroll
            // loading cannot start before the first page does.
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                if (!isService) {
                    getEmployeeList(currentPageNumber, false);
                }
            }
        }
    }

    /**
     * While offline, this hides the list and footer and shows the data message. A later page asked
     * for while another request is in flight is not sent; a first page always is, and replaces it.
     */
    private void getEmployeeList(int pageNumber, boolean isFirstPage) {
        if (DeviceManager.isDeviceOffline(context)) {
            footerLayout.setVisibility(View.GONE);
            productRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParam = new RequestParams();
        requestParam.put("page_no", String.valueOf(pageNumber));
        requestParam.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        if (!isService || isFirstPage) {
            this.isFirstPage = isFirstPage;
            // The request number is captured in a final local, so each callback can check whether
            // it still belongs to the newest request.
            final int request = ++requestCount;
            isService = true;
            // A first-page load uses handler message 101, while a later page shows the footer at
            // the bottom of the list instead.
            if (isFirstPage) {
                mainCategoryHandler.sendEmptyMessage(101);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            ServiceManager.getEmployeeList(context, requestParam, new ServiceResponseListener<EmployeeListResponse>() {


                @Override
                public void onSuccess(EmployeeListResponse employeeListResponse) {
                    // A replaced reply returns before clearing isService; the newer request clears
                    // it when its own reply arrives.
                    if (request != requestCount) {
                        return;
                    }
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    // Both the success branch and the error branches below run only for the newest
                    // request.
                    if (employeeListResponse != null && !employeeListResponse.isError()) {
                        if (employeeListResponse.getEmployeeList() != null && employeeListResponse.getEmployeeList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            employeeLayout.setVisibility(View.VISIBLE);
                            productRecyclerView.setVisibility(View.VISIBLE);
                            // The list is cleared only when the new first page has entries. An
                            // empty first page leaves employeeList as it was and shows the
                            // no-result text.
                            if (EmployeeListActivity.this.isFirstPage) {
                                // Nulling the adapter makes updateUi create a new one and set it
                                // on the RecyclerView.
                                employeeAdapter = null;
                                employeeList.clear();
                            }
                            employeeList.addAll(employeeListResponse.getEmployeeList());
                            // Saves the whole accumulated list, not just this page, into the
                            // stored AppInfo.
                            AppInfo appInfo = AppUtils.getAppInfo(getApplication());
                            appInfo.setEmployeeList(employeeList);
                            AppUtils.setAppInfo(appInfo, getApplication());
                            totalPageCount = employeeListResponse.getTotal_count();
                            // This page count is what loadNextListProduct compares
                            // currentPageNumber against.
                            totalPageCount = employeeListResponse.getPage_count();
                            updateUi();
                        } else {
                            // Because updateUi is not called here, currentPageNumber does not
                            // advance, and the next scroll to the end asks for the same page
                            // again.
                            if (EmployeeListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                employeeLayout.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.no_customer_found));
                            } else {
                                Toast.makeText(context, getString(R.string.noMoreEmployeeFound), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // The server's own message is shown: in place of the list for a first
                        // page, or as a toast for a later page.
                        if (employeeListResponse != null) {
                            if (EmployeeListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                employeeLayout.setVisibility(View.GONE);
                                noResultFound.setText(employeeListResponse.getMessage());
                            } else {
                                Toast.makeText(context, employeeListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null reply falls back to the generic try-again text.
                            if (EmployeeListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                employeeLayout.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.tryAgainLater));
                            } else {
                                Toast.makeText(context, getString(R.string.tryAgainLater), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (request != requestCount) {
                        return;
                    }
                    // On failure the list is hidden even if earlier pages were loaded, and the
                    // server-unavailable text takes its place.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    productRecyclerView.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.server_unavailable));
                }
            });
        }
    }

    /**
     * Creates the adapter on first use; after that it passes in the same list and notifies the
     * adapter. Either way, this is the only place currentPageNumber moves forward.
     */
    private void updateUi() {
        if (employeeAdapter == null) {
            employeeAdapter = new EmployeeAdapter(this, employeeList, this);
            productRecyclerView.setAdapter(employeeAdapter);
        } else {
            employeeAdapter.setEmployeeList(employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
        currentPageNumber++;

    }

    @Override
    public void onDeletedItem(Employee employeeDetail) {
        // Kept as a field because deleteServiceCall runs later, from the dialog's YES button, and
        // reads it there.
        employeeId = String.valueOf(employeeDetail.getEmpId());
        // Only YES sends the delete; No closes the dialog with no effect.
        showAlert(this, getString(R.string.alert), getString(R.string.deleteAlert), "YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteServiceCall();
                dialog.dismiss();
            }
        }, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onCall(Employee employeeDetail) {
        empMobileNumber = employeeDetail.getEmpPhoneNo();
        onMakeCall();
    }

    private void onMakeCall() {
        // Below Android M the permission is granted at install time, so the call is placed at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this, empMobileNumber);
            } else if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // If the user has already denied the permission once, an explanation dialog is
                // shown first, and its Try button asks again.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    showAlert(context, getString(R.string.callpermission), getString(R.string.callpermissiondesc), "Try", tryCallListener, "No", cancelListener);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
                }
            }
        } else {
            AppUtils.makeCall(this, empMobileNumber);
        }
    }

    DialogInterface.OnClickListener tryCallListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Asks for the permission again with the same request code, so
            // onRequestPermissionsResult handles this request too.
            ActivityCompat.requestPermissions(EmployeeListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);

        }
    };
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    /**
     * Sends the delete only when no request is in flight; the loader (101) shows only then, and
     * the reply hides it (102).
     */
    private void deleteServiceCall() {
        // An offline delete shows an alert and sends nothing.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null, null, null);
            return;
        }
        if (!isService) {
            isService = true;
            mainCategoryHandler.sendEmptyMessage(101);
            RequestParams requestParams = new RequestParams();
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            requestParams.put("employee_id", employeeId);
            requestParams.put("status", "1");
            ServiceManager.deleteEmployee(getApplicationContext(), requestParams, new ServiceResponseListener<DeleteResponse>() {
                @Override
                public void onSuccess(DeleteResponse deleteResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // After a successful delete the list is reloaded from page 1. A reply that
                    // reports an error shows nothing to the user.
                    if (deleteResponse != null && !deleteResponse.isError()) {
                        currentPageNumber = 1;
                        getEmployeeList(currentPageNumber, true);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    showAlert(context, getResources().getString(R.string.server_failed), getResources().getString(R.string.server_unavailable),
                            getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an add or an edit returns RESULT_OK, the list is refetched from page 1 so the
        // change shows up.
        if (requestCode == ADD_EMPLOYEE_REQUEST) {
            if (resultCode == RESULT_OK) {
                currentPageNumber = 1;
                getEmployeeList(currentPageNumber, true);
            }
        }
        if (requestCode == EDIT_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                currentPageNumber = 1;
                getEmployeeList(currentPageNumber, true);
            }
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == CALL_REQUEST_PERMISSION) {
            // grantResults is empty if the request was cancelled, so it is checked before reading
            // its first element.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this, empMobileNumber);
            }
        }
    }
    /**
     * An inner class that gives each row the same gap on its left, right and top.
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
            // With no bottom offset, the gap between two rows is a single space, which comes from
            // the lower row's top.
            outRect.bottom = 0;
            outRect.top = space;
        }
    }
}

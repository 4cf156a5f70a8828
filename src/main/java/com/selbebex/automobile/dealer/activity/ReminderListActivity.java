/*
 * Shows a paged list of reminders fetched from the server, filtered either by a period key (this
 * month, past, upcoming) from the menu or by a single date picked in a dialog. onCreate sets up
 * the list and requests page one. Scrolling to the last row asks loadNextListProduct for the next
 * page. Menu choices, the date picker and a return from AddRemainderActivity all restart at page
 * one. getRemainderList builds the request and, guarded by isService, lets only one request run at
 * a time; its callback either replaces or extends the shared reminders list and hands it to
 * updateUi, which advances currentPageNumber. FILTER_KEY and SERVICE_DATE hold the current query
 * so later pages repeat it.
 */
package com.selbebex.automobile.dealer.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.ReminderAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.Reminder;
import com.selbebex.automobile.dealer.modal.ReminderListResponse;
import com.selbebex.automobile.dealer.utils.AppConstants;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReminderListActivity extends BaseActivity {

    /**
     * Request code used to start AddRemainderActivity; onActivityResult only reloads for results
     * tagged with it.
     */
    public static int REMINDER_REQ_CODE = 459;
    LinearLayout remainderLayout;
    /**
     * True while a request is outstanding; it is set before the call and cleared in both
     * callbacks, so getRemainderList ignores any call made in between.
     */
    private boolean isService = false;
    private Context context;
    private RecyclerView reminderRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request, starting at 1; only updateUi advances it, after a page that contained
     * reminders, and every filter or date change resets it to 1.
     */
    private int currentPageNumber = 1;
    /**
     * Page count reported by the last successful response; it stays zero until the first page
     * arrives, which keeps scrolling from requesting more pages.
     */
    private int totalPageCount;
    /**
     * Copy of the flag passed to the most recent getRemainderList call. The callbacks read it to
     * decide whether to reset or append the list, and whether errors fill the screen or show a
     * toast.
     */
    private boolean isFirstPage = false;
    // Counts the list requests sent, so a reply to one that a newer request replaced is dropped.
    private int requestCount;
    /**
     * Shared list handed to the adapter; cleared on a fresh first page and extended on each later
     * page.
     */
    private List<Reminder> reminders = new ArrayList<>();
    private ReminderAdapter reminderAdapter;
    private TextView noResultFound;                    // Show when there is no Search Data Found.
    LinearLayout footerLayout;                         // Shows at last position when loading New Page

    /**
     * Period filter sent as filter_type; set to null when a specific date is chosen, so only one
     * of the two criteria is sent.
     */
    private String FILTER_KEY = null;
    /**
     * Date sent as service_date in yyyy-MM-dd form; null whenever a period filter is active.
     */
    private String SERVICE_DATE = null;


    private String Time=null;
    private int year;
    private int month;
    private int day;
    //Time
    private int pHour;
    private int pMinute;
    private int cHour, cMinute;
    private String cAM_PM;

    private String Date;
    DatePickerDialog serviceDatePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainder_list);

        setTitle(getString(R.string.remainderTitle));
        initializeViews();
        // context must be set before getRemainderList below, which checks connectivity and calls
        // the service with it.
        context = this;
        layoutManager = new LinearLayoutManager(this);
        reminderRecyclerView.setLayoutManager(layoutManager);
        reminderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Position just past the last visible row. For example, with 10 items, the first
                // visible at 3 and 7 rows on screen, it is 10, equal to the item count, so the
                // next page is asked for.
                int lastInScreen = visibleItemCount + pastVisibleItem;
                // Called on every scroll event; the checks in loadNextListProduct and the
                // isService flag keep this from sending duplicate requests.
                loadNextListProduct(totalItemCount, lastInScreen);
            }
        });
        initializeDatePicker();
        // The first view is the current month, with no date.
        FILTER_KEY=getString(R.string.thisMonthKey);
        getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);

        findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AddRemainderActivity.class);
                // The result comes back in onActivityResult, which reloads page one.
                startActivityForResult(intent,REMINDER_REQ_CODE);
            }
        });

    }

    private void initializeViews() {
        reminderRecyclerView = (RecyclerView) findViewById(R.id.remainderRecyclerView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        remainderLayout = (LinearLayout) findViewById(R.id.remainderLayout);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
    }


    //If recyclerView has reached the last item then it loads the next page of reminders
    public void loadNextListProduct(int totalItemCount, int lastInScreen) {
        if (lastInScreen == totalItemCount) {
            if (DeviceManager.isDeviceOffline(this)) {
                return;
            }
            // A totalPageCount of zero means no page has loaded yet. Once currentPageNumber passes
            // the reported count, for example 4 after pages 1 to 3 of 3, scrolling stops
            // requesting.
            if (!isService && totalPageCount != 0 && currentPageNumber <= totalPageCount) {
                if (!isService)
                    getRemainderList(currentPageNumber, false, FILTER_KEY, SERVICE_DATE);
            }
        }
    }

    private void getRemainderList(int pageNo, final boolean isFirstPage, String filterType, String serviceDate) {
        // When offline, the list and its layout are hidden and a message is shown in their place,
        // even if earlier pages were loaded.
        if (DeviceManager.isDeviceOffline(context)) {
            remainderLayout.setVisibility(View.GONE);
            reminderRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("page_no", String.valueOf(pageNo));
        params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        params.put("filter_type", filterType);
        params.put("service_date", serviceDate);

        // A later page asked for while a request is running is not sent. A first page (a new
        // filter, date or reload) always is, and the running request's reply is then dropped.
        if (!isService || isFirstPage) {
            // Stored in the field so the asynchronous callbacks see which kind of request they answer.
            this.isFirstPage = isFirstPage;
            final int request = ++requestCount;
            isService = true;
            if (isFirstPage) {
                // 101: show progress bar
                mainCategoryHandler.sendEmptyMessage(101);
            } else {
                // Later pages show the footer row at the end of the list instead of the
                // full-screen progress.
                footerLayout.setVisibility(View.VISIBLE);
            }
            ServiceManager.getRemainderList(context, params, new ServiceResponseListener<ReminderListResponse>() {
                @Override
                public void onSuccess(ReminderListResponse response) {
                    if (request != requestCount) {
                        return;
                    }
                    // Cleared first so the next scroll or filter change can start a new request.
                    isService = false;
                    // 102: dismiss progress bar
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    if (response != null && !response.isError()) {
                        if (response.getReminderList() != null && response.getReminderList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            remainderLayout.setVisibility(View.VISIBLE);
                            // A fresh first page drops the old adapter and items, so updateUi
                            // creates a new adapter rather than appending.
                            if (ReminderListActivity.this.isFirstPage) {
                                reminderAdapter = null;
                                reminders.clear();
                            }
                            reminders.addAll(response.getReminderList());
                            totalPageCount = response.getTotal_count();
                            // The page count from the response is what the paging check in
                            // loadNextListProduct compares against.
                            totalPageCount = response.getPage_count();
                            updateUi();
                        } else {
                            // An empty first page replaces the list with a no-results message; an
                            // empty later page keeps the current list and only shows a toast.
                            if (ReminderListActivity.this.isFirstPage) {
                                noResultFound.setVisibility(View.VISIBLE);
                                remainderLayout.setVisibility(View.GONE);
                                noResultFound.setText(getString(R.string.no_service_found));
                            } else {
                                Toast.makeText(context, getString(R.string.noMoreReminderFound), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A null or error response is handled the same way as an empty page.
                        if (ReminderListActivity.this.isFirstPage) {
                            noResultFound.setVisibility(View.VISIBLE);
                            remainderLayout.setVisibility(View.GONE);
                            noResultFound.setText(getString(R.string.no_service_found));
                        } else {
                            Toast.makeText(context, getString(R.string.noMoreReminderFound), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (request != requestCount) {
                        return;
                    }
                    // Failure resets the same state as success, so the user can retry by scrolling
                    // or choosing a filter again. currentPageNumber is unchanged, so the same page
                    // is requested next.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    footerLayout.setVisibility(View.GONE);
                    if (ReminderListActivity.this.isFirstPage) {
                        noResultFound.setVisibility(View.VISIBLE);
                        remainderLayout.setVisibility(View.GONE);
                        noResultFound.setText(getString(R.string.tryAgainLater));
                    } else {
                        Toast.makeText(context, getString(R.string.tryAgainLater), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Builds the adapter on first use; otherwise it hands the adapter the same list and refreshes
     * it. Either way the page counter moves on, so the next request asks for the following page.
     */
    private void updateUi() {
        if (reminderAdapter == null) {
            reminderAdapter = new ReminderAdapter(this, reminders);
            reminderRecyclerView.setAdapter(reminderAdapter);
        } else {
            reminderAdapter.setReminders(reminders);
            reminderAdapter.notifyDataSetChanged();
        }
        // Only reached after a page with at least one reminder, so an empty or failed page is
        // requested again on the next attempt.
        currentPageNumber++;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.remainder_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each filter choice restarts at page one, clears any picked date and requests a first
        // page, which replaces the current list.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_date:
                // The reload itself happens in servicePickerListener after a date is chosen.
                serviceDatePicker.show();
                break;

            case R.id.action_month:
                currentPageNumber = 1;
                FILTER_KEY = getString(R.string.thisMonthKey);
                SERVICE_DATE = null;
                getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);
                break;
            case R.id.action_past:
                currentPageNumber = 1;
                FILTER_KEY=getString(R.string.pastKey);
                SERVICE_DATE = null;
                getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);
                break;
            case R.id.action_upcoming:
                currentPageNumber = 1;
                FILTER_KEY = getString(R.string.upcomingKey);
                SERVICE_DATE = null;
                getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);
                break;
        }
        // Handled items still fall through to the base implementation, and its return value is
        // passed back.
        return super.onOptionsItemSelected(item);
    }


    private void initializeDatePicker() {
        // One Calendar snapshot gives both the dialog's initial date and the time fields below.
        final Calendar calendar = Calendar.getInstance();
        // Get current time
        pHour = calendar.get(Calendar.HOUR_OF_DAY);
        pMinute = calendar.get(Calendar.MINUTE);
        year = calendar.get(Calendar.YEAR);
        // Current Month
        month = calendar.get(Calendar.MONTH);
        // Current Day
        day = calendar.get(Calendar.DAY_OF_MONTH);
        serviceDatePicker = new DatePickerDialog(this,R.style.AppTheme_DialogTheme, servicePickerListener, year, month, day);
        // The minimum date is one second before now, so today stays selectable but earlier days
        // are not.
        serviceDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);


        pHour = calendar.get(Calendar.HOUR_OF_DAY);
        cHour = pHour;
        // HOUR_OF_DAY runs from 0 to 23; 12 and above count as PM.
        if (cHour >= 12) // 12:00 onwards is PM
            cAM_PM = " PM";
        else
            cAM_PM = " AM";
        pMinute = calendar.get(Calendar.MINUTE);
        cMinute = pMinute;
    }

    private DatePickerDialog.OnDateSetListener servicePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when a date is picked, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String tempDay=String.valueOf(day);
            // DatePicker months are zero-based, hence the +1; for example, selectedMonth 2 and day
            // 5 give "03" and "05" after padding.
            String tempMonth=String.valueOf(month+1);
            if(tempDay.length()==1){
                tempDay="0"+tempDay;
            }
            if(tempMonth.length()==1){
                tempMonth="0"+tempMonth;
            }

            // Produces a yyyy-MM-dd string such as year-03-05; the period filter is cleared so the
            // request is made by date only.
            SERVICE_DATE = year + "-" + tempMonth + "-" + tempDay;
            currentPageNumber = 1;
            FILTER_KEY = null;
            getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful add reloads page one with the current filter or date.
        if(requestCode==REMINDER_REQ_CODE&&resultCode==RESULT_OK){
            currentPageNumber = 1;
            getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);
        }
        // A second result code from AddRemainderActivity triggers the same reload.
        if(requestCode==REMINDER_REQ_CODE&&resultCode==AppConstants.CLOSE_REMINDER){
            currentPageNumber = 1;
            getRemainderList(currentPageNumber, true, FILTER_KEY, SERVICE_DATE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

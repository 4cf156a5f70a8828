/*
 * Runs the dealer home screen: four dashboard counters, a two-column grid of four booking-stage
 * counts, and a side navigation drawer. onCreate binds the views, wires the drawer and click
 * handlers, fills the grid with four "0" placeholders and calls getAppInfo. A successful app-info
 * reply is stored and then triggers getDealerTracking, which fetches the analysis report and
 * replaces the counters and the grid; each RefreshHome event on the EventBus repeats that fetch.
 * getDealerTracking sets the isService flag while its request is pending, and both network methods
 * skip their request while it is set. An update status of 1 or 2 hands off to AppUpdateActivity
 * unless the launching intent carried AppUpdateFlow.
 */
package com.selbebex.automobile.dealer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.HomeAdapter;
import com.selbebex.automobile.dealer.adapter.NavigationAdapter;
import com.selbebex.automobile.dealer.manager.ImageLoader;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.HomeResponse;
import com.selbebex.automobile.dealer.modal.RefreshHome;
import com.selbebex.automobile.dealer.modal.WorkshopInfo;
import com.selbebex.automobile.dealer.utils.AppConstants;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.selbebex.automobile.dealer.widgets.ballonImage.BallonImageView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as its own click listener for the dashboard tiles, and as the HomeAdapter menu listener
 * that receives grid taps in onMenuClicked.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeAdapter.MenuListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until then and are
     * set back to null when the binder is unbound.
     */
    @BindView(R.id.reminderTodayLayout)
    LinearLayout reminderTodayLayout;
    @BindView(R.id.leadsLayout)
    LinearLayout leadsLayout;
    @BindView(R.id.avgRatingLayout)
    LinearLayout avgRatingLayout;
    @BindView(R.id.completedLayout)
    LinearLayout completedLayout;

    @BindView(R.id.reminderCountTextView)
    TextView reminderCountTextView;
    @BindView(R.id.leadsCountTextView)
    TextView leadsCountTextView;
    @BindView(R.id.ratingTextView)
    TextView ratingTextView;
    @BindView(R.id.completedCountTextView)
    TextView completedCountTextView;
    @BindView(R.id.logoutRelativeLayout)
    RelativeLayout logoutRelativeLayout;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.noInternetConnection)
    TextView noInternetConnection;
    @BindView(R.id.homeLayout)
    LinearLayout homeLayout;

    /**
     * These views are looked up by hand in initializeViews, not by annotation, so they must be
     * assigned before onCreate attaches listeners or adapters to them.
     */
    private RecyclerView menuRecyclerView;
    private HomeAdapter homeAdapter;
    private LinearLayout addNewBookingLayout;
    private HomeResponse analysisResponse;
    /**
     * This is non-null only when the launching intent carried the AppUpdateFlow extra, and in that
     * case getAppInfo does not redirect to AppUpdateActivity.
     */
    private String appUpdateSkip = null;
    /**
     * getDealerTracking sets this to true and every network callback sets it back to false; both
     * getAppInfo and getDealerTracking send nothing while it is true.
     */
    private boolean isService = false;
    private Toolbar navigationToolbar;

    private WorkshopInfo dealerInfo;
    private Context context;
    /**
     * This starts as an empty AppInfo and is replaced by the server reply only when getAppInfo
     * succeeds without an error.
     */
    private AppInfo appInfo;

    // Top Navigation Layout
    private android.support.v4.widget.DrawerLayout mDrawerLayout;
    private android.support.v7.app.ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerListView;

    private TextView userNameHeaderView;
    private BallonImageView workShopLogo;
    private ImageView workshopImage;
    private ImageLoader workshopImageLoader;
    private ImageLoader profilePicLogo;

    private NavigationAdapter navDrawerAdapter;
    /**
     * This list backs the grid adapter and is cleared and refilled in place, never reassigned, so
     * every adapter built over it sees the same instance.
     */
    private List<String> stringArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        hideToolbar();

        // bind must run before any annotated field is touched; initializeViews then supplies the
        // toolbar, drawer and list views that setUpDrawer relies on.
        ButterKnife.bind(this);
        initializeViews();
        // context must be set before the image loaders, the adapters and getAppInfo, all of which
        // receive it.
        context = this;
        getBundle();
        appInfo = new AppInfo();
        navigationToolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(navigationToolbar);
        // setSupportActionBar on the line above makes getSupportActionBar return this toolbar's
        // bar.
        getSupportActionBar().setTitle(getString(R.string.home));

        profilePicLogo = new ImageLoader(context, R.drawable.profile_default_picture, R.drawable.profile_default_picture);
        workshopImageLoader = new ImageLoader(context, R.drawable.nav_default_workshop_picture, R.drawable.nav_default_workshop_picture);
        dealerInfo = AppUtils.getWorkshopInfo(getApplication());

        setUpDrawer();
        initializeSettingsDrawer();
        // This starts the network chain, because a successful app-info reply calls
        // getDealerTracking, so the first dashboard load begins here.
        getAppInfo();

        addNewBookingLayout.setOnClickListener(this);
        reminderTodayLayout.setOnClickListener(this);
        leadsLayout.setOnClickListener(this);
        avgRatingLayout.setOnClickListener(this);
        completedLayout.setOnClickListener(this);

        // The four "0" placeholders give the grid its four cells before the report arrives;
        // getDealerTracking later overwrites them with server values.
        stringArrayList.clear();
        stringArrayList.add("0");
        stringArrayList.add("0");
        stringArrayList.add("0");
        stringArrayList.add("0");

        // Two columns lay the four entries out as a 2x2 grid.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        homeAdapter = new HomeAdapter((Activity) context, stringArrayList, this);
        menuRecyclerView.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();

        // A second setOnClickListener replaces the one set above, so leads taps open
        // UserBookingActivity here and never reach onClick.
        leadsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, UserBookingActivity.class));
            }
        });

        logoutRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Yes button clears the stored app info and login details, opens
                // LoginActivity and finishes this screen; the No handler is empty.
                showAlert(context, "", getResources().getString(R.string.logout_alert),
                        "Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.clearAppInfo(HomeActivity.this.getApplication());
                                AppUtils.setLogoutDeatails(HomeActivity.this.getApplication());
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();
                            }
                        },
                        "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }
                );
            }
        });
    }

    /**
     * Reads the optional AppUpdateFlow string extra; with no extras, or no such key, appUpdateSkip
     * stays null.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("AppUpdateFlow")) {
                appUpdateSkip = bundle.getString("AppUpdateFlow");
            }
        }
    }

    /**
     * Uses a custom menu icon instead of the toggle's built-in indicator, so the navigation click
     * listener has to open and close the drawer itself.
     */
    private void setUpDrawer() {
        mDrawerListView.setOnItemClickListener(drawerOnItemClickListener);
        mDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, mDrawerLayout, navigationToolbar, R.string.app_name, R.string.app_name) {
            @SuppressLint("NewApi")
            public void onDrawerClosed(View view) {
                // The options menu is rebuilt each time the drawer opens or closes.
                supportInvalidateOptionsMenu();
            }

            @SuppressLint("NewApi")
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start drawer is closed if any part of it is visible, and opened otherwise.
                if (mDrawerLayout.isDrawerVisible(android.support.v4.view.GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(android.support.v4.view.GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
                }
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState matches the toggle's icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * The header is inflated without a parent, and its views are captured before addHeaderView; as
     * a header it takes list position 0, which shifts the drawer items to start at 1.
     */
    private void initializeViews() {
        navigationToolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (android.support.v4.widget.DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerListView = (ListView) findViewById(R.id.navListView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.nav_header, null, false);
        userNameHeaderView = (TextView) header.findViewById(R.id.userNameHeaderView);
        workShopLogo = (BallonImageView) header.findViewById(R.id.workShopProfileImage);
        workshopImage = (ImageView) header.findViewById(R.id.workshopImage);
        mDrawerListView.addHeaderView(header);
        menuRecyclerView = (RecyclerView) findViewById(R.id.homeRecyclerView);
        addNewBookingLayout = (LinearLayout) findViewById(R.id.addNewBookingLayout);
    }

    /**
     * When offline, this hides the grid and the dashboard, shows the no-connection text and an
     * alert, and sends no request; it also does nothing while isService is true.
     */
    private void getDealerTracking() {
        if (DeviceManager.isDeviceOffline(context)) {
            menuRecyclerView.setVisibility(View.GONE);
            homeLayout.setVisibility(View.GONE);
            noInternetConnection.setVisibility(View.VISIBLE);
            BaseActivity.showAlert(context,
                    getResources().getString(R.string.title_of_data_connection), getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null, null, null);
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());

        // Handler message 101 is sent when the request starts, and 102 when it ends, on success or
        // on failure.
        if (!isService) {
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;

            ServiceManager.getAnalysisReport(context, requestParams, new ServiceResponseListener<HomeResponse>() {
                @Override
                public void onSuccess(HomeResponse response) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // There are three outcomes: a non-error reply fills the views; an error reply
                    // hides them and shows "No Server Connection"; a null reply hides them and
                    // leaves the existing text.
                    if (response != null && !response.isError()) {
                        homeLayout.setVisibility(View.VISIBLE);
                        menuRecyclerView.setVisibility(View.VISIBLE);
                        noInternetConnection.setVisibility(View.GONE);

                        leadsCountTextView.setText(String.valueOf(response.getLeadsCount()));
                        reminderCountTextView.setText(String.valueOf(response.getReminderCount()));
                        ratingTextView.setText(String.valueOf(response.getAverageCount()));
                        completedCountTextView.setText(response.getCompletedService());

                        // The order must match onMenuClicked: 0 is the open count, 1 is the
                        // check-in estimate, 2 is in progress and 3 is vehicle ready.
                        stringArrayList.clear();
                        stringArrayList.add(response.getOpenCount());
                        stringArrayList.add(response.getCheckInEstimate());
                        stringArrayList.add(response.getInProgressService());
                        stringArrayList.add(response.getVehicleReady());
                        // A new adapter is built over the same list instance and attached in place
                        // of the old one.
                        homeAdapter = new HomeAdapter((Activity) context, stringArrayList, HomeActivity.this);
                        menuRecyclerView.setAdapter(homeAdapter);
                        homeAdapter.notifyDataSetChanged();
                    } else if (response != null) {
                        homeLayout.setVisibility(View.GONE);
                        menuRecyclerView.setVisibility(View.GONE);
                        noInternetConnection.setText("No Server Connection");
                        noInternetConnection.setVisibility(View.VISIBLE);
                    } else {
                        homeLayout.setVisibility(View.GONE);
                        menuRecyclerView.setVisibility(View.GONE);
                        noInternetConnection.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    homeLayout.setVisibility(View.GONE);
                    noInternetConnection.setVisibility(View.VISIBLE);
                    mainCategoryHandler.sendEmptyMessage(102);
                    BaseActivity.showAlert(context, getResources().getString(R.string.server_failed),
                            getResources().getString(R.string.title_of_data_message), getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
    }

    /**
     * Sends the app version code, auth token and workshop id. Offline, it shows the no-connection
     * state and an alert and returns. It sends only while isService is false, but never sets the
     * flag itself.
     */
    private void getAppInfo() {
        if (DeviceManager.isDeviceOffline(context)) {
            homeLayout.setVisibility(View.GONE);
            noInternetConnection.setVisibility(View.VISIBLE);
            BaseActivity.showAlert(context,
                    getResources().getString(R.string.title_of_data_connection), getResources().getString(R.string.title_of_data_message),
                    getResources().getString(R.string.ok), null, null, null);
            return;
        }

        if (!isService) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("version_code", String.valueOf(Utils.getAppVersion(getApplication())));
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            requestParams.put("workshop_id", String.valueOf(AppUtils.getWorkshopInfo(getApplication()).getworkshopId()));

            ServiceManager.getAppInfo(this, requestParams, new ServiceResponseListener<AppInfo>() {
                @Override
                public void onSuccess(AppInfo response) {
                    isService = false;
                    if (response != null) {
                        if (!response.isError()) {
                            appInfo = response;
                            // The stored copy is read back on the next lines for the update
                            // status, so setAppInfo has to run first.
                            AppUtils.setAppInfo(appInfo, getApplication());

                            int status = 0;
                            status = AppUtils.getAppInfo(getApplication()).getUpdateStatus();
                            // The report fetch starts before the update check. With status 1 or 2
                            // and no AppUpdateFlow extra, the screen then opens AppUpdateActivity
                            // and finishes.
                            getDealerTracking();

                            if (status == 1 || status == 2) {
                                if (appUpdateSkip == null) {
                                    startActivity(new Intent(context, AppUpdateActivity.class));
                                    finish();
                                }
                            }

                        } else {
                            // An error reply and a null reply both end in the same alert as a
                            // transport failure.
                            NetWorkFailedTryLater();
                        }
                    } else {
                        NetWorkFailedTryLater();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    NetWorkFailedTryLater();
                }
            });

        }
    }

    /**
     * The user-name header is filled only when AppUtils reports authenticated dealer info;
     * otherwise it keeps the text from its layout.
     */
    private void initializeSettingsDrawer() {
        navDrawerAdapter = new NavigationAdapter(this);
        mDrawerListView.setAdapter(navDrawerAdapter);

        dealerInfo = AppUtils.getWorkshopInfo(getApplication());
        if (AppUtils.isAuthenticatedDealerInfo(getApplication())) {
            userNameHeaderView.setText(dealerInfo.getworkshopName());
        }
    }

    /**
     * Position 0 is the header row added in initializeViews, so the menu items start at 1;
     * position 0 and any position above 6 only close the drawer.
     */
    private AdapterView.OnItemClickListener drawerOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawers();
            switch (position) {
                case 1:
                    startActivity(new Intent(context, CustomerListActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(context, EmployeeListActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(context, ContactUsActivity.class));
                    break;
                case 4:
                    Utils.displayToast(context, getString(R.string.featureUnderDevelopment), Toast.LENGTH_SHORT);
                    break;
                case 5:
                    Utils.displayToast(context, getString(R.string.featureUnderDevelopment), Toast.LENGTH_SHORT);
                    break;
                case 6:
                    String message = getString(R.string.app_share_text);
                    AppUtils.ShareIntentMessage(HomeActivity.this, message);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The configuration change is forwarded so the drawer toggle follows the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Handles the tiles registered with this in onCreate; unmatched ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminderTodayLayout:
                startActivity(new Intent(context, ReminderListActivity.class));
                break;
            case R.id.addNewBookingLayout:
                startActivity(new Intent(context, AddBookingActivity.class));
                break;
            case R.id.avgRatingLayout:
                Utils.displayToast(context, getString(R.string.featureUnderDevelopment), Toast.LENGTH_SHORT);
                break;
            case R.id.completedLayout:
                startActivity(new Intent(context, CompleteBookingActivity.class));
                break;
        }
    }

    /**
     * Opens this package's store page through the market scheme; if no app handles it,
     * ActivityNotFoundException leads to the web store page instead. Both paths finish this
     * screen.
     */
    public android.content.DialogInterface.OnClickListener checkUpdatePositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String link = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                finish();
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                finish();
            }
        }
    };

    /**
     * Declining the update closes this screen.
     */
    public android.content.DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    /**
     * Shows the update dialog only for status 1. Without stored app info the status counts as 0,
     * and status 2 gets no dialog here.
     */
    private void checkAppUpdate() {
        int updateStatus = 0;
        updateStatus = AppUtils.isAuthenticatedAppInfo(getApplication()) ? AppUtils.getAppInfo(getApplication()).getUpdateStatus() : 0;

        if (updateStatus == 1) {
            showAlert(this, getString(R.string.alert), getString(R.string.new_version_launched),
                    getString(R.string.update_button), checkUpdatePositiveListener, getString(R.string.cancel_button), negativeListener);
        }
    }

    /**
     * Shows the no-connection text and a server-failure alert whose OK handler is empty, and
     * leaves the dashboard's visibility unchanged.
     */
    private void NetWorkFailedTryLater() {
        noInternetConnection.setVisibility(View.VISIBLE);
        BaseActivity.showAlert(context,
                getResources().getString(R.string.server_failed), getResources().getString(R.string.title_of_data_message),
                getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null, null);
    }

    /**
     * Each grid position opens the booking list filtered by a stage key, passed under the extra
     * name STATUSTYPE. Positions match the order of stringArrayList.
     */
    @Override
    public void onMenuClicked(int pos) {
        // For example, tapping position 2, which shows the getInProgressService value, opens
        // DealerBookingsActivity with STATUSTYPE set to "service_under_progress"; positions
        // outside 0-3 do nothing.
        switch (pos) {
            case 0:
                startActivity(new Intent(context, DealerBookingsActivity.class).putExtra(AppConstants.STATUSTYPE, "queued_for_service"));
                break;
            case 1:
                startActivity(new Intent(context, DealerBookingsActivity.class).putExtra(AppConstants.STATUSTYPE, "check_in_completed"));
                break;
            case 2:
                startActivity(new Intent(context, DealerBookingsActivity.class).putExtra(AppConstants.STATUSTYPE, "service_under_progress"));
                break;
            case 3:
                startActivity(new Intent(context, DealerBookingsActivity.class).putExtra(AppConstants.STATUSTYPE, "vehicle_ready"));
                break;
            default:
                break;
        }
    }

    /**
     * onResume runs on every return to the screen, so registration is guarded by isRegistered;
     * unregistering happens only in onDestroy, so events are still delivered while the screen is
     * paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers RefreshHome posts to this onEvent method; each one refetches the report,
     * subject to the offline and isService checks.
     */
    public void onEvent(RefreshHome home) {
        getDealerTracking();
    }


    /**
     * Wraps the base context with Calligraphy so that inflated views get its font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Back closes an open drawer first; only when the drawer is closed does the screen handle back
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}

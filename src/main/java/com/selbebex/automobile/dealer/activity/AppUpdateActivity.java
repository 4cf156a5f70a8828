package com.selbebex.automobile.dealer.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.Utils;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppConstants;
import com.selbebex.automobile.dealer.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Asks the user to update the app when the stored app info has update status 1 (optional update,
 * Skip shown) or 2 (forced update, only Update shown). Update opens the store page; Skip goes on to
 * home with the "AppUpdateFlow" extra, so home does not send the user back here, or to login when
 * no workshop is logged in.
 */
public class AppUpdateActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titleTextView;
    private TextView messageTextView;
    private Button updateButton;
    private Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        hideToolbar();
        context = this;
        initializeViews();

        titleTextView.setText(getString(R.string.appUpdateTitle));
        messageTextView.setText(getString(com.android.framework.R.string.new_version_launched));
        updateButton.setText(getString(com.android.framework.R.string.update_button));
        skipButton.setText(getString(com.android.framework.R.string.cancel_button));

        // Status 1 is an optional update, so only then may the user skip it.
        int updateStatus = AppUtils.isAuthenticatedAppInfo(getApplication()) ? AppUtils.getAppInfo(getApplication()).getUpdateStatus() : 0;
        skipButton.setVisibility(updateStatus == 1 ? View.VISIBLE : View.GONE);

        updateButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    private void initializeViews() {
        titleTextView = (TextView) findViewById(R.id.updateTitleTextView);
        messageTextView = (TextView) findViewById(R.id.updateMessageTextView);
        updateButton = (Button) findViewById(R.id.appUpdateButton);
        skipButton = (Button) findViewById(R.id.skipUpdateButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appUpdateButton:
                openStore();
                break;
            case R.id.skipUpdateButton:
                skipUpdate();
                break;
        }
    }

    /**
     * Opens the store app on this package's page, falling back to the store web page when no store
     * app is installed, as HomeActivity.checkUpdatePositiveListener does.
     */
    private void openStore() {
        String link = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
            finish();
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                finish();
            } catch (ActivityNotFoundException ex) {
                Utils.displayToast(context, getString(com.android.framework.R.string.app_not_available), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Home needs a logged-in workshop, so a user who is not logged in goes to login instead.
     */
    private void skipUpdate() {
        if (AppUtils.isAuthenticatedDealerInfo(getApplication())) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra(AppConstants.APP_UPDATE_FLOW, AppConstants.APP_UPDATE_SKIP);
            startActivity(intent);
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

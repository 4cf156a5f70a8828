/*
 * Shows the splash layout for 4000 ms, then opens the next screen based on the stored dealer and
 * app info, and finishes itself. A delayed message on splashHandler carries the wait;
 * handleMessage calls showHomeScreen, and onDestroy removes the pending message. When app info is
 * authenticated and its update status is 1 or 2, AppUpdateActivity opens. Otherwise an
 * authenticated dealer goes to HomeActivity and anyone else goes to LoginActivity.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends BaseActivity {
    private Context context;
    /**
     * Delay in milliseconds before the next screen is chosen.
     */
    private static final int SPLASH_DELAY = 4000;
    private static final int NEXT_ACTIVITY = 0;
    private boolean isService = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideToolbar();
        context = this;
        startHomeActivity();
    }

    private void startHomeActivity() {
        final Message msg = new Message();
        msg.what = NEXT_ACTIVITY;
        // The message is removed in onDestroy, so leaving the splash early opens nothing.
        splashHandler.sendMessageDelayed(msg, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        splashHandler.removeMessages(NEXT_ACTIVITY);
        super.onDestroy();
    }

    /**
     * Created by a field initializer while the activity is constructed, so it uses that thread's
     * looper and handleMessage runs there.
     */
    private final Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception thrown while choosing the next screen is caught and dropped, and the
            // splash then stays on screen.
            try {
                showHomeScreen();
            } catch (final Exception e) {

            }
        }
    };

    /**
     * Every branch that opens a screen also calls finish, so the splash does not stay on the back
     * stack. Example: with the dealer and app info both authenticated, update status 2 opens
     * AppUpdateActivity and status 0 opens HomeActivity.
     */
    private void showHomeScreen() {

        if (AppUtils.isAuthenticatedDealerInfo(getApplication())) {
            // Without authenticated app info, the update status is not read and HomeActivity opens
            // directly.
            if(!AppUtils.isAuthenticatedAppInfo(getApplication())){
                startActivity(new Intent(this, HomeActivity.class));
                finish();

            }else{
                AppUtils.getAppInfo(getApplication()).getUpdateStatus();
                int statusCode =  AppUtils.getAppInfo(getApplication()).getUpdateStatus();
                if(statusCode==1||statusCode==2) {
                    startActivity(new Intent(context, AppUpdateActivity.class));
                    finish();
                    return;
                }
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {

            // A dealer who is not authenticated still sees the update screen for status 1 or 2
            // when app info is authenticated; otherwise LoginActivity opens.
            if (AppUtils.isAuthenticatedAppInfo(getApplication())) {
                AppUtils.getAppInfo(getApplication()).getUpdateStatus();
                int statusCode =  AppUtils.getAppInfo(getApplication()).getUpdateStatus();
                if(statusCode==1||statusCode==2) {
                    startActivity(new Intent(context, AppUpdateActivity.class));
                    finish();
                    return;
                }
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }else{
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }

        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

}

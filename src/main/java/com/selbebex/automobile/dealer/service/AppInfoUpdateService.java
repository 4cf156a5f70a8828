/*
 * Service that, when started for an authenticated dealer, sends the app version code, workshop id
 * and auth token through ServiceManager.getAppInfo. A reply that is present and not flagged as an
 * error is stored through AppUtils.setAppInfo. AlarmManagerReceiver starts it, and it calls
 * stopSelf after either callback, so each start lives only as long as one request.
 */
package com.selbebex.automobile.dealer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

public class AppInfoUpdateService extends Service {
    private static final String TAG_SUCCESS = "success";
    Boolean internet_status = true;
    /**
     * An instance field, so it guards only starts that reach the same running service object.
     */
    private boolean isService = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppUtils.isAuthenticatedDealerInfo(getApplication())) {
            getAppInfo();
        }
        // Returns the base class's restart mode; the service stops itself once the request ends.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only reached through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * isService stops overlapping requests; both callbacks set it back to false.
     */
    private void getAppInfo() {
        if (!isService) {
            isService = true;

            RequestParams params = new RequestParams();
            // Every value is put as a String, numbers through String.valueOf, e.g. workshop id 12
            // becomes "12".
            params.put("version_code", String.valueOf(Utils.getAppVersion(getApplication())));
            // The id and token both come from the stored WorkshopInfo, the id through its
            // lower-case getworkshopId accessor.
            params.put("workshop_id", String.valueOf(AppUtils.getWorkshopInfo(getApplication()).getworkshopId()));
            params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            ServiceManager.getAppInfo(getApplicationContext(), params, new ServiceResponseListener<AppInfo>() {

                @Override
                public void onSuccess(AppInfo appInfo) {
                    isService = false;
                    // A null reply, or one flagged as an error, leaves the stored AppInfo as it
                    // was.
                    if (appInfo != null && !appInfo.isError()) {
                        AppUtils.setAppInfo(appInfo, getApplication());
                    }
                    // Runs whether or not the reply was stored, so the service ends once the
                    // request finishes.
                    stopSelf();
                }

                @Override
                public void onFailure(Throwable e, String errorResponse) {
                    // The throwable and error body are not kept or logged; the service just resets
                    // and stops.
                    isService = false;
                    stopSelf();
                }
            });
        }
    }


}

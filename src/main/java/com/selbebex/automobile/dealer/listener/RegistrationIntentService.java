package com.selbebex.automobile.dealer.listener;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.network.listener.ServiceResponseListener;
import com.google.android.gms.iid.InstanceID;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.manager.SharedPreferenceManager;
import com.selbebex.automobile.dealer.modal.GCMIdBaseResponse;
import com.selbebex.automobile.dealer.modal.WorkshopInfo;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * Started after login: gets this install's push token and sends it with the workshop's auth token
 * to the "UpdateGCMId" operation. SENT_TOKEN_TO_SERVER records whether the server accepted it.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegistrationIntentService";
    private static final String TOKEN_SCOPE = "GCM";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        WorkshopInfo workshopInfo = AppUtils.getWorkshopInfo(getApplication());
        if (workshopInfo == null) {
            return;
        }
        final Context appContext = getApplicationContext();
        String token;
        try {
            // The app itself is the entity the token is issued to.
            token = InstanceID.getInstance(appContext).getToken(getPackageName(), TOKEN_SCOPE);
        } catch (IOException e) {
            e.printStackTrace();
            SharedPreferenceManager.savePreferences(appContext, SharedPreferenceManager.Keys.SENT_TOKEN_TO_SERVER, false);
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("auth_token", workshopInfo.getAuthToken());
        requestParams.put("gcm_id", token);
        // The answer arrives on the main thread, after this service may have stopped, so the
        // callbacks use the application context only.
        ServiceManager.sendGCMId(appContext, requestParams, new ServiceResponseListener<GCMIdBaseResponse>() {
            @Override
            public void onSuccess(GCMIdBaseResponse response) {
                boolean sent = response != null && !response.isError();
                SharedPreferenceManager.savePreferences(appContext, SharedPreferenceManager.Keys.SENT_TOKEN_TO_SERVER, sent);
            }

            @Override
            public void onFailure(Throwable exp, String errorResponse) {
                SharedPreferenceManager.savePreferences(appContext, SharedPreferenceManager.Keys.SENT_TOKEN_TO_SERVER, false);
            }
        });
    }
}

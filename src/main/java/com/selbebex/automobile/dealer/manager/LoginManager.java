package com.selbebex.automobile.dealer.manager;

import android.app.Application;

import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.WorkshopInfo;

/**
 * Keeps the app info and the signed-in workshop, stored through SharedPreferenceManager and cached
 * in memory so that repeated reads return the same object. The workshop is stored under
 * Keys.USERINFO, both by setUserInfo and for getWorkshopInfo.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private Application application;
    private AppInfo appInfo;
    private WorkshopInfo workshopInfo;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The stored app info, or null when none is stored.
     */
    public synchronized AppInfo getAppInfo(Application application) {
        forApplication(application);
        if (appInfo == null) {
            appInfo = SharedPreferenceManager.getPreferenceObject(application, SharedPreferenceManager.Keys.APPINFO);
        }
        return appInfo;
    }

    public synchronized void setAppInfo(AppInfo appInfo, Application application) {
        SharedPreferenceManager.setPreferenceObject(application, SharedPreferenceManager.Keys.APPINFO, appInfo);
        this.appInfo = appInfo;
    }

    public synchronized void clearAppInfo(Application application) {
        new SecurePreferences(application).edit().remove(SharedPreferenceManager.Keys.APPINFO).commit();
        appInfo = null;
    }

    /**
     * Signs the workshop out: afterwards getWorkshopInfo returns null.
     */
    public synchronized void setLogoutDetails(Application application) {
        new SecurePreferences(application).edit()
                .remove(SharedPreferenceManager.Keys.USERINFO)
                .remove(SharedPreferenceManager.Keys.SENT_TOKEN_TO_SERVER)
                .commit();
        workshopInfo = null;
    }

    /**
     * The signed-in workshop, or null when nobody is signed in.
     */
    public synchronized WorkshopInfo getWorkshopInfo(Application application) {
        forApplication(application);
        if (workshopInfo == null) {
            workshopInfo = SharedPreferenceManager.getPreferenceObject(application, SharedPreferenceManager.Keys.USERINFO);
        }
        return workshopInfo;
    }

    public synchronized void setUserInfo(WorkshopInfo workshopInfo, Application application) {
        SharedPreferenceManager.setPreferenceObject(application, SharedPreferenceManager.Keys.USERINFO, workshopInfo);
        this.workshopInfo = workshopInfo;
    }

    /**
     * The cache belongs to one application: a new one reads the stored values afresh.
     */
    private void forApplication(Application application) {
        if (this.application != application) {
            this.application = application;
            appInfo = null;
            workshopInfo = null;
        }
    }
}

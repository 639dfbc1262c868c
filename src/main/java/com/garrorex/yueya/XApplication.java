/*
 * Application object that starts the database, JSON, network queue and xUtils layers at launch and
 * keeps the signed-in account for the whole process. getInstance returns the object set in
 * onCreate, so it is usable only once the application has started. The current account is loaded
 * from the first stored AccountUser flagged as activated. activateAccount and deactivateAccount
 * keep that flag and the field in step, and they switch accounts under this object's lock. Other
 * helpers lazily build the analytics tracker, launch the sign-in screen and enqueue Volley
 * requests.
 */
package com.garrorex.yueya;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.sign.in.SigninDialogActivity;

public class XApplication extends Application {

    /**
     * Assigned in onCreate and null before that.
     */
    private static XApplication instance;

    private Tracker tracker;
    public AccountUser currentAccount;
    public Gson gson;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        SugarContext.init(this);
        // Only the first activated row is loaded, even if more than one is flagged.
        if (SugarRecord.count(AccountUser.class, "is_activated = ?", new String[]{"1"}) > 0) {
            currentAccount = AccountUser.find(AccountUser.class, "is_activated = ?", "1")
                    .get(0);
        }
        gson = new GsonBuilder()
                .create();

        requestQueue = com.android.volley.toolbox.Volley
                .newRequestQueue(getApplicationContext());

        // Skips init when xUtils already has an application, so this call does not initialize it a
        // second time.
        if (org.xutils.x.app() == null) {
            org.xutils.x.Ext.init(this);
        }
        org.xutils.x.Ext.setDebug(false);
    }

    public static XApplication getInstance() {
        return instance;
    }

    public synchronized Tracker getTracker() {
        // Built on the first call and reused afterwards; the method is synchronized, so concurrent
        // first calls create only one tracker.
        if (null == tracker) {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
            tracker = analytics.newTracker("UA-00000000-0");
        }
        return tracker;
    }

    /**
     * 显示登录界面
     */
    public final void showSigninDialog() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, SigninDialogActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取应用版本
     *
     * @return 本地应用程序的版本名
     */
    public final String getVersionName() {
        PackageInfo packInfo = null;
        try {
            packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public final void addRequest(Request request) {
        requestQueue.add(request);
    }

    /**
     * 激活用户
     *
     * @return 是否操作成功
     */
    public synchronized boolean activateAccount(AccountUser account) {
        // The previous account is unflagged and stored first, so switching through this method
        // leaves only the new account flagged. The method returns true in every case.
        deactivateAccount();
        currentAccount = account;
        currentAccount.setActivated(true);
        currentAccount.save();
        return true;
    }

    /**
     * 退出登录, 只能退出已经登录的用户
     *
     * @return 是否操作成功
     */
    public synchronized boolean deactivateAccount() {
        if (currentAccount != null) {
            currentAccount.setActivated(false);
            currentAccount.update();
            currentAccount = null;
        }
        return true;
    }

    /**
     * 获取登录状态
     *
     * @return 是否有已激活且带有customerId的用户
     */
    public final boolean hasActivatedAccount() {
        // All three checks must pass, so an activated account without a customer id counts as
        // signed out.
        return currentAccount != null && currentAccount.isActivated() && currentAccount.getCustomerId() != null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }
}

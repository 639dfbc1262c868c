package com.garrorex.yueya;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.a.a.p;
import com.a.a.s;
import com.google.android.gms.analytics.r;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.sign.in.SigninDialogActivity;

/**
 * Process-wide holder of the active account, the shared Gson, the request queue and the analytics
 * tracker.
 */
public class XApplication extends Application {

    private static XApplication instance;

    private r tracker;
    public AccountUser currentAccount;
    public Gson gson;

    private s requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so getInstance works for anything that runs during the rest of this setup.
        instance = this;
        // Sugar must be initialised before the account queries below.
        SugarContext.init(this);
        // Restores the activated account from the database. If several rows are activated, the
        // first one found is used.
        if (SugarRecord.count(AccountUser.class, "is_activated = ?", new String[]{"1"}) > 0) {
            currentAccount = AccountUser.find(AccountUser.class, "is_activated = ?", "1")
                    .get(0);
        }
        gson = new GsonBuilder()
                .create();

        requestQueue = com.a.a.a.o
                .a(getApplicationContext());

        if (org.xutils.c.b == null) {
            org.xutils.c.b = this;
        }
        org.xutils.c.a = false;
    }

    public static XApplication getInstance() {
        return instance;
    }

    /**
     * Built on first use. The method is synchronized so concurrent callers share one tracker.
     */
    public synchronized r getTracker() {
        if (null == tracker) {
            com.google.android.gms.analytics.h analytics = com.google.android.gms.analytics.h.a(this);
            com.google.android.gms.analytics.h.c().a();
            tracker = analytics.b();
        }
        return tracker;
    }

    /**
     * 显示登录界面
     */
    public final void showSigninDialog() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, SigninDialogActivity.class);
        // The application context has no task of its own, so NEW_TASK is required to start an
        // activity from it.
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

    public final void addRequest(p request) {
        requestQueue.a(request);
    }

    /**
     * 激活用户
     *
     * @return 是否操作成功
     */
    public synchronized boolean activateAccount(AccountUser account) {
        // The previous account is saved as not activated before the new one is. This method always
        // returns true.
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
        // With no current account there is nothing to update; it still returns true.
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
        // An activated account without a customer id counts as signed out.
        return currentAccount != null && currentAccount.isActivated() && currentAccount.getCustomerId() != null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }
}

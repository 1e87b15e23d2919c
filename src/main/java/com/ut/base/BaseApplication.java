/*
 * Application entry point that sets up routing, logging flags, the database, a main-thread
 * scheduler and, once the user has accepted the policy, push messaging. onCreate stores the
 * application context first, because getAppContext, getScheduler and the static push and session
 * helpers read it. Later calls to onPolicyAgreed, setCurrentUser and clearUserData link the
 * signed-in user to push aliases, the socket client and the local database.
 */
package com.ut.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.config.UrlConstants;
import com.example.net.ApiClient2;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.UserPreferences;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.User;
import com.ut.jpushlib.JPushManager;
import com.ut.unilink.util.Logger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class BaseApplication extends Application {
    private static Context appContext;

    private Scheduler scheduler;

    public static User currentUser;

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Casts the stored context, so calling this before onCreate throws NullPointerException.
     */
    public static Scheduler getScheduler() {
        return ((BaseApplication) getAppContext()).scheduler;
    }


    public static User getCurrentUser(){
       // With no user set, this stores and returns a placeholder whose id is -1, so callers can
       // read an id without a null check. Later calls return that same placeholder until
       // setCurrentUser replaces it.
       if(currentUser==null){
           currentUser=new User();
           currentUser.setId(-1L);
       }
       return currentUser;
    }

    private void initRouter() {
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    private void initDatabase() {
        DatabaseManager.getInstance().init(this);
    }


    private void disableDebugFlags() {
        LogUtils.enabled = false;
        Logger.enabled=false;
    }

    public static void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(BaseApplication.getAppContext());
    }

   public static void setupPush() {
           JPushManager.getInstance().init(BaseApplication.getAppContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        initRouter();
        disableDebugFlags();
        initDatabase();
        scheduler = Schedulers.from(new MainThreadExecutor());
        initPushIfAgreed();
    }

    public void initPushIfAgreed() {
        // The stored flag defaults to false, so push stays off until the policy has been accepted.
        boolean isUserAgreePolicy = UserPreferences.getInstance(this).getBooleanOr("is_user_agree_policy",false);
        if (isUserAgreePolicy) {
            initPush();
        }
    }


    public static void enableSocketReconnect() {
        ApiClient2.getInstance().enableReconnect();
    }

    public static void onPolicyAgreed() {
        setupPush();
        // Push setup runs on the caller's thread; the socket connect and the NOTIFY flag write run
        // on a new thread.
        Schedulers.newThread().scheduleDirect(() -> {
            ApiClient2.getInstance().connect();
            UserPreferences.getInstance(appContext).putBoolean("NOTIFY", true);
        });

    }

    public static void clearUserData() {
        // Table clearing runs on a new thread, while clearSession runs at once on the caller's
        // thread, so the session may be cleared before the tables are empty.
        Schedulers.newThread().scheduleDirect(() -> {
            DatabaseManager.getInstance().clearAllTables();
        });

        ApiClient2.getInstance().clearSession();
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
        if (user == null) {
            return;
        }
        // 以用户ID作为极光推送别名
        JPushManager.getInstance().setAlias(getAppContext(), String.valueOf(currentUser.getId()));

        ApiClient2.getInstance().setStatusCallback(new SocketMessageHandler());

        String uid = TextUtils.isEmpty(UrlConstants.appToken) ? "cloudlockbuss-test" : "cloudlockbuss";
        ApiClient2.getInstance().sendMessage(user.getId(), uid);
    }
}

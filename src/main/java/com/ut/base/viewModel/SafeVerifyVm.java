/*
 * Drives a verification-code login: verifyCode checks a security code and reports the outcome
 * through loginResult, while loginUser logs in, replaces all locally stored data with the new
 * user, and hands off to navigateToLock. navigateToLock fetches lock keys, opens the lock main
 * screen with how many were returned, and a second later finishes the verification and login
 * screens. Network and database work runs on the io scheduler, and app-wide user state is set on
 * the main thread before navigation starts.
 */
package com.ut.base.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.activity.SafeVerifyActivity;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class SafeVerifyVm extends AndroidViewModel {

    /**
     * Holds true after a successful code check, and false after a rejected one or a request error;
     * postValue lets it be set from any thread.
     */
    private MutableLiveData<Boolean> loginResult = new MutableLiveData<>();

    public SafeVerifyVm(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoginResult() {
        return loginResult;
    }

    public void verifyCode(String securityCode) {
        ApiClient.sendMobileCode(securityCode)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        loginResult.postValue(true);
                    } else {
                        loginResult.postValue(false);
                    }
                    // The server message is shown on both success and rejection, but not when the
                    // request itself fails, which goes to the error consumer instead.
                    ToastUtils.showToast(getApplication(), result.getMsg());
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The base consumer's handling runs first, then observers are told the
                        // check failed so they are not left waiting for a result.
                        super.accept(throwable);
                        loginResult.postValue(false);
                    }
                });
    }


    /**
     * The chain is: log in on io and persist the user there, then switch to the main thread to make
     * it the app's user and navigate, or show the error.
     */
    public void loginUser(
            final String username,
            final String password) {

        // The device MAC address and push registration id are sent along with the credentials;
        // throttleFirst keeps the first result and drops any further result arriving within one
        // second of it.
        ApiClient.loginByVerifyCode(username,
                password,
                DeviceUtils.getMacAddress(),
                DeviceUtils.getPushRegistrationId(getApplication()))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccess()) {
                        User user = (User) result.data;
                        // Local tables are wiped before saving, so the new user is not deleted by
                        // the wipe and no rows from a previous account remain.
                        clearLocalData();
                        DatabaseManager.getInstance().getUserRepository().saveUser(user);
                        // 登录成功，记录登录状态
                        UserPreferences.getInstance(getApplication()).putBoolean("is_user_login_success", true);
                    } else {
                        ToastUtils.showToast(getApplication(), result.getMsg());
                    }
                    // The result is passed on unchanged in both cases, so the subscriber below can
                    // branch on it again.
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // The current user is set before navigateToLock starts its request.
                        BaseApplication.setCurrentUser((User) result.data);
                        navigateToLock();
                    } else {
                        ToastUtils.showError(getApplication(), result.getMsg());
                    }
                }, new ErrorConsumer());

    }

    private void navigateToLock() {
        // Requests lock keys with the arguments 1 and 5; the size of the returned data list
        // becomes the first_lock extra, so a null data list fails inside flatMap and reaches the
        // error consumer.
        ApiClient.getLockKeys(1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(
                        results -> {
                            // Navigation is requested here, and the activities below are finished
                            // only after the one-second delay applied to this emission.
                            ARouter.getInstance().build("/lock/lockmain").withInt("first_lock", results.data.size()).navigation();
                            return Observable.just("");
                        })
                .delay(1, TimeUnit.SECONDS)
                .subscribe(s -> {
                    // 关闭验证和登录相关页面
                    ActivityStack.getInstance()
                            .finishActivitiesOfClass(SafeVerifyActivity.class);
                    // Class.forName throws if a login class cannot be loaded; the exception ends
                    // the stream in the error consumer, and the finishes after it are skipped.
                    ActivityStack.getInstance()
                            .finishActivitiesOfClass(Class.forName("com.ut.module_login.ui.LoginActivity"));
                    ActivityStack.getInstance()
                            .finishActivitiesOfClass(Class.forName("com.ut.module_login.ui.RegisterActivity"));
                    ActivityStack.getInstance()
                            .finishActivitiesOfClass(Class.forName("com.ut.module_login.ui.ForgetPasswordActivity"));
                }, new ErrorConsumer());
    }

    private void clearLocalData() {
        // Empties the user repository and seven DAOs; it runs inside the io-scheduled map of
        // loginUser, off the main thread.
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        databaseManager.getUserRepository()
                .clearAll();
        databaseManager.getKeyDao()
                .deleteAll();
        databaseManager.getLockKeyDao()
                .deleteAll();
        databaseManager.getLockUserDao()
                .deleteAll();
        databaseManager.getRecordDao()
                .deleteAll();
        databaseManager.getLockGroupDao()
                .deleteAll();
        databaseManager.getIoTCardDao()
                .deleteAll();
        databaseManager.getApplyDao()
                .deleteAll();
    }
}

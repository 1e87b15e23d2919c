/*
 * A view model behind the sign-in, registration and password-reset screens, turning user actions
 * into ApiClient requests whose results go to caller consumers, toasts or navigation. Most
 * requests first run JsCacheUpdater.syncCache and then flatMap into the API call. A successful
 * login wipes the local tables, stores the returned user, sets the login flag in UserPreferences
 * and makes that user current. navigateToLockAfterLogin then opens the lock screen and closes the
 * auth screens a second later. Subscriptions from the code, register, reset and account-check
 * requests go into one CompositeDisposable that onCleared disposes, while the 60-second send-code
 * countdown keeps its own Disposable.
 */
package com.ut.module_login.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.cache.JsCacheUpdater;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.InputValidator;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.module_login.R;
import com.ut.module_login.ui.ForgetPasswordActivity;
import com.ut.module_login.ui.LoginActivity;
import com.ut.module_login.ui.RegisterActivity;
import com.ut.module_login.ui.SetPasswordActivity;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class LoginVm extends AndroidViewModel {

    /**
     * The running countdown subscription, kept apart from disposables so a new startCountdown call
     * can dispose only the previous timer.
     */
    private Disposable countdownDisposable;
    /**
     * Collects subscriptions from the verify-code, register, reset and account-check requests so
     * they can all be disposed together in onCleared.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public LoginVm(@NonNull Application application) {
        super(application);
    }

    /**
     * Wipes every local table; both login paths call it before inserting the returned user, so
     * only the new account's row is written afterwards.
     */
    private void clearLocalData() {
        DatabaseManager.getInstance().clearAllTables();
    }

    /**
     * 注销登录页面，注册、登录、忘记密码
     */
    private void finishAuthActivities() {
        ActivityStack.getInstance().finishActivitiesOfClass(RegisterActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(LoginActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(ForgetPasswordActivity.class);
    }

    /**
     * 登录后跳转到智能锁界面
     */
    private void navigateToLockAfterLogin() {
        // Fetches lock keys with the arguments 1 and 5, then, on an io thread, opens the lock main
        // route with the size of the returned list as first_lock; three keys give 3. After a
        // one-second delay the main thread closes the auth screens, so they finish only after the
        // lock screen was requested.
        ApiClient.getLockKeys(1, 5).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(keys -> {
                    ARouter.getInstance().build("/lock/lockmain")
                            .withInt("first_lock", keys.data.size())
                            .navigation();
                    Logger.log("%%%%%% jump to lock list");
                    return Observable.just("");
                })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(String -> {
                    Logger.log("%%%%%% finish Log");
                    finishAuthActivities();
                }, new ErrorConsumer());
    }

    public int getInputStateIcon(String text) {
        if (InputValidator.isAccountValid(text) || TextUtils.isEmpty(text) || InputValidator.isEmailValid(text)) {
            return R.drawable.selector_highlight_case;
        } else {
            return R.drawable.selector_highlight_case;
        }
    }

    public int getAccountStateIcon(String text) {
        if (InputValidator.isPasswordValid(text) || TextUtils.isEmpty(text)) {
            return R.drawable.selector_highlight_case;
        } else {
            return R.drawable.selector_highlight_case;
        }
    }

    /**
     * The view's tag works as a running flag: true while the countdown shows, false once it ends.
     * A first call with no tag sets it and starts; a call while it is true returns at once.
     */
    public void startCountdown(View view) {
        if (view.getTag() != null) {
            if ((boolean) view.getTag()) return;
        } else {
            view.setTag(true);
        }
        // Disposes any earlier countdown so that only one timer writes to the view.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, one per second after a one-second wait; the timeout
        // ends the stream with an error only if 60 seconds pass without a tick.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The label counts down from 60: tick 0 shows 60s, tick 59 shows 1s, and tick
                    // 60 gives 0, which resets the text and flag and stops the timer about 61
                    // seconds after the start.
                    int var = (int) (60 - aLong);
                    if (var > 0) {
                        if (view instanceof TextView) {
                            ((TextView) view).setText(var + "s");
                        }
                        view.setTag(true);
                    }
                    if (var <= 0) {
                        if (view instanceof TextView) {
                            ((TextView) view).setText("重新获取");
                        }
                        view.setTag(false);
                        // The field already holds this subscription here, because the first tick
                        // arrives a second after subscribe has returned and the assignment is
                        // done.
                        countdownDisposable.dispose();
                    }
                }, throwable -> {
                    // Any error, including the timeout, resets the view the same way, so a new
                    // countdown can start.
                    if (view instanceof TextView) {
                        ((TextView) view).setText("重新获取");
                    }
                    view.setTag(false);
                    countdownDisposable.dispose();
                });
    }

    /**
     * Sends ApiClient.getForgetPasswordVerifyCode with the phone after the cache sync. The result and any error go
     * straight to the caller's consumers.
     */
    public void requestVerifyCode(String phone, Consumer<Result<Void>> onNext, ErrorConsumer onError) {
        Disposable disposable = JsCacheUpdater.syncCache(getApplication())
                .flatMap(s -> ApiClient.getForgetPasswordVerifyCode(phone))
                .subscribe(onNext, onError);
        // Kept in disposables so the request is cancelled when the view model is cleared.
        disposables.add(disposable);
    }

    /**
     * Same as requestVerifyCode, but the request is ApiClient.getRegisterVerifyCode.
     */
    public void requestResetCode(String phone, Consumer<Result<Void>> onNext, ErrorConsumer onError) {
        Disposable disposable = JsCacheUpdater.syncCache(getApplication())
                .flatMap(s -> ApiClient.getRegisterVerifyCode(phone))
                .subscribe(onNext, onError);
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A disposed CompositeDisposable also disposes anything added to it later.
        disposables.dispose();
    }

    /**
     *   密码登录
     */
    public void loginByPassword(String account, String password) {
        // On success the local tables are wiped and the returned user is stored; the main-thread
        // step makes it the app's user before it navigates, so the lock screen reads this user's data.
        // Code 411 opens safe verification with the account. Other failures show r.msg.
        JsCacheUpdater.syncCache(getApplication())
                .flatMap(s -> ApiClient.login(account, password, DeviceUtils.getMacAddress(),
                        DeviceUtils.getPushRegistrationId(getApplication())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(r -> {
                    // This step runs on an io thread, so the table wipe, user insert and login
                    // flag are all written before the main-thread subscriber receives the result.
                    if (r.isSuccess()) {
                        clearLocalData();
                        DatabaseManager.getInstance().getUserDao().insert(r.data);
                        UserPreferences.getInstance(getApplication())
                                .putBoolean("is_user_login_success", true);
                    } else {
                        ToastUtils.showError(getApplication(), r.msg);
                    }
                    return r;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (r.isSuccess()) {
                        BaseApplication.setCurrentUser(r.data);
                        navigateToLockAfterLogin();
                    } else {
                        if (r.code == 411) {
                            ARouter.getInstance().build("/base/safeVerify")
                                    .withString("phone", account).navigation();
                        } else {
                            ToastUtils.showToast(getApplication(), r.msg);
                        }
                    }
                }, new ErrorConsumer());
    }

    public void loginByVerifyCode(String phone, String verifyCode) {
        // Sends ApiClient.loginByVerifyCode with the phone and verify code. throttleFirst keeps only
        // the first result within one second. On success the same local reset and user insert as
        // the password login run before navigation.
        JsCacheUpdater.syncCache(getApplication())
                .flatMap(s -> ApiClient.loginByVerifyCode(phone, verifyCode,
                        DeviceUtils.getMacAddress(), DeviceUtils.getPushRegistrationId(getApplication())))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    // Unlike the password login, a failure shows nothing at this step; the
                    // subscriber chooses what to do by the result code.
                    if (result.isSuccess()) {
                        clearLocalData();
                        DatabaseManager.getInstance().getUserDao().insert(result.data);
                        UserPreferences.getInstance(getApplication()).putBoolean(
                                "is_user_login_success", true);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        BaseApplication.setCurrentUser(result.data);
                        navigateToLockAfterLogin();
                    } else if (result.code == 411) {
                        ARouter.getInstance().build("/base/safeVerify")
                                .withString("phone", phone).navigation();
                    } else if (result.code == 201011) {
                        Activity activity = ActivityStack.getInstance().peek();
                        Intent intent = new Intent(activity, SetPasswordActivity.class);
                        intent.putExtra("code", verifyCode);
                        intent.putExtra("phone", phone);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showToast(getApplication(), result.msg);
                    }
                }, new ErrorConsumer());
    }

    public void registerAndLogin(String phone, String password, String verifyCode) {
        // When ApiClient.registerUser succeeds, a password login starts with the same phone and
        // password. The server message is shown in both cases.
        Disposable disposable = JsCacheUpdater.syncCache(getApplication())
                .flatMap(s -> ApiClient.registerUser(phone, password, verifyCode))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        loginByPassword(phone, password);
                    }
                    ToastUtils.showToast(getApplication(), result.msg);
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    /**
     * @param phone 注册的账户
     * @param password 密码
     * @param verifyCode 验证码
     * @param callback 注册结果通知
     */
    public void registerWithCallback(String phone, String password, String verifyCode,
                                     Function<Boolean, Void> callback) {
        // Unlike registerAndLogin, this request runs without the cache sync, and the caller's
        // callback receives the success flag before the server message is shown.
        Disposable disposable = ApiClient
                .registerUser(phone, password, verifyCode)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // loginByPassword runs its request on an io thread, so callback(true) is
                        // called while that login is still under way.
                        loginByPassword(phone, password);
                    }
                    callback.apply(result.isSuccess());
                    ToastUtils.showToast(getApplication(), result.msg);
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public void resetPassword(String phone, String password, String verifyCode, boolean autoLogin) {
        // Sent without the cache sync; the result is handled where it arrives.
        Disposable disposable = ApiClient.resetPassword(phone, password, verifyCode)
                .subscribe(r -> {
                    if (r.isSuccess()) {
                        // On success a dialog appears over the top activity. Only its confirm
                        // button acts: it closes ForgetPasswordActivity and, when autoLogin is
                        // true, marks the policy agreed, clears the user data and opens the login
                        // route with the current user's account as phone.
                        new AlertDialog.Builder(ActivityStack.getInstance().peek())
                                .setMessage(getApplication().getString(R.string.login_pwd_modify_success))
                                .setPositiveButton(getApplication().getString(R.string.confirm), (dialog, which) -> {
                                    ActivityStack.getInstance().finishActivitiesOfClass(ForgetPasswordActivity.class);
                                    if (autoLogin) {
                                        BaseApplication.onPolicyAgreed();
                                        BaseApplication.clearUserData();
                                        ARouter.getInstance().build("/login/login")
                                                .withString("phone", BaseApplication.getCurrentUser().account).navigation();
                                    }
                                }).show();
                    } else {
                        ToastUtils.showToast(getApplication(), r.msg);
                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    /**
     * 判断手机号是否已注册
     */
    public void checkAccountExists(String phone, Consumer<Boolean> callback) {
        // Sends ApiClient.sendLoginVerifyCode and maps the result to its success flag; a failed
        // result also shows r.msg as an error.
        Disposable disposable = JsCacheUpdater.syncCache(getApplication())
                .flatMap(s -> ApiClient.sendLoginVerifyCode(phone))
                .map(r -> {
                    if (!r.isSuccess()) {
                        ToastUtils.showError(getApplication(), r.msg);
                    }
                    return r.isSuccess();
                })
                .subscribe(callback, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Consumer.accept declares Exception, so the call is wrapped; this way the
                        // default ErrorConsumer handling still runs after callback(false).
                        try {
                            callback.accept(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.accept(throwable);
                    }
                });
        disposables.add(disposable);
    }
}

/*
 * Backs the screen that hands lock administration to another user. It shows the current account,
 * asks the server to text a verification code, counts the resend button down, and submits the
 * handover for the locks listed in GlobalData.changeLockMacs. On success the local keys for those
 * locks are deleted and the app routes to the main lock screen. Results reach the UI through the
 * inherited message LiveData or through toasts.
 */
package com.ut.module_mine.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.R;
import com.ut.base.model.GlobalData;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.repository.LockKeyRepository;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public class ConfirmChangePermissionViewModel extends BaseViewModel {

    public ObservableField<String> verifyCode = new ObservableField<>();
    public ObservableField<String> msg = new ObservableField<>();
    public ObservableField<String> account = new ObservableField<>();

    public ConfirmChangePermissionViewModel(@NonNull Application application) {
        super(application);
        String acc = BaseApplication.getCurrentUser().getAccount();
        account.set(acc);
    }

    @SuppressLint("CheckResult")
    public void submitChangePermission(String mobile, OnFinishListener onFinishListener) {

        String macs = GlobalData.getInstance().changeLockMacs;
        // The receiver's mobile, then the typed code (spaces removed; verifyCode must be non-null).
        ApiClient.changeLockAdmin(macs, mobile, verifyCode.get().replaceAll(" ", "")).observeOn(Schedulers.io()).doOnNext(result -> {
            if (result == null) {
                throw new NullPointerException(getApplication().getString(com.ut.module_mine.R.string.serviceErr));
            }
            if (!result.isSuccess()) {
                throw new Exception(result.msg);
            }
        }).subscribe(result -> {
            message.postValue(result.msg);
            // macs is read as a comma-separated list: "A,B" deletes the local keys named A and B.
            for (String mac : macs.split(",")) {
                LockKeyRepository.getInstance().deleteByName(mac);
            }
            ARouter.getInstance().build("/lock/lockmain").navigation();
            // The listener runs after both success and failure, so a caller can end its waiting
            // state either way.
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }, e -> {
            // Timeouts and connection or host-lookup failures get fixed toasts. Any other error,
            // including the server message thrown above, is posted to message.
            if (e instanceof SocketTimeoutException) {
                ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(com.ut.base.R.string.base_connect_over_time));
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(com.ut.base.R.string.base_network_connect_fail));
            } else {
                message.postValue(e.getMessage());
            }
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        });
    }

    /** Has the server send the SMS code to the admin's own phone; the button counts down meanwhile. */
    public void getVerifyCode(TextView btn) {
        disposables.add(ApiClient.getChangeAdminCode().subscribe(result -> {
            if (result.isSuccess()) {
                startCountdown(btn);
            }
            // The server message is shown whether or not the request succeeded, but the countdown
            // starts only on success.
            message.setValue(result.msg);
        }, new ErrorConsumer()));
    }

    @SuppressLint("CheckResult")
    public void logout() {
        // Uses the same null and success checks as the handover call; either the server message or
        // the error text ends up in message.
        ApiClient.logout().doOnNext(result -> {
            if (result == null) {
                throw new NullPointerException(getApplication().getString(com.ut.module_mine.R.string.serviceErr));
            }
            if (!result.isSuccess()) {
                throw new Exception(result.msg);
            }
        }).subscribe(result -> message.postValue(result.msg), e -> message.postValue(e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void startCountdown(TextView btn) {
        btn.setEnabled(false);
        Observable.timer(1, TimeUnit.SECONDS);
        // Emits 0 to 58 one second apart, starting at once, so the button reads 60s down to 2s. On
        // completion the button gets the get-code text back and is enabled again.
        Observable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
                .observeOn(BaseApplication.getScheduler())
                .doOnComplete(() -> {
                    btn.setText(getApplication().getString(com.ut.module_mine.R.string.get_verify_code));
                    btn.setEnabled(true);
                })
                .subscribe(aLong -> btn.setText((60 - aLong) + "s"), new ErrorConsumer());
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

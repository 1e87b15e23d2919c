/*
 * Sends one notification switch to the server. Once the server accepts it, the 1 or 0 is copied
 * into the shared user object, which is then stored.
 */
package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.database.database.DatabaseManager;
import com.ut.module_mine.R;

import io.reactivex.schedulers.Schedulers;

/**
 * The user's notification settings: "04" lock opened, "05" keys, "06" key applications; a setting
 * the server took is kept in the user (and its stored copy).
 */
public class MineViewModel extends BaseViewModel {
    public final MutableLiveData<String> tip = message;

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateNotificationSetting(String configType, boolean enabled) {
        int value = enabled ? 1 : 0;
        disposables.add(ApiClient.changeUserConfig(configType, String.valueOf(value)).subscribe(result -> {
            if (result.isSuccess()) {
                // Any other config type is still sent, but nothing local changes and only the
                // server's message is shown.
                if ("04".equals(configType)) {
                    user.openLockMsg = value;
                } else if ("05".equals(configType)) {
                    user.lockKeyMsg = value;
                } else if ("06".equals(configType)) {
                    user.keyApplyMsg = value;
                }
                // Stored on an io thread, away from the result callback.
                Schedulers.io().scheduleDirect(() -> DatabaseManager.getInstance().getUserRepository().saveUser(user));
            }
            tip.setValue(result.msg);
        }, e -> tip.setValue(getApplication().getString(R.string.serviceErr))));
    }
}

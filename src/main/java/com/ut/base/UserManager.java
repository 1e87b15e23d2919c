/*
 * Singleton that serves the stored user as LiveData and refreshes it from the server.
 * fetchUserInfo requests the current user on the io scheduler and inserts a successful result
 * through the DAO, so observers of getUserLiveData receive the change from the database rather
 * than from the call. Network errors go to ErrorConsumer.
 */
package com.ut.base;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.utils.LogUtils;
import com.ut.database.dao.UserDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.User;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserManager {

    private static UserManager instance;
    private UserDao userRepo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                instance = new UserManager();
                // The DAO is fetched once, so the database must already be initialised when
                // getInstance is first called.
                instance.userRepo = DatabaseManager.getInstance().getUserDao();
            }
        }
        return instance;
    }

    public LiveData<User> getUserLiveData() {
        return userRepo.getLatestUser();
    }

    @SuppressLint("CheckResult")
    public void fetchUserInfo() {
        ApiClient.getCurrentUser().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Result<User>>() {
                    @Override
                    public void accept(Result<User> userResult) {
                        if (userResult.isSuccess()) {
                            userRepo.insert(userResult.data);
                        }
                        // Logged whether or not the request succeeded.
                        LogUtils.logDebug("update user info ---> " + JSON.toJSONString(userResult.data));
                    }
                }, new ErrorConsumer());
    }

}

/*
 * Loads a lock's blacklist and filters it locally by account prefix. loadBlackList replaces the
 * in-memory allMenus and then sets searchText to "". Through the switchMap, that publishes the
 * full list on menuList. Each later searchText value re-filters allMenus without a new request.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.BlackMenu;
import com.ut.database.entity.LockKey;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LockIoTCardBlackListVM extends BaseViewModel {

    public MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    public MutableLiveData<String> searchText = new MutableLiveData<>();
    private List<BlackMenu> allMenus = new ArrayList<>();
    private MutableLiveData<List<BlackMenu>> filteredMenus = new MutableLiveData<>();
    public LiveData<List<BlackMenu>> menuList;

    public LockIoTCardBlackListVM(@NonNull Application application) {
        super(application);

        // Runs for each searchText value while menuList has an active observer. An empty text
        // copies all entries. Any other text keeps accounts that start with it, case-sensitively:
        // "138" keeps "13800001111" but drops "0138". A fresh list is built each time, so allMenus
        // itself is never changed by filtering.
        menuList = Transformations.switchMap(searchText, pattern -> {
            List<BlackMenu> temp = new ArrayList<>();
            if (searchText.getValue().length() == 0) {
                temp.addAll(allMenus);
            } else {
                if (!allMenus.isEmpty()) {
                    for (BlackMenu menu : allMenus) {
                        if (menu.getAccount().startsWith(searchText.getValue())) {
                            temp.add(menu);
                        }
                    }
                }
            }
            filteredMenus.setValue(temp);
            return filteredMenus;
        });
    }

    public void loadBlackList(LockKey lockKey, boolean showDialog) {

        if (showDialog) {
            loadingLiveData.setValue(true);
        }

        // The request runs on the io scheduler and its result is observed on the main thread, so
        // setValue is allowed in both callbacks. refreshing is cleared on both success and error.
        // A failed response keeps the previous allMenus and filter.
        ApiClient.getBlackMenus(lockKey.getId(), null, null, "1", 1, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (showDialog) {
                                loadingLiveData.setValue(false);
                            }

                            refreshing.setValue(false);

                            if (result.isSuccess()) {
                                allMenus.clear();
                                allMenus.addAll(result.getData());
                                searchText.setValue("");
                            } else {
                                messageLiveData.setValue(result.getMsg());
                            }
                        },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                refreshing.setValue(false);

                                if (showDialog) {
                                    loadingLiveData.setValue(false);
                                }

                            }
                        });
    }
}

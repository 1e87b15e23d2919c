/*
 * Holds one lock group's id and the LiveData of its locks, and deletes or renames the group
 * through the server. Each change is then mirrored in the local group and key repositories.
 * loadGroupLocks must run after groupId is set, and deleteGroup moves the group's locks locally
 * only when lockList already holds a value.
 */
package com.ut.module_mine.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockGroupRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_mine.R;

import java.util.List;

public class LockGroupItemViewModel extends BaseViewModel {
    /**
     * A negative id makes deleteGroup a no-op, and a successful delete resets it to -1, so a
     * second delete call is ignored.
     */
    public long groupId = -1;
    /**
     * Null until loadGroupLocks runs; deleteGroup reads only its current value.
     */
    public LiveData<List<LockKey>> lockList;
    public MutableLiveData<Void> groupDeleted = new MutableLiveData<>();
    public MutableLiveData<String> groupNameResult = new MutableLiveData<>();

    public LockGroupItemViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void deleteGroup() {
        if (groupId < 0) return;
        // Both the request and its handling run on io, so results are published with postValue.
        ApiClient.deleteLockGroup(groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> {
                    toastMsg.postValue(result.msg);
                    // The local delete runs only when result.isSuccess() reports success.
                    if (!result.isSuccess()) return;
                    LockGroupRepository.getInstance().deleteById(groupId);
                    
                    // groupId is set to -1 before the loop: updateGroupId sets each lock's
                    // groupId, so the group's locks move to ungrouped (-1), as on the server.
                    groupId = -1;
                    if (lockList != null && lockList.getValue() != null) {
                        for (LockKey lockKey : lockList.getValue()) {
                            // Each key's string id is parsed as a long. A non-numeric id throws
                            // and sends the rest to ErrorConsumer, after the group itself has
                            // already been deleted.
                            LockKeyRepository.getInstance().updateGroupId(Long.parseLong(lockKey.getId()), (int) groupId);
                        }
                    }
                    // groupDeleted posts whether or not the lock list was loaded.
                    groupDeleted.postValue(null);
                }, new ErrorConsumer());

    }

    @SuppressLint("CheckResult")
    public void updateGroupName(String name) {
        ApiClient.updateGroupName(groupId, name)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext(result -> {
                // A null reply becomes an error carrying the serviceErr message.
                if (result == null) throw new NullPointerException(getApplication().getString(R.string.serviceErr));
            })
            .subscribe(result -> {
                toastMsg.postValue(result.msg);
                
                // The name is published and stored locally only when the server accepts it; the
                // server message is toasted either way.
                if (result.isSuccess()) {
                    groupNameResult.postValue(name);
                    LockGroupRepository.getInstance().updateName(groupId, name);
                }
            }, new ErrorConsumer());

    }

    public void loadGroupLocks() {
         // Replaces lockList with a new LiveData on each call, using the groupId current at that
         // moment, so observers of the old instance must attach again.
         lockList = LockKeyRepository.getInstance().getKeysByLockLiveData(groupId);
    }
}

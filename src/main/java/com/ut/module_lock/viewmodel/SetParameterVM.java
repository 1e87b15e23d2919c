/*
 * Pushes lock settings over Bluetooth and then records them on the server. Each setter opens the
 * lock with the key's MAC and encryption data and then sends setting IDs and values as two
 * parallel arrays. The matching API call runs only after that send emits, so an error in an
 * earlier step skips the server update. Nothing here subscribes, so the caller owns subscription
 * and scheduling.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;

import io.reactivex.Observable;

public class SetParameterVM extends BaseViewModel {
    public SetParameterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Looks up the key through the repository singleton and passes the id argument as the key
     * code.
     */
    public LiveData<LockKey> loadLockKey(String id) {
        return LockKeyRepository.getInstance().getKeyByCode(id);
    }

    public Observable<Result<Void>> setDelayTime(LockKey lockKey, int delayTime) {
        // settings[i] is a setting ordinal paired with params[i]. Here there is one pair:
        // DELAY_TIME with the delay value.
        int[] settings = new int[]{EnumCollection.DeviceKeySetting.DELAY_TIME.ordinal()};
        int[] params = new int[]{delayTime};
        Observable<Result<Void>> observable =
                RxUnilinkManager.openLock(getApplication(), lockKey.getMac(), lockKey.getEncryptKey(), lockKey.getEncryptType())
                        .flatMap(bleDevice -> RxUnilinkManager.sendUpgradeData(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), settings, params)
                        ).flatMap(aVoid -> ApiClient.setLockDelayTime(lockKey.getId(), delayTime));
        return observable;
    }

    public Observable<Result<String>> setVoiceSize(LockKey lockKey, int lockVoice, int phoneVoice) {
        // There are two pairs, in this order: LOCK_VOICE_SIZE with lockVoice, then VOICE_SIZE with
        // phoneVoice. Both arrays must keep the same order.
        int[] settings = new int[]{EnumCollection.DeviceKeySetting.LOCK_VOICE_SIZE.ordinal(), EnumCollection.DeviceKeySetting.VOICE_SIZE.ordinal()};
        int[] params = new int[]{lockVoice, phoneVoice};
        // The server call also sends the key's current beeper and doorbell values along with the
        // two volumes.
        Observable<Result<String>> observable = RxUnilinkManager.openLock(getApplication(), lockKey.getMac(), lockKey.getEncryptKey(), lockKey.getEncryptType())
                .flatMap(bleDevice -> RxUnilinkManager.sendUpgradeData(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), settings, params)
                ).flatMap(aVoid -> ApiClient.saveLockSound(lockKey.getMac(), lockKey.getBeeper(), lockKey.getDoorBell(), lockVoice, phoneVoice));
        return observable;
    }
}

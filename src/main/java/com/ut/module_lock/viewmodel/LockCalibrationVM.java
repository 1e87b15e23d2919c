/*
 * Runs lock calibration one step at a time over Bluetooth for the lock set by setLockKey. Each
 * step opens the lock and sets its mode to the step number. Step 3 also marks the lock calibrated
 * on the server and in the local repository, and every outcome is reported through
 * LockCalibrationCallback.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.example.net.ApiClient;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

public class LockCalibrationVM extends BaseViewModel {

    private LockKey lockKey;

    public LockCalibrationVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Receives the outcome of one calibration step on the main thread.
     */
    public interface LockCalibrationCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    public void calibrate(int step, LockCalibrationCallback callback) {
        if (3 == step) {
            // The lock answers on the main thread; the server call and the database write move
            // off it.
            createCalibrationStep(step)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(stringBaseResponse -> ApiClient.setLockCalibratedStatus(lockKey.getMac()))
                    .flatMap(result -> {
                        // A refused server call becomes an error, so the local key is marked
                        // calibrated only after the server accepts it.
                        if (!result.isSuccess()) {
                            return Observable.error(new Throwable(result.getMsg()));
                        }
                        lockKey.setCalibrated("1");
                        LockKeyRepository.getInstance().updateKey(lockKey);
                        return Observable.just("true");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        callback.onSuccess();
                    }, throwable -> {
                        // The callback is told first, then the shared Bluetooth handler may show
                        // its own message.
                        callback.onError(throwable);
                        handleBleError(throwable);
                    });
        } else {
            createCalibrationStep(step)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        callback.onSuccess();
                    }, throwable -> {
                        callback.onError(throwable);
                        handleBleError(throwable);
                    });
        }

    }

    public void setLockKey(LockKey key) {
        lockKey = key;
    }


    /**
     * Opens the lock with a new AtomicInteger(0) counter for each step, so no count carries over
     * between steps, then sends the step number as the lock mode.
     */
    public Observable<Object> createCalibrationStep(int step) {
        return RxUnilinkManager.openLock(getApplication(),
                lockKey.getMac(), lockKey.getEncryptKey(), lockKey.getEncryptType(), new AtomicInteger(0))
                .flatMap(res -> RxUnilinkManager.setLockMode(lockKey.getMac(),
                        lockKey.getEncryptType(), lockKey.getEncryptKey(), step));
    }
}

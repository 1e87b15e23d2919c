/*
 * Queues device key changes in a static in-memory list and uploads them one request per key
 * through a WorkManager job that needs a network connection. Adding a key moves an equal pending
 * key to the end, then replaces any queued job with a new one. The worker snapshots and clears the
 * list under the class lock, sends each key, and puts failed keys back before asking for a retry.
 * The list lives only in process memory, so pending keys are gone if the process ends.
 */
package com.ut.base.utils.offlineOperation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.net.ApiClient;
import com.ut.base.utils.LogUtils;
import com.ut.database.entity.DeviceKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadDeviceKeyInfoUtil {
    public static final String TAG = "UploadDeviceKeyInfoUtil";

    //暂存待同步到服务器的keyInfo
    private static List<DeviceKey> pendingKeys = new ArrayList<>();
    public static void enqueueDeviceKeyInfo(DeviceKey deviceKey) {
        LogUtils.logMessage("updateDevicekKeyInfoWork add");
        synchronized (UploadDeviceKeyInfoUtil.class) {
            // Equality follows DeviceKey.equals. Removing and then adding keeps a single copy, now
            // the newest object, at the end of the list.
            if(pendingKeys.contains(deviceKey)) {
                pendingKeys.remove(deviceKey);
            }
            pendingKeys.add(deviceKey);
        }

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest uploadKeyInfoWork = new OneTimeWorkRequest.Builder(UploadDeviceKeyInfoWork.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .addTag(TAG)
                .build();
        // Cancelling an older job loses no keys, because keys live in the shared list and the new
        // job sends all of them.
        WorkManager.getInstance().cancelAllWorkByTag(TAG);
        WorkManager.getInstance().enqueue(uploadKeyInfoWork);
    }

    public static class UploadDeviceKeyInfoWork extends Worker {
        public UploadDeviceKeyInfoWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            LogUtils.logMessage("updateDevicekKeyInfoWork send to server:" + pendingKeys.size());
            // This check runs outside the lock. An empty list, for example after an earlier run
            // already drained it, counts as success.
            if(pendingKeys.size() <= 0) {
                return Result.success();
            }

            // Copying and clearing under the lock lets new keys be added while uploads run. Those
            // keys are neither lost nor sent by this run.
            List<DeviceKey> tempKeys = new ArrayList<>();
            synchronized (UploadDeviceKeyInfoUtil.class) {
                tempKeys.addAll(pendingKeys);
                pendingKeys.clear();
            }
            boolean failed = false;
            for (DeviceKey tempKey : tempKeys) {
                // Each upload is awaited; a failed key is put back in the pending list and the
                // work is retried.
                try {
                    LogUtils.logMessage("updateDevicekKeyInfoWork send to server result:" + ApiClient.uploadDeviceKey(tempKey).blockingFirst());
                } catch (RuntimeException error) {
                    synchronized (UploadDeviceKeyInfoUtil.class) {
                        // If an equal key was enqueued in the meantime, it is kept and the failed
                        // copy is not added again.
                        if (!pendingKeys.contains(tempKey)) {
                            pendingKeys.add(tempKey);
                        }
                    }
                    failed = true;
                }
            }
            // One failed key makes the whole run return retry, with linear 10-second backoff. The
            // rerun sends the keys that were put back.
            return failed ? Result.retry() : Result.success();
        }
    }
}

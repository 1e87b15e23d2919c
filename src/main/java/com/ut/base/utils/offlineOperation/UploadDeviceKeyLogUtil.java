/*
 * Holds the latest list of device key records in memory and uploads it in a single request through
 * a WorkManager job that needs a network connection. Each enqueueRecords call replaces the whole
 * pending list rather than appending to it, and it replaces any queued job. The worker snapshots
 * and clears the list under the class lock, sends it, and restores it on a runtime error before
 * asking for a retry.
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
import com.ut.database.entity.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadDeviceKeyLogUtil {
    public static final String TAG = "UploadDeviceKeyLogUtil";


    private static List<Record> pendingRecords = new ArrayList<>();
    public static void enqueueRecords(List<Record> deviceKey) {
        LogUtils.logMessage("updateDevicekeyLogWork add");
        synchronized (UploadDeviceKeyLogUtil.class) {
            // Records from earlier calls that were not yet sent are replaced, not merged, so only
            // the most recent list is pending.
            pendingRecords.clear();
            pendingRecords.addAll(deviceKey);
        }

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest uploadKeyInfoWork = new OneTimeWorkRequest.Builder(UploadDeviceKeyInfoWork.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .addTag(TAG)
                .build();
        // Any queued job with this tag is cancelled. The new job reads the same shared list, so
        // the latest records are still sent.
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
            LogUtils.logMessage("updateDevicekKeyInfoWork send to server:" + pendingRecords.size());
            // An empty list, for example after an earlier run already took it, counts as success.
            if(pendingRecords.size() <= 0) {
                return Result.success();
            }

            // Snapshotting and clearing under the lock means an enqueueRecords call during the
            // upload sets a fresh list instead of having it wiped here.
            List<Record> tempKeys = new ArrayList<>();
            synchronized (UploadDeviceKeyLogUtil.class) {
                tempKeys.addAll(pendingRecords);
                pendingRecords.clear();
            }

            // The upload is awaited; if it fails, the records are put back unless a newer list is
            // already pending, and the work is retried after the request's backoff.
            try {
                ApiClient.uploadRecords(tempKeys).blockingFirst();
            } catch (RuntimeException error) {
                synchronized (UploadDeviceKeyLogUtil.class) {
                    if (pendingRecords.isEmpty()) {
                        pendingRecords.addAll(tempKeys);
                    }
                }
                return Result.retry();
            }

            return Result.success();
        }
    }
}

/*
 * Stores an offline record in the local database and schedules a WorkManager job that needs a
 * network connection and uploads every stored record in one batch. Both steps run on one
 * background thread, so inserts and enqueues happen in call order. Each call cancels earlier jobs
 * with the same tag before enqueuing a new one.
 */
package com.ut.base.utils.offlineOperation;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.OfflineRecord;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class OfflineRecordUploader {

    /**
     * A single-thread executor keeps database inserts off the caller's thread and runs submitted
     * tasks one at a time, in order.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    public static void saveAndEnqueueUpload(OfflineRecord offlineRecord) {
        executor.execute(() -> {
            DatabaseManager.getInstance().getOfflineRecordDao().insert(offlineRecord);
            Constraints workConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            // Linear backoff starts at 10 seconds and applies when the worker returns retry.
            OneTimeWorkRequest synLoadWork = new OneTimeWorkRequest.Builder(UploadBatchOfflineRecordWorker.class)
                    .setConstraints(workConstraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                    .addTag("uploadOfflineRecord")
                    .build();
            WorkManager workManager = WorkManager.getInstance();
            // Cancelling earlier jobs loses no records, because the batch worker reads every
            // stored row. The new job therefore also sends what older jobs would have sent.
            workManager.cancelAllWorkByTag("uploadOfflineRecord");
            workManager.enqueue(synLoadWork);
        });
    }
}

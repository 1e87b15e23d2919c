/*
 * Reports a lock's MAC address and communication version to the server through a WorkManager job
 * that waits for a network connection. The pair travels in the request's input data rather than in
 * a static field. Each enqueue cancels every queued job with this tag, so if several pairs are
 * enqueued before the first runs, only the last one is reported.
 */
package com.ut.base.utils.offlineOperation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.net.ApiClient;
import com.ut.base.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class UploadOfflineLockVersionUtil {
    /**
     * The tag is the worker's simple class name, shared by every request this class enqueues.
     */
    public static final String TAG = UploadLockVersionWork.class.getSimpleName();
    public static void enqueueLockVersion(String mac, String version) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data data = new Data.Builder()
                .putString("key_mac", mac)
                .putString("key_version", version)
                .build();

        OneTimeWorkRequest updateLockVersion = new OneTimeWorkRequest.Builder(UploadLockVersionWork.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .setInputData(data)
                .addTag(TAG)
                .build();
        WorkManager.getInstance().cancelAllWorkByTag(TAG);
        WorkManager.getInstance().enqueue(updateLockVersion);
    }

    public static class UploadLockVersionWork extends Worker {

        public UploadLockVersionWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            String mac = getInputData().getString("key_mac");
            String version = getInputData().getString("key_version");
            // Without both values the job cannot succeed, so it falls through to failure instead
            // of retry.
            if(mac != null && version != null) {
                Call<? extends com.example.entity.base.Result<?>> result = ApiClient.updateCommunicationVersionCall(mac, version);
                try {
                    com.example.entity.base.Result<?> json = result.execute().body();
                    LogUtils.logWithTag(TAG, "update lock version:" + json);
                    if(json != null && json.isSuccess()) {
                        return Result.success();
                    } else {
                        // Unlike the batch record worker, a null or non-success body is retried
                        // with the backoff rather than ending in failure.
                        return Result.retry();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network I/O errors are treated as temporary and retried.
                    return Result.retry();
                }
            }

            return Result.failure();
        }
    }
}

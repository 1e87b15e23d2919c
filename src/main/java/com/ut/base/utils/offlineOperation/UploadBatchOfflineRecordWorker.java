/*
 * Uploads all locally stored offline records as one JSON array and deletes them once the server
 * reports success. It returns retry on network I/O errors, so WorkManager reruns it under the
 * request's backoff. It returns failure when the server answers without success, and success when
 * there is nothing to send.
 */
package com.ut.base.utils.offlineOperation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.example.net.ApiClient;
import com.ut.database.dao.OfflineRecordDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.OfflineRecord;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class UploadBatchOfflineRecordWorker extends Worker {

    public UploadBatchOfflineRecordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        OfflineRecordDao offlineRecordDao = DatabaseManager.getInstance().getOfflineRecordDao();
        List<OfflineRecord> offlineRecords = offlineRecordDao.getAll();
        // A null or empty result means nothing to upload, which counts as success.
        if(offlineRecords != null && offlineRecords.size() > 0) {
            String jsonRecords = new Gson().toJson(offlineRecords);
            Call<com.example.entity.base.Result<Void>> result = ApiClient.addLogsCall(jsonRecords);
            try {
                com.example.entity.base.Result<Void> response = result.execute().body();

                if(response != null && response.isSuccess()) {
                    // Only the list that was serialized and sent is passed for deletion, so rows
                    // inserted after getAll are not part of it.
                    offlineRecordDao.deleteList(offlineRecords);
                    return Result.success();
                } else {
                    // A null body, which Retrofit gives for an HTTP error status, or a non-success
                    // body ends in failure rather than retry. The rows stay stored until another
                    // job is enqueued.
                    return Result.failure();
                }

            } catch(IOException e) {
                e.printStackTrace();
                return Result.retry();
            }
        } else {
            return Result.success();
        }
    }
}

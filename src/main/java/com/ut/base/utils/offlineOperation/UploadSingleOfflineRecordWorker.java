/*
 * Uploads one stored offline record, chosen by the recordId input value, as an operation log. The
 * log carries the location last saved in preferences, the device model and the app version. The
 * row is deleted when the server reports success. Network errors and non-success replies return
 * retry, and a missing row returns failure.
 */
package com.ut.base.utils.offlineOperation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.net.ApiClient;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.UserPreferences;
import com.ut.database.dao.OfflineRecordDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.OfflineRecord;
import com.ut.unilink.util.Logger;

import java.io.IOException;

import retrofit2.Call;

public class UploadSingleOfflineRecordWorker extends Worker {
    public UploadSingleOfflineRecordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log("---------------------doWork---------------------");
        OfflineRecordDao offlineRecordDao = DatabaseManager.getInstance().getOfflineRecordDao();
        // With no recordId the lookup uses -1, and a null result from getById ends in failure.
        long id = getInputData().getLong("recordId", -1);
        OfflineRecord offlineRecord = offlineRecordDao.getById(id);
        if(offlineRecord != null) {
            // The location is read from preferences at upload time, not stored with the record
            // when it was created.
            String latitude = UserPreferences.getInstance(getApplicationContext()).getString("latitude");
            String longitude = UserPreferences.getInstance(getApplicationContext()).getString("longitude");
            Call<com.example.entity.base.Result<Void>> voidCall = ApiClient.addOperationLog(offlineRecord.getLockId(), offlineRecord.getKeyId(),
                    offlineRecord.getType(), offlineRecord.getOpenLockType(), offlineRecord.getElectric(),
                    offlineRecord.getCreateTime(), offlineRecord.getOpenFailType(), longitude, latitude, DeviceUtils.getDeviceModel(),
                    DeviceUtils.getVersionName(getApplicationContext()), 2, offlineRecord.getLockInnerUserRelId());
            try {
                com.example.entity.base.Result<Void> response = voidCall.execute().body();

                if(response != null && response.isSuccess()) {
                    // The row is removed only after a confirmed success, so a retry resends the
                    // same record instead of losing it.
                    offlineRecordDao.delete(offlineRecord);
                    return Result.success();
                } else {
                    return Result.retry();
                }

            } catch(IOException e) {
                e.printStackTrace();
                return Result.retry();
            }
        } else {
            // No matching row, for example one already deleted by an earlier successful run,
            // cannot be fixed by retrying, so the job fails.
            return Result.failure();
        }
    }
}

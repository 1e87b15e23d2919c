/*
 * Runs a firmware update for a lock with two CPUs. It reads each CPU's version state over BLE and
 * asks the server for the newest firmware of types 1007 (CPU 0) and 1008 (CPU 1). It then
 * downloads the needed images and transfers them to the lock. The needUpdateCpu0/needUpdateCpu1
 * flags, the versionInfos map keyed by CPU index and a single progress object are shared across
 * these steps. Downloads and transfers take CPU 1 before CPU 0, and when both need updating, the
 * CPU 0 step is started from the CPU 1 step's completion.
 */
package com.ut.module_lock.utils.updateUtil;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.example.callback.ProgressListener;
import com.example.entity.base.Results;
import com.example.entity.entity.FirmwareVersionInfo;
import com.example.net.ApiClient;
import com.example.net.FileDownloader;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.LogUtils;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.utils.bleOperate.BleError;
import com.ut.unilink.transfer.task.FileTransferTask;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LockUpdateUtil extends BaseUpdateUtil{

    /**
     * Comma-separated server firmware type ids; handleVersionInfo maps 1007 to CPU index 0 and
     * 1008 to CPU index 1.
     */
    private String typeIds = "1007,1008";
    /**
     * Latest server firmware per CPU index (0 or 1), read for file URLs, version strings and
     * joinVersions, so an entry must exist before those readers run for that CPU.
     */
    private Map<Integer,FirmwareVersionInfo> versionInfos = new HashMap<>();
    /**
     * Set when a CPU needs new firmware, either because the server version is newer or because the
     * lock reports that CPU's version state as unusable; cleared at the start of onGetLockVersion
     * and after parseLockVersion stores a version.
     */
    private boolean needUpdateCpu0;
    private boolean needUpdateCpu1;

    /**
     * One progress object reused for every report; progressType 0 is download, 1 is transfer to
     * the lock, 2 is the final completed report.
     */
    private UpdateProgressInfo progress = new UpdateProgressInfo();

    public LockUpdateUtil(Context context, LockKey key, CompositeDisposable disposables, UpdateCallback callback, MutableLiveData<Boolean> deviceFoundLive) {
        super(context,new LockKeyInfo(key), disposables,callback,deviceFoundLive);
    }

    /**
     * Picks the next step after server versions are merged. With nothing to update, it reports
     * versions only for GETVERSIONUPDATE and then cancels. Otherwise GETVERSIONUPDATE only
     * reports, and CHECKVERSIONUPDATE signals a connection change. Any other option starts
     * downloading CPU 1's image when needed, else CPU 0's.
     */
    private void checkAndDownload() {
        LogUtils.logWithTag("updateLock","checkAndDownload needUpdateCpu0"+needUpdateCpu0+" needUpdateCpu1"+needUpdateCpu1);
        if (!needUpdateCpu0 && !needUpdateCpu1) {
            if (getUpdateOpt() == UpdateOpt.GETVERSIONUPDATE) {
                notifyVersionInfo();
            }
            if (callback != null) {
                callback.onCancelled();
            }

        } else {
            switch (getUpdateOpt()) {
                case GETVERSIONUPDATE:
                    notifyVersionInfo();
                    break;
                case CHECKVERSIONUPDATE:
                    if (callback != null) {
                        callback.onConnectionChanged(false);
                    }
                    break;
                default:
                    if (callback != null) {
                        callback.onDeviceFound();
                    }
                    if (needUpdateCpu1){
                        downloadFirmware(1);
                    }else if (needUpdateCpu0){
                        downloadFirmware(0);
                    }
                    break;
            }
        }
    }

    /**
     * Stores the server info under its CPU index and ORs in whether it is newer than the lock's
     * bytes in versions, so a flag already set by onGetLockVersion stays set. Unknown type ids are
     * ignored, and a missing lock version leaves the flag unchanged.
     */
    private void handleVersionInfo(FirmwareVersionInfo info){
        if (1007 == info.getTypeId()) {
            versionInfos.put(0,info);
            if (versions != null) {
                byte[] versionBytes = versions.get(0);
                if (versionBytes != null){
                    needUpdateCpu0 |= isNewerVersion(info.getVersion(), versionBytes);
                }
            }
        } else if (1008 == info.getTypeId()) {
            versionInfos.put(1,info);
            if (versions != null){
                byte[] versionBytes = versions.get(1);
                if (versionBytes != null) {
                    needUpdateCpu1 |= isNewerVersion(info.getVersion(),versionBytes);
                }
            }

        }
    }

    /**
     * Downloads one CPU's image to firmwareDir plus the CPU number; for example, CPU 1 goes to
     * firmwareDir + "1". Requires versionInfos to hold that CPU. Resets cpu0DownloadPending before
     * a new download round.
     */
    private void downloadFirmware(int cpuNumber){
        int cpuTypeNumber = cpuNumber;
        LogUtils.logWithTag("updateLock","download cpuTypeNumber"+ cpuTypeNumber);
        LogUtils.logWithTag("updateLock","download="+versionInfos.get(cpuTypeNumber).toString());
        cpu0DownloadPending = false;
        FileDownloader.download(firmwareDir+cpuTypeNumber, new ProgressListener() {
            // Last calculateProgress result for this download; onMessage reads it to decide
            // whether to connect.
            private int lastResult;

            @Override
            public void onProgress(long current, long total, boolean done) {
                progress.progressType = 0;
                lastResult = calculateProgress(cpuTypeNumber, current, total, done, new ProgressCallback() {
                    @Override
                    public void onProgress(UpdateProgressInfo progress) {
                        if (callback != null) {
                            callback.onUpdateProgress(LockUpdateUtil.this.progress);
                        }
                    }
                });
                // Result 2 means CPU 1 finished while CPU 0 also needs updating, so the CPU 0
                // download is chained here; 1 means all downloads finished.
                if (lastResult == 2) {
                    downloadFirmware(0);
                }else if (lastResult == 1){
                    if (callback != null) {
                        callback.onUpdateFinished();
                    }
                }
            }

            @Override
            public void onCode(int code) {
                if (callback != null) {
                    callback.onDownloadError();
                }
            }

            @Override
            public void onMessage(String message) {
                // Only after every download has finished does a message trigger connecting to the
                // lock for the transfer phase.
                if (lastResult == 1) {
                    connectOrScan(activity);
                }
            }
        },versionInfos.get(cpuTypeNumber).getFileUrl());
    }

    /**
     * Builds the version list given to onPathReady: "a,b" with both CPUs, "a" with only CPU 0, and
     * ",b" with only CPU 1.
     */
    private String joinVersions() {
        StringBuilder sb = new StringBuilder();
        if (versionInfos.get(0) != null) {
            sb.append(versionInfos.get(0).getVersion());
        }
        if (versionInfos.get(1) != null) {
            sb.append(",");
            sb.append(versionInfos.get(1).getVersion());
        }
        return sb.toString();
    }

    /**
     * Reports onNoUpdate before querying, then on success merges every returned entry and lets
     * checkAndDownload choose the next step. A failed result and a thrown error are handled alike:
     * versions are reported for GETVERSIONUPDATE, and onVersionResult gets whether the option is
     * DIRECTVERSIONUPDATE and whether it is not GETVERSIONUPDATE.
     */
    private void fetchWebVersionInfo() {
        if (callback != null) {
            callback.onNoUpdate();
        }
        LogUtils.logWithTag("updateLock","getWebNewVersionInfo");
        Disposable subscribe = ApiClient.getFirmwareVersions(typeIds)
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<Results<FirmwareVersionInfo>>() {
                    @Override
                    public void accept(Results<FirmwareVersionInfo> listResults) throws Exception {
                        if (listResults.isSuccess()) {
                            for (FirmwareVersionInfo info : listResults.getData()) {
                                handleVersionInfo(info);
                            }

                            checkAndDownload();
                        } else {
                            if (getUpdateOpt() == UpdateOpt.GETVERSIONUPDATE) {
                                notifyVersionInfo();
                            }
                            if (callback != null) {
                                callback.onVersionResult(getUpdateOpt() == UpdateOpt.DIRECTVERSIONUPDATE,getUpdateOpt() != UpdateOpt.GETVERSIONUPDATE);
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (getUpdateOpt() == UpdateOpt.GETVERSIONUPDATE) {
                            notifyVersionInfo();
                        }
                        if (callback != null) {
                            callback.onVersionResult(getUpdateOpt() == UpdateOpt.DIRECTVERSIONUPDATE,getUpdateOpt() != UpdateOpt.GETVERSIONUPDATE);
                        }
                    }
                });
        // Added to the shared disposables so the request is disposed along with the update's other
        // subscriptions.
        disposables.add(subscribe);
    }

    @Override
    protected void onVersionReady() {
        fetchWebVersionInfo();
    }

    /**
     * Set when the CPU 1 transfer completes and CPU 0 still needs one, so onCheckVersionReady
     * sends CPU 0 instead of choosing again.
     */
    private boolean cpu0DownloadPending = false;

    /**
     * Starts a transfer. The pending CPU 0 leg returns early without onUpdateAvailable; otherwise
     * CPU 1 is sent first when flagged, else CPU 0, and onUpdateAvailable is reported.
     */
    @Override
    public void onCheckVersionReady() {
        if (cpu0DownloadPending) {
            downloadCpuFirmware(0);
            return;
        }else if (needUpdateCpu1){
            downloadCpuFirmware(1);
        }else if (needUpdateCpu0){
            downloadCpuFirmware(0);
        }
        if (callback != null) {
            callback.onUpdateAvailable();
        }
    }

    /**
     * Sends the image at firmwareDir plus cpuNumber to the lock through bleOperate. Errors and
     * timeouts are both reported as onScanTimeout, and start and finish events are ignored.
     */
    public void downloadCpuFirmware(int cpuNumber) {
        int cpuTypeNumber = cpuNumber;
        LogUtils.logWithTag("updateLock","mBaseFilePath="+firmwareDir+cpuNumber+"   updateLock cpuTypeNumber="+ cpuTypeNumber);
        bleOperate.queryDevice(lockInfo.getMac(), firmwareDir+cpuNumber, cpuNumber, new FileTransferTask.FileTransferCallback() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }

            @Override
            public void onProgress(long current, long total, boolean done) {
                progress.progressType = 1;
                int result = calculateProgress(cpuTypeNumber, current, total, done, new ProgressCallback() {
                    @Override
                    public void onProgress(UpdateProgressInfo progress) {
                        if (callback != null) {
                            callback.onDownloadProgress(LockUpdateUtil.this.progress);
                        }
                    }
                });
                // Result 2 means CPU 1 was transferred and CPU 0 remains, so the pending flag is
                // set before connectOrScan. Result 1 sends a final report of type 2 at 1.0 and
                // passes joinVersions to onPathReady, only when a callback exists.
                if (result == 2) {
                    cpu0DownloadPending = true;
                    connectOrScan(activity);
                } else if (result == 1){
                    if (callback != null) {
                        progress.progressType = 2;
                        progress.done = true;
                        progress.progressPercent = 1.0f;
                        callback.onDownloadProgress(progress);
                        callback.onPathReady(joinVersions());
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Receives the shared progress object whenever calculateProgress has an intermediate value to
     * report.
     */
    interface ProgressCallback {
        void onProgress(UpdateProgressInfo progress);
    }

    // Returns 2 when CPU1 finished and CPU0 still follows, 1 when everything is done, 3 while in progress.
    private int calculateProgress(int cpuNumber,long current, long total, boolean done, @NonNull ProgressCallback progressCallback) {
        // Maps a byte count onto the shared progress object. The ceiling is 90 for transfers and
        // 10 otherwise. With both CPUs updating, CPU 1 fills the lower half and CPU 0 the upper
        // half.
        progress.done =false;
        int maxPercent = progress.progressType == 1 ? 90 : 10;
        if (needUpdateCpu0 && needUpdateCpu1) {
            if (cpuNumber == 1) {
                // In transfer mode maxPercent / 2 is 45, so 50 of 100 gives 0.5 × 45 = 22.5 for
                // CPU 1. total must be non-zero, since BigDecimal.divide throws
                // ArithmeticException on a zero divisor.
                progress.progressPercent = BigDecimal.valueOf(current).divide(BigDecimal.valueOf(((float) total)),5,RoundingMode.HALF_UP)
                        .multiply(BigDecimal.valueOf(maxPercent / 2)).floatValue();
                progressCallback.onProgress(progress);
                if (done){
                    return 2;
                }
            } else {
                // The same share is offset by the half: 50 of 100 gives 22.5 + 45 = 67.5 in
                // transfer mode, and 2.5 + 5 = 7.5 in download mode.
                progress.progressPercent = BigDecimal.valueOf(current).divide(BigDecimal.valueOf(((float) total)),5,RoundingMode.HALF_UP)
                        .multiply(BigDecimal.valueOf(maxPercent / 2)).add(BigDecimal.valueOf(maxPercent / 2)).floatValue();
                // On completion the percent becomes 1.0f and 1 is returned without calling
                // progressCallback, so the final report is left to the caller.
                if (done) {
                    progress.progressPercent = 1.0f;
                    progress.done = true;
                    return 1;
                }
                progressCallback.onProgress(progress);
            }
        } else {
            // With one CPU the full range is used and intValue truncates: 50 of 100 in transfer
            // mode gives 45, while 333 of 1000 in download mode gives 3.33, stored as 3.
            progress.progressPercent = BigDecimal.valueOf(current).divide(BigDecimal.valueOf(((float) total)),5,RoundingMode.HALF_UP)
                    .multiply(BigDecimal.valueOf(maxPercent)).intValue();
            if (done) {
                progress.progressPercent = 1.0f;
                progress.done = true;
                return 1;
            }
            progressCallback.onProgress(progress);
        }
        return 3;
    }

    /**
     * Resets both flags and reads each CPU's version state. Byte 0 equal to 1 continues with
     * checkVersion; any other value marks CPU 0 and reports onVersionError. Byte 1 equal to 0
     * marks CPU 1, and any mark starts startVersionCheckFromLock. On failure, BLE code 0xF marks
     * CPU 0 and 0x10 marks CPU 1 before the same start, and onVersionError is reported for every
     * failure.
     */
    @Override
    protected void onGetLockVersion() {
        needUpdateCpu0 = false;
        needUpdateCpu1 = false;
        // An AtomicBoolean lets the anonymous consumers change this flag, since a captured local
        // must be effectively final.
        AtomicBoolean gotLockVersion = new AtomicBoolean(false);
        bleOperate.getCpuVersionState(lockInfo.getMac()).subscribe(new Consumer<byte[]>() {
            @Override
            public void accept(byte[] versions) {
                if (versions[0] == 1) {
                    checkVersion();
                }else{
                    needUpdateCpu0 = true;
                    gotLockVersion.set(true);
                    if (callback != null) {
                        callback.onVersionError();
                    }
                }

                if (versions[1] == 0) {
                    gotLockVersion.set(true);
                    needUpdateCpu1 = true;
                }

                if (gotLockVersion.get()) {
                    startVersionCheckFromLock();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (throwable instanceof BleError){
                    BleError error = (BleError) throwable;
                    if (error.getErrorCode() == 0xF){
                        needUpdateCpu0 = true;
                        gotLockVersion.set(true);
                    }else if (error.getErrorCode() == 0x10){
                        needUpdateCpu1 = true;
                        gotLockVersion.set(true);
                    }
                    if (gotLockVersion.get()) {
                        startVersionCheckFromLock();
                    }
                }

                if (callback != null) {
                    callback.onVersionError();
                }
            }
        });
    }

    /**
     * Ignores versionValue and stores the server version of the first flagged CPU, checking CPU 0
     * before CPU 1, into versions, then clears that flag. An empty parse returns with the flag
     * still set. Requires versionInfos to hold that CPU.
     */
    @Override
    public void parseLockVersion(String versionValue) {
        byte[] versionByte;
        if (needUpdateCpu0) {
            versionByte = parseVersionBytes(versionInfos.get(0).getVersion());
            if (versionByte.length == 0) {
                return;
            }
            versions.put(0,versionByte);
            needUpdateCpu0 = false;
        }else if (needUpdateCpu1){
            versionByte = parseVersionBytes(versionInfos.get(1).getVersion());

            if (versionByte.length == 0) {
                return;
            }
            versions.put(1,versionByte);
            needUpdateCpu1 = false;
        }

    }

}

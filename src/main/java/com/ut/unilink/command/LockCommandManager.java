/*
 * Scans for BLE lock devices, binds one as the current device, and sends protocol requests to
 * devices over connections that a shared DeviceManager looks up by device name or address. Scan
 * events arrive through one ScanListener and are turned into BleDevice objects for the stored
 * ScanCallback, and found devices are reported once per address per scan. bindConnection, or
 * connectAndListen, which also arranges for the key to be written on every connect, picks the BLE
 * or cloud handler by protocol, sets up MTU handling and registers the device; later packets and
 * listeners go to that handler. Most device commands look up the connection, write the key with
 * sendKeyData, send one request, and report a missing connection as -2 and a timeout as -1. On
 * error code 5 those commands re-read the lock's counter, store it with BaseRequest.setSequence
 * and resend the same request object.
 */
package com.ut.unilink.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ut.unilink.ble.task.BleTask;
import com.ut.unilink.bluetooth.task.BluetoothTask;
import com.ut.unilink.cloudLock.update.FirmwareUpdateListener;
import com.ut.unilink.cloudLock.update.FirmwareUpdater;
import com.ut.unilink.command.regist.callback.RegistCallback;
import com.ut.unilink.command.protocol.CardKeyData;
import com.ut.unilink.command.protocol.Connection;
import com.ut.unilink.command.protocol.PasswordKeyData;
import com.ut.unilink.command2.AdminPasswordRequest;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.command2.DeviceInfoRequest;
import com.ut.unilink.command2.ErrorMessages;
import com.ut.unilink.command2.GetStatusCommand;
import com.ut.unilink.command2.KeyRequest;
import com.ut.unilink.command.protocol.base.LockInfoRequest;
import com.ut.unilink.command2.PacketType;
import com.ut.unilink.command2.ReadRecordRequest;
import com.ut.unilink.command2.RecordListCommand;
import com.ut.unilink.command2.RequestCallback;
import com.ut.unilink.command2.SetAdminPasswordCommand;
import com.ut.unilink.command2.SetDurationCommand;
import com.ut.unilink.command2.SetModeRequest;
import com.ut.unilink.command2.SetNameRequest;
import com.ut.unilink.command2.StatusRequest;
import com.ut.unilink.command2.VersionRequest;
import com.ut.unilink.command.protocol.batch.NameListRequest;
import com.ut.unilink.command.protocol.batch.RecordUploadRequest;
import com.ut.unilink.command.protocol.batch.SlotListRequest;
import com.ut.unilink.command.protocol.cmd.CardRequest;
import com.ut.unilink.command.protocol.cmd.FingerInfoListRequest;
import com.ut.unilink.command.protocol.cmd.PublicKeyRequest;
import com.ut.unilink.protocol.command.ReadDeviceTime;
import com.ut.unilink.protocol.command.ReadKeyInfos;
import com.ut.unilink.protocol.command.ReadSettings;
import com.ut.unilink.command.protocol.cmd.RegistKeyRequest;
import com.ut.unilink.protocol.command.SetDeviceAlias;
import com.ut.unilink.protocol.command.SetDeviceName;
import com.ut.unilink.protocol.command.SetDeviceTime;
import com.ut.unilink.command.protocol.cmd.SetLockModeRequest;
import com.ut.unilink.command.protocol.cmd.UnlockQuotaRequest;
import com.ut.unilink.protocol.command.WriteIndexValues;
import com.ut.unilink.protocol.command.WriteKeyInfos;
import com.ut.unilink.command.protocol.keycmd.CardKeyRequest;
import com.ut.unilink.protocol.keycmd.FingerInfoListQuery;
import com.ut.unilink.protocol.keycmd.KeyInfoQuery;
import com.ut.unilink.protocol.keycmd.KeyInfoWriteCommand;
import com.ut.unilink.protocol.keycmd.KeyRecordListQuery;
import com.ut.unilink.protocol.keycmd.ParamQuery;
import com.ut.unilink.protocol.keycmd.SetIntervalCommand;
import com.ut.unilink.model.ByteBits;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.model.DeviceSettings;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.model.LockOpenPermission;
import com.ut.unilink.model.OperateRecord;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.model.ValueArray;
import com.ut.unilink.persisant.ConstParams.KeyRegistControlInfo;
import com.ut.unilink.persisant.ConstParams.KeyRegistType;
import com.ut.unilink.transfer.task.FileTransferTask;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;
import com.zhichu.nativeplugin.ble.BleMtu;
import com.zhichu.nativeplugin.ble.BleScanner;
import com.zhichu.nativeplugin.ble.ScanResultData;
import com.zhichu.nativeplugin.ble.scan.BleCryptoA;
import com.zhichu.nativeplugin.ble.scan.BleCryptoB;
import com.zhichu.nativeplugin.ble.scan.ScanFilter;
import com.zhichu.nativeplugin.ble.scan.ScanListener;
import com.zhichu.nativeplugin.ble.scan.ScanRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListener;

/**
 * 门锁设备的扫描、连接与命令收发管理
 */
public class LockCommandManager {
    /**
     * Receives events from whichever scan was started last. Both start methods overwrite it, and
     * the shared ScanListener reads the field at event time, so a scan still running from an
     * earlier call reports to the newest callback. While it is null, every scan event is dropped.
     */
    private ScanCallback scanCallback;
    /**
     * Listener from the latest bindConnection. It is handed to the current handler there and to
     * FileTransferTask in startNetworkTask, and startNetworkTask then sets it back to null.
     */
    private OperationListener currentConnection;
    /**
     * Handler chosen by the latest bindConnection. It is null until the first bind, and while it
     * is null onPacketReceived and setOperationListener do nothing.
     */
    private BaseCommand currentHandler;
    /**
     * Maps a device protocol number to its handler. initHandlers fills keys 0 and 1, and
     * getHandler falls back to the BLE handler for any other key.
     */
    private Map<Integer, BaseCommand> handlersByType = new HashMap<>();
    /**
     * One instance is shared by both handlers and by every task started here. It holds the
     * connections looked up by device name or address, the connect callbacks, the registration
     * callback and the MTU value.
     */
    private DeviceManager deviceManager;
    private BleHandler bleHandler;
    private CloudHandler cloudHandler;
    /**
     * Device from the latest bindConnection, also passed to FileTransferTask. sendCloudLockConfig
     * reads its timestamp, so that method needs a bind to have happened first.
     */
    private BleDevice currentDevice;
    /** Sends the key of the last connectAndListen once its link is up. */
    private DeviceEventListener.StringCallback keySender;
    /**
     * Addresses already reported through onDeviceFound during the current scan. Either start
     * method clears it, so each new scan reports every device again.
     */
    private List<String> scannedAddresses = new ArrayList<>();

    /**
     * A device counts as extended when its advertising data equals exactly the two bytes below, no
     * more and no fewer, or when its version equals 0x14. Either test alone is enough. The result
     * decides both the MTU size requested and whether an MTU listener is installed.
     */
    private boolean isExtendedDevice(BleDevice device) {
        byte[] advData = device.getAdvData();
        return Arrays.equals(advData, new byte[]{(byte) 0xA0, (byte) 0xC0})
                || device.getVersion() == 0x14;
    }

    /**
     * Extended devices request an MTU of 240, and deviceManager learns the agreed value later from
     * the listener that enableNotification installs for a BleHandler. Other devices request 20 and
     * deviceManager is set to 20 right away, since no listener is installed for them. The boolean
     * from setMtu is not checked, so on API levels below 21 an extended device sends no MTU
     * request at all.
     */
    public void negotiateMtu(BleDevice device) {
        if (isExtendedDevice(device)) {
            setMtu(240);
        } else {
            setMtu(20);
            deviceManager.setMtu(20);
        }
    }

    /**
     * 构造函数
     */
    public LockCommandManager(Context ctx) {
        // 初始化管理器
        initHandlers(ctx);
    }

    /**
     * Creates the single DeviceManager and gives both handlers that same instance before
     * registering them, so protocol 0 and protocol 1 devices share one connection store. Only the
     * constructor calls this, so both handlers exist before any other method here runs.
     */
    private void initHandlers(Context ctx) {
        deviceManager = new DeviceManager();
        bleHandler = new BleHandler(ctx);
        bleHandler.setConnection(deviceManager);
        cloudHandler = new CloudHandler(ctx);
        cloudHandler.setConnection(deviceManager);
        // Keys match the values BleDevice.getProtocol returns, and bindConnection reads them back
        // through getHandler.
        handlersByType.put(0, bleHandler);
        handlersByType.put(1, cloudHandler);
    }

    /**
     * Unknown protocol numbers fall back to the BLE handler. Example: protocol 1 finds
     * cloudHandler, while protocol 7 finds no entry, so h stays null and bleHandler is returned.
     */
    private BaseCommand getHandler(int protocol) {
        BaseCommand h = handlersByType.get(protocol);
        if (h == null) {
            h = bleHandler;
        }
        return h;
    }

    /**
     * 开始扫描BLE设备
     *
     * @param callback      扫描结果回调接口
     * @param timeoutMs     扫描超时时间
     * @param enableLegacy
     * @return 操作结果状态码
     */
    public int startScan(ScanCallback callback, int timeoutMs, boolean enableLegacy) {
        // Replacing the stored callback also redirects any scan still running from an earlier
        // call, because its listener reads this field rather than keeping its own copy.
        this.scanCallback = callback;
        // Clearing the address list first means a device seen in an earlier scan is reported again
        // by onDeviceFound in this one.
        scannedAddresses.clear();
        ScanRequest scanner = createScanner(enableLegacy);
        // This filter accepts every device, whatever its signal strength or advertising payload,
        // so no result is dropped before the listener sees it.
        scanner.addFilter(new ScanFilter(8) {
            @Override
            public boolean matches(BluetoothDevice device, int rssi, byte[] advData) {
                return true;
            }
        });
        // The timeout is passed through unchanged. When the scanner stops, the listener reports it
        // as onScanTimeout.
        scanner.setTimeout(timeoutMs);
        // Returns the status code from the shared BleScanner singleton. This class does not
        // inspect it.
        return BleScanner.getInstance().startScan(scanner);
    }

    /**
     * 使用过滤条件开始扫描BLE设备
     *
     * @param callback      扫描结果回调接口
     * @param timeoutMs     扫描超时时间
     * @param key
     * @param iv
     * @param enableLegacy
     * @return 操作结果状态码
     */
    public int startScanWithFilter(ScanCallback callback, int timeoutMs, byte[] key, byte[] iv, boolean enableLegacy) {
        // Same setup as startScan: the new callback takes over at once, and the per-scan address
        // list starts empty.
        this.scanCallback = callback;
        scannedAddresses.clear();
        ScanRequest scanner = createScanner(enableLegacy);

        // Only filter B gets the caller's key and IV. Filter A is added with its defaults, and
        // both filters go on the same request before the timeout and service UUIDs are set.
        BleCryptoB cryptoFilterB = new BleCryptoB();
        cryptoFilterB.setKey(key);
        cryptoFilterB.setIv(iv);
        BleCryptoA cryptoFilterA = new BleCryptoA();
        scanner.addFilter(cryptoFilterA);
        scanner.addFilter(cryptoFilterB);
        scanner.setTimeout(timeoutMs);
        // Narrows the scan to these three service UUIDs as well as the two crypto filters.
        scanner.setServiceUuids("FEE7", "0001", "B350");
        return BleScanner.getInstance().startScan(scanner);
    }

    /**
     * Builds a scan request whose one listener turns each ScanResultData into a BleDevice that
     * carries the raw result and its address. The listener reads the scanCallback field when each
     * event fires, so it follows whatever callback the latest start method stored.
     */
    @NonNull
    private ScanRequest createScanner(boolean enableLegacy) {
        ScanRequest scanner = new ScanRequest(enableLegacy, new ScanListener() {
            @Override
            public void onScanResults(List<ScanResultData> results) {
                // Batch results are dropped while no callback has been stored.
                if (scanCallback != null) {
                    // The batch goes to onScanFinished whole, without checking scannedAddresses,
                    // so devices already reported one by one through onDeviceFound appear here
                    // too.
                    List<BleDevice> newResults = new ArrayList<>();
                    for (ScanResultData item : results) {
                        BleDevice ds = new BleDevice();
                        ds.setScanResult(item);
                        ds.setAddress(item.getAddress());
                        newResults.add(ds);
                    }

                    scanCallback.onScanFinished(newResults);
                }
            }

            @Override
            public void onDeviceFound(ScanResultData device, List<ScanResultData> devices) {
                if (scanCallback != null) {
                    BleDevice ds = new BleDevice();
                    ds.setScanResult(device);
                    ds.setAddress(device.getAddress());

                    // 同一地址只回调一次
                    if (!scannedAddresses.contains(ds.getAddress())) {
                        // The address is recorded before the callback runs, so the same address is
                        // not reported a second time during this scan, even if the callback
                        // triggers another find.
                        scannedAddresses.add(ds.getAddress());
                        scanCallback.onDeviceFound(ds);
                    }
                }
            }

            @Override
            public void onScanStopped() {
                if (scanCallback != null) {
                    scanCallback.onScanTimeout();
                }
            }
        });
        return scanner;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Works on the BleScanner singleton, so it stops a scan started by either start method.
        BleScanner.getInstance().stopScan();
        // 获取当前扫描结果
        if (scanCallback != null) {
            ScanRequest item = BleScanner.getInstance().getCurrentRequest();
            if (item != null) {
                Collection<ScanResultData> scanResultItem = item.getScanResults();
                List<BleDevice> newResults = new ArrayList<>();
                // Each held result becomes a BleDevice in the same way the listener builds them.
                for (ScanResultData item2 : scanResultItem) {
                    BleDevice ds = new BleDevice();
                    ds.setScanResult(item2);
                    ds.setAddress(item2.getAddress());
                    newResults.add(ds);
                }
            }
        }
    }

    /**
     * 设置发送的MTU单包数据最大值
     *
     * @param mtu 期望的MTU值
     * @return 设置是否成功
     */
    public boolean setMtu(int mtu) {
        // Values above 20 are refused on API levels below 21, and false is returned without any
        // request. A value of 20 or less is requested on every API level. Example: setMtu(240) on
        // API 19 returns false, while setMtu(20) on API 19 calls requestMtu and returns true.
        if (mtu > 20 && Build.VERSION.SDK_INT < 21) {
            return false;
        }
        BleMtu.requestMtu(mtu);
        return true;
    }

    /**
     * 为蓝牙处理对象设置MTU变化监听
     */
    public void enableNotification(BleDevice device, BaseCommand handler) {
        // An MTU listener is installed only for a BleHandler serving an extended device. For
        // non-extended devices negotiateMtu writes 20 into deviceManager itself.
        if (handler instanceof BleHandler && isExtendedDevice(device)) {
            ((BleHandler) handler).setMtuListener(new MtuListener() {
                @Override
                public void onMtuChanged(int mtu) {
                    // Stores each MTU the handler reports in deviceManager, in place of the 240
                    // that was asked for.
                    deviceManager.setMtu(mtu);
                }
            });
        }
    }

    /**
     * 读取自增数字（异步）
     *
     * @param cl 门锁对象
     * @param cb 结果回调
     */
    public void readAutoIncreaseNum(CloudLock cl, CloudLockCallback cb) {
        // A null lock throws at once, before any lookup or callback.
        if (null == cl) {
            throw new NullPointerException("CloudLock对象不能为null");
        }
        // The connection is keyed by the lock's scan device name. The key is written before the
        // null check below, and sendKeyData itself does nothing when that lookup finds no
        // connection.
        Connection ble0 = deviceManager.getConnection(cl.getScanDeviceName());
        sendKeyData(cl.getScanDeviceName(), cl.getEncryptType(), cl.getEncryptKeyHex());

        if (ble0 == null) {
            // -2 marks a missing connection here and in the other commands, and -1 in onTimeout
            // marks a timeout. Both messages come from ErrorMessages.describe.
            cb.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        BaseRequest<StatusRequest.StatusResult> cmd = new StatusRequest();
        cmd.setLink(ble0);
        cmd.send(new RequestCallback<StatusRequest.StatusResult>() {
            @Override
            public void onSuccess(StatusRequest.StatusResult data) {
                if (null != cb) {
                    int num = 0;
                    // 获取自增序列号
                    num = data.value;

                    // 因为收到的数字是short类型，所以要转换
                    if (num < 0) {
                        // Example: a raw value of -1 becomes 65535 and -32768 becomes 32768, so
                        // the stored counter covers 0 to 65535. Non-negative values such as 300
                        // stay as they are.
                        num = 65536 + num;
                    }
                    // The converted counter goes onto the same lock object that was passed in, and
                    // that object is handed back through onCloudLockReady.
                    cl.setAutoIncreaseNum(num);
                    cb.onCloudLockReady(cl);
                }
            }

            @Override
            public void onTimeout() {
                if (null != cb) {
                    cb.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != cb) {
                    // The device's message text is replaced by the described text for the code.
                    // This read has no code 5 retry, because handleReadError uses it to recover.
                    cb.onError(errorCode, ErrorMessages.describe(errorCode));
                }
            }
        });
    }

    /**
     * Does the same counter read as readAutoIncreaseNum, but is addressed by name and key strings
     * rather than a CloudLock. It returns the signed short unchanged, and handleShortReadError
     * does the unsigned conversion.
     */
    public void readShortAutoIncreaseNum(String deviceName, int keyFlag, String keyHex,
                                         ResultCallback<Short> cb) {
        Connection ble0 = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, keyHex);

        if (ble0 == null) {
            cb.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        BaseRequest<StatusRequest.StatusResult> cmd = new StatusRequest();
        cmd.setLink(ble0);
        cmd.send(new RequestCallback<StatusRequest.StatusResult>() {
            @Override
            public void onSuccess(StatusRequest.StatusResult data) {
                if (null != cb) {
                    // The short is boxed as it is, so negative values reach the caller still
                    // negative.
                    cb.onSuccess(data.value);
                }
            }

            @Override
            public void onTimeout() {
                if (null != cb) {
                    cb.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != cb) {
                    cb.onError(errorCode, ErrorMessages.describe(errorCode));
                }
            }
        });
    }

    public void startBleTask(String groupId, String payload, int keyFlag, String keyHex,
                             BleTask.BleCallback cb) {
        // Each call builds a fresh BleTask that shares deviceManager and this manager, then starts
        // it with the payload and group id.
        BleTask task = new BleTask(deviceManager, LockCommandManager.this, groupId, cb);
        task.start(payload);
    }

    public void startBluetoothTask(Context ctx, String modelName, BluetoothDevice dev,
                                   boolean closeAfter, BluetoothTask.BluetoothCallback cb) {
        // The fifth constructor argument is fixed to false here, while closeAfter comes from the
        // caller.
        BluetoothTask task = new BluetoothTask(ctx, LockCommandManager.this, deviceManager, dev,
                false, closeAfter, cb);
        task.start(modelName);
    }

    public void startFirmwareUpdate(Context ctx, String modelName, int usageType, String filePath,
                                    FirmwareUpdater.UpdateCallback cb,
                                    final FirmwareUpdateListener cb2,
                                    boolean closeAfter) {
        // The updater shares deviceManager and gets this manager in start. The DFU listener below
        // forwards each progress event to cb2 with the same arguments, so cb2 must be non-null by
        // the time any event fires.
        FirmwareUpdater task = new FirmwareUpdater(deviceManager, modelName, usageType);
        task.start(ctx, LockCommandManager.this, filePath, cb, new DfuProgressListener() {
            @Override
            public void onDeviceConnecting(String deviceAddress) {
                cb2.onDeviceConnecting(deviceAddress);
            }

            @Override
            public void onDeviceConnected(String deviceAddress) {
                cb2.onDeviceConnected(deviceAddress);
            }

            @Override
            public void onDfuProcessStarting(String deviceAddress) {
                cb2.onDfuProcessStarting(deviceAddress);
            }

            @Override
            public void onDfuProcessStarted(String deviceAddress) {
                cb2.onDfuProcessStarted(deviceAddress);
            }

            @Override
            public void onEnablingDfuMode(String deviceAddress) {
                cb2.onEnablingDfuMode(deviceAddress);
            }

            @Override
            public void onProgressChanged(String deviceAddress, int percent,
                                          float speed, float avgSpeed, int currentPart,
                                          int partsTotal) {
                // Percent, speeds and part counters are forwarded unchanged. No scaling or
                // rounding happens here.
                cb2.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart,
                        partsTotal);
            }

            @Override
            public void onFirmwareValidating(String deviceAddress) {
                cb2.onFirmwareValidating(deviceAddress);
            }

            @Override
            public void onDeviceDisconnecting(String deviceAddress) {
                cb2.onDeviceDisconnecting(deviceAddress);
            }

            @Override
            public void onDeviceDisconnected(String deviceAddress) {
                cb2.onDeviceDisconnected(deviceAddress);
            }

            @Override
            public void onDfuCompleted(String deviceAddress) {
                cb2.onDfuCompleted(deviceAddress);
            }

            @Override
            public void onDfuAborted(String deviceAddress) {
                cb2.onDfuAborted(deviceAddress);
            }

            @Override
            public void onError(String deviceAddress, int error, int errorType,
                                String message) {
                cb2.onError(deviceAddress, error, errorType, message);
            }
        }, closeAfter);
    }

    public void startNetworkTask(String modelName, String payload, int keyFlag,
                                 FileTransferTask.FileTransferCallback cb) {
        // The task receives the listener and device as they are at this moment. currentConnection
        // is cleared right after start, so a later network task gets null unless bindConnection
        // runs again in between.
        FileTransferTask task =
                new FileTransferTask(LockCommandManager.this, deviceManager, modelName,
                        payload, keyFlag, currentConnection, currentDevice, cb);
        task.start();
        clearCurrentConnection();
    }

    /**
     * 发送修改锁名命令（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param name       新的锁名
     * @param onResult   回调
     */
    public void setLockName(String deviceName, int keyFlag, String myString, String name,
                            ResultCallback<Void> onResult) {
        // Like the other keyed commands: look up the connection, write the key, then report -2 and
        // return without sending if there is no connection.
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Sends the new name in a SetDeviceAlias request, and the request's Void result is passed
        // straight to the caller.
        SetDeviceAlias cmd = new SetDeviceAlias(name);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors go to handleShortReadError with this same listener. A code 5 error
                // therefore re-reads the counter and resends this exact request, and that second
                // reply also arrives here.
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 设置锁的模式（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param mode
     * @param onResult   回调
     */
    public void setLockMode(String deviceName, int keyFlag, String myString, final int mode,
                            final ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The mode is passed to the request untouched. Success reports null rather than the
        // request's data, and both callbacks are null-checked.
        SetLockModeRequest cmd = new SetLockModeRequest(mode);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    onResult.onSuccess(null);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void sendUserData(String deviceName, int keyFlag, String myString,
                             List<LockOpenPermission> users,
                             boolean onOff, ResultCallback<ByteBits> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // SlotListRequest takes the permission list and the on/off flag, and its ByteBits result
        // goes to the caller as it is.
        SlotListRequest cmd = new SlotListRequest(users, onOff);
        cmd.setLink(t);
        cmd.send(new RequestCallback<ByteBits>() {
            @Override
            public void onSuccess(ByteBits data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送可授权时间段（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param periods    时间段列表
     * @param userId
     * @param category
     * @param onResult   回调
     */
    public void sendTimedPasscode(String deviceName, int keyFlag, String myString,
                                  List<LockOpenPermission> periods,
                                  long userId, final int category,
                                  ResultCallback<ByteBits> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The connection's timeout is raised to 5000 before this upload. This method does not set
        // it back afterwards.
        t.setTimeout(5000);
        // Uploads the periods for the given user id and category, and the ByteBits result goes to
        // the caller unchanged.
        RecordUploadRequest cmd = new RecordUploadRequest(periods, userId, category);
        cmd.setLink(t);
        cmd.send(new RequestCallback<ByteBits>() {
            @Override
            public void onSuccess(ByteBits data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void sendCardData(String deviceName, int keyFlag, String myString,
                             List<KeyRecord> cards, int action, int index,
                             ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // WriteKeyInfos carries the records with the action and start index. Only success or
        // failure comes back, and success is reported as null.
        WriteKeyInfos cmd = new WriteKeyInfos(cards, action, index);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    onResult.onSuccess(null);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void notifyPacket(RegistCallback cb) {
        // Hands the registration callback to deviceManager. This class keeps no copy of it.
        if (null != this.deviceManager) {
            this.deviceManager.setRegistCallback(cb);
        }
    }

    public void setOperationListener(OperationListener listener) {
        // Changes the listener only on the handler from the last bind. Before any bind the
        // listener is dropped, and currentConnection is not updated either way.
        BaseCommand handler = this.currentHandler;
        if (handler != null) {
            handler.setListener(listener);
        }
    }

    // 错误码5表示自增序列号不一致：重新读取后再次发送原命令
    private void handleReadError(CloudLock cl, int errorCode, String errorMessage,
                                 BaseRequest cmd, CloudLockCallback cb,
                                 RequestCallback listener) {
        // Any code other than 5 goes straight to cb with the device's own message.
        if (errorCode == 5) {
            Logger.log("autuIncreaseNum error，start read autoIncreaseNum");
            // The counter is re-read through readAutoIncreaseNum, which also writes the key again
            // and stores the counter on the lock. setSequence is a static call on BaseRequest, so
            // the value becomes the next sequence for requests of every kind, not just this one.
            LockCommandManager.this.readAutoIncreaseNum(cl, new CloudLockCallback() {
                @Override
                public void onCloudLockReady(CloudLock cl2) {
                    int tempNum = cl2.getAutoIncreaseNum();

                    Logger.log("read autoIncreaseNum success:" + tempNum);
                    BaseRequest.setSequence(tempNum);

                    // Resends the original request object with the original listener. A second
                    // failure, including another code 5, comes back through this method and can
                    // start another read and resend.
                    LockCommandManager.this.runCommand(cmd, listener);
                }

                @Override
                public void onError(int code, String message) {
                    Logger.log("read autoIncreaseNum failed:" + message);
                    if (null != cb) {
                        // If the counter read fails, its error is reported in place of the
                        // original one.
                        cb.onError(code, message);
                    }
                }
            });
        } else {
            if (null != cb) {
                cb.onError(errorCode, errorMessage);
            }
        }
    }

    // 错误码5表示自增序列号不一致：重新读取后再次发送原命令
    private void handleShortReadError(String deviceName, int keyFlag, String myString,
                                      int errorCode, String errorMessage, BaseRequest cmd,
                                      ResultCallback cb, RequestCallback listener) {
        // Does the same recovery as handleReadError for commands addressed by device name and key
        // strings rather than by a CloudLock.
        if (errorCode == 5) {
            Logger.log("autuIncreaseNum error，start read autoIncreaseNum");
            LockCommandManager.this.readShortAutoIncreaseNum(deviceName, keyFlag, myString,
                    new ResultCallback<Short>() {
                        @Override
                        public void onSuccess(Short tempNum) {
                            Logger.log("read autoIncreaseNum success:" + tempNum);

                            // The short arrives signed. Example: -2 becomes 65534 and 300 stays
                            // 300, the same conversion readAutoIncreaseNum applies.
                            int value = tempNum.shortValue();
                            BaseRequest.setSequence(value < 0 ? value + 65536 : value);

                            // Resending with the caller's listener means the retried request's
                            // success or error reaches the original ResultCallback through the
                            // same anonymous callback.
                            LockCommandManager.this.runCommand(cmd, listener);
                        }

                        @Override
                        public void onError(int code, String message) {
                            Logger.log("read autoIncreaseNum failed:" + message);
                            if (null != cb) {
                                cb.onError(code, message);
                            }
                        }
                    });
        } else {
            if (null != cb) {
                // Errors other than code 5 keep the device's raw message, unlike timeouts, which
                // get the described text for -1.
                cb.onError(errorCode, errorMessage);
            }
        }
    }

    /**
     * 开启自动上锁时间配置（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param seconds
     * @param onResult   回调
     */
    public void setAutoLockTime(String deviceName, int keyFlag, String myString, int seconds,
                                ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The seconds value goes into SetIntervalCommand as given. No range check happens here.
        SetIntervalCommand cmd = new SetIntervalCommand(seconds);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 读取设备信息（异步）
     *
     * @param mac      设备地址
     * @param callback 回调
     */
    public void queryDeviceStatus(String mac, CloudLockCallback callback) {
        // A null mac throws at once. No key is written before this request, unlike most commands
        // here.
        if (mac == null) {
            throw new NullPointerException("mac cannot be null");
        }
        Connection t = deviceManager.getConnection(mac);

        if (t == null) {
            callback.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        BaseRequest<DeviceInfo> cmd = new GetStatusCommand();
        cmd.setLink(t);
        cmd.send(new RequestCallback<DeviceInfo>() {
            @Override
            public void onSuccess(DeviceInfo data) {
                // Each success builds a new CloudLock from the mac that carries only the product
                // info returned. Any lock the caller already holds is not updated.
                CloudLock cl = new CloudLock(mac);
                cl.setProductInfo(data);
                if (null != callback) {
                    callback.onCloudLockReady(cl);
                }
            }

            @Override
            public void onTimeout() {
                if (null != callback) {
                    callback.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors pass through unchanged, with no code 5 retry.
                if (null != callback) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void queryTimestamp(String deviceName, int keyFlag, String myString, final ResultCallback<Long> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Reads the device clock, and only the response's timeMillis field reaches the caller.
        ReadDeviceTime cmd = new ReadDeviceTime();
        cmd.setLink(t);
        cmd.send(new RequestCallback<ReadDeviceTime.TimeResponse>() {
            @Override
            public void onSuccess(ReadDeviceTime.TimeResponse data) {
                if (null != onResult) {
                    onResult.onSuccess(data.timeMillis);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送音量配置（异步）
     *
     * @param deviceName  设备名称
     * @param keyFlag     密钥标志
     * @param myString    密钥
     * @param seconds
     * @param periodArray
     * @param onResult    回调
     */
    public void sendVolumeSettings(String deviceName, int keyFlag, String myString, float seconds,
                                   List<ValueArray> periodArray,
                                   ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The float and the list go unchanged into SetDurationCommand, and success is reported
        // with the request's Void data.
        SetDurationCommand cmd = new SetDurationCommand(seconds, periodArray);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送时间数据（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param time
     * @param onResult   回调
     */
    public void sendTimeData(String deviceName, int keyFlag, String myString, long time, ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The time value goes to SetDeviceTime as given. No unit conversion happens in this
        // method.
        SetDeviceTime cmd = new SetDeviceTime(time);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    onResult.onSuccess(null);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 读取记录并写入门锁对象（异步）
     *
     * @param cl       门锁对象
     * @param onResult 回调
     */
    public void readRecords(CloudLock cl, CloudLockCallback onResult) {
        if (null == cl) {
            throw new NullPointerException("CloudLock对象不能为null");
        }
        // Here the key is written only after the connection is confirmed, not before the null
        // check as in most commands.
        Connection t = deviceManager.getConnection(cl.getScanDeviceName());

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        sendKeyData(cl.getScanDeviceName(), cl.getEncryptType(), cl.getEncryptKeyHex());

        // The lock's current device number selects what is read. The returned data is stored into
        // the same lock object under the index the device returns, and then that lock is handed
        // back.
        ReadRecordRequest cmd = new ReadRecordRequest(cl.getCurrentDeviceNum());
        cmd.setLink(t);
        cmd.send(new RequestCallback<ReadRecordRequest.RecordResult>() {
            @Override
            public void onSuccess(ReadRecordRequest.RecordResult data) {
                if (null != onResult) {
                    cl.putDeviceInfo(data.index, data.data);
                    onResult.onCloudLockReady(cl);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Recovery uses handleReadError, which re-reads the counter through this CloudLock
                // and then resends the same request.
                LockCommandManager.this.handleReadError(cl, errorCode, errorMessage, cmd,
                        onResult, this);
            }
        });
    }

    /**
     * Resends an existing request. The request keeps the connection given to setLink when it was
     * first sent, so only a callback is supplied here.
     */
    private void runCommand(BaseRequest cmd, RequestCallback cb) {
        cmd.send(cb);
    }

    /**
     * 删除门锁（异步）
     *
     * @param cl       门锁对象
     * @param onResult 回调
     */
    public void deleteLock(CloudLock cl, CloudLockCallback onResult) {
        if (null == cl) {
            throw new NullPointerException("CloudLock对象不能为null");
        }
        // Looks the connection up by the lock's scan device name, and writes the key only once the
        // connection is confirmed.
        Connection t = deviceManager.getConnection(cl.getScanDeviceName());

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        sendKeyData(cl.getScanDeviceName(), cl.getEncryptType(), cl.getEncryptKeyHex());

        // The request carries the lock's admin password. On success the same lock object is
        // returned with no fields changed, and errors go through handleReadError.
        SetAdminPasswordCommand cmd = new SetAdminPasswordCommand(cl.getAdminPassword());
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    onResult.onCloudLockReady(cl);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleReadError(cl, errorCode, errorMessage, cmd,
                        onResult, this);
            }
        });
    }

    /**
     * 查询记录操作（异步）- 支持分页
     *
     * @param page     页码，取值1到40
     * @param onResult 回调
     */
    public void queryRecords(String deviceName, int keyFlag, String myString, int page,
                             ResultCallback<List<OperateRecord>> onResult) {
        // Pages outside 1 to 40 fail with -4 before the connection is looked up or any key is
        // written. Example: page 0 or 41 gets -4, while page 40 goes ahead.
        if (page > 40 || page < 1) {
            if (null != onResult) {
                onResult.onError(-4,
                        ErrorMessages.describe(-4));
            }
            return;
        }

        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Only the records list of the response reaches the caller.
        RecordListCommand cmd = new RecordListCommand(page);
        cmd.setLink(t);
        cmd.send(new RequestCallback<RecordListCommand.RecordList>() {
            @Override
            public void onSuccess(RecordListCommand.RecordList data) {
                if (null != onResult) {
                    onResult.onSuccess(data.records);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送管理员密码校验（异步）
     *
     * @param cl       门锁对象
     * @param onResult
     */
    public void verifyAdminPassword(CloudLock cl, CloudLockCallback onResult) {
        if (null == cl) {
            throw new NullPointerException("CloudLock对象不能为null");
        }

        // No key is written before this request. The password comes from the lock object.
        String name1 = cl.getScanDeviceName();
        Connection t = deviceManager.getConnection(name1);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        BaseRequest<Void> cmd = new AdminPasswordRequest(cl.getAdminPassword());
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    // The lock is marked scan-enabled only on success, and only when a callback
                    // was supplied, because the flag is set inside the null check.
                    cl.setScanEnabled(true);
                    onResult.onCloudLockReady(cl);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors are not retried here, so code 5 reaches the caller directly.
                if (null != onResult) {
                    onResult.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 查询锁信息（异步）
     *
     * @param scanDevice          扫描到的设备
     * @param encryptKeyHex       密钥
     * @param OnCloudLockCallback 回调
     */
    public void queryLockInfo(BleDevice scanDevice, String encryptKeyHex,
                              final CloudLockCallback OnCloudLockCallback) {
        // The scan address is the key for the connection lookup and also becomes the device name
        // of the CloudLock built on success.
        String deviceName = scanDevice.getAddress();

        Connection ble = deviceManager.getConnection(deviceName);

        // 如果连接不存在
        if (ble == null) {
            OnCloudLockCallback.onError(-2,
                    ErrorMessages.describe(-2));
            return;
        }

        // The request is built from the key hex. After success, its own getters supply the
        // password bytes, key bytes and encrypt type copied into the new lock, while the response
        // object supplies the firmware info and status map.
        LockInfoRequest cmd = new LockInfoRequest(encryptKeyHex);
        cmd.setLink(ble);
        cmd.send(new RequestCallback<LockInfoRequest.LockInfo>() {
            @Override
            public void onSuccess(LockInfoRequest.LockInfo data) {

                if (null != OnCloudLockCallback) {
                    CloudLock tempCloudLock = new CloudLock(deviceName);
                    tempCloudLock.setScanDevice(scanDevice);

                    tempCloudLock.setAdminPasswordBytes(cmd.getAdminPasswordBytes());
                    tempCloudLock.setOpenLockPasswordBytes(cmd.getOpenLockPasswordBytes());
                    tempCloudLock.setEncryptKeyBytes(cmd.getEncryptKeyBytes());
                    tempCloudLock.setEncryptType(cmd.getEncryptType());

                    // The lock's firmware and the two reserved fields; the rest of DeviceInfo keeps
                    // its defaults.
                    DeviceInfo deviceInfo = data.firmware;
                    deviceInfo.setReserved2(data.reserved2);
                    deviceInfo.setReserved1(data.reserved1);
                    tempCloudLock.setProductInfo(deviceInfo);
                    // The status map is attached as returned, after the product info.
                    tempCloudLock.setDeviceStatusMap(data.statusMap);
                    // The key from this response is written to the connection before the callback
                    // runs, so commands sent from onCloudLockReady already follow it.
                    sendKeyData(deviceName, cmd.getEncryptType(),
                            HexUtils.bytesToHex(cmd.getEncryptKeyBytes()));
                    OnCloudLockCallback.onCloudLockReady(tempCloudLock);
                }
            }

            @Override
            public void onTimeout() {
                if (null != OnCloudLockCallback) {
                    OnCloudLockCallback.onError(-1,
                            ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != OnCloudLockCallback) {
                    // Errors pass through unchanged, with no code 5 retry.
                    OnCloudLockCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 清除设备数据缓存
     *
     * @param deviceName
     */
    public void clearCache(String deviceName) {
        if (null != deviceManager) {
            // Drops deviceManager's cached data for that device name only.
            deviceManager.clearCache(deviceName);
        }
    }

    /**
     * 写入接收到的命令
     */
    public void onPacketReceived(String payload) {
        if (null != currentHandler) {
            // Incoming payloads go to the handler from the last bind. Before any bind they are
            // dropped.
            currentHandler.onAck(payload);
        }
    }

    // 按密钥类型把密钥写入连接
    private void sendKeyData(String deviceName, int keyFlag, String myString) {
        // Looks the connection up again rather than taking it from the caller, so it is a no-op
        // for a device with no connection.
        Connection t = deviceManager.getConnection(deviceName);

        if (null != t) {
            // The hex string is turned into bytes before the flag is checked, so the conversion
            // runs even when nothing is sent.
            byte[] bLockPasswd = HexUtils.hexToBytes(myString);
            // Flag 0 wraps the bytes as PasswordKeyData and flag 1 as CardKeyData. Any other flag,
            // such as 2, sends no key packet, and the request that follows goes out without one.
            if (keyFlag == 0) {
                PasswordKeyData data2 = new PasswordKeyData(bLockPasswd);
                t.sendPacket(data2);
            } else if (keyFlag == 1) {
                CardKeyData data2 = new CardKeyData(bLockPasswd);
                t.sendPacket(data2);
            }
        }
    }

    /**
     * 检查设备是否已连接
     *
     * @param modelName 设备名称
     * @return 是否已连接
     */
    public boolean isDeviceConnected(String modelName) {
        // Answers from deviceManager's state for that name, without touching the bound device.
        return deviceManager.isConnected(modelName);
    }

    /**
     * 注册连接监听
     *
     * @param connListener 连接监听接口
     */
    public void registerListener(String modelName, ConnectionListener connListener) {
        deviceManager.registerListener(modelName,connListener);
    }

    /**
     * 连接新设备
     *
     * @param device       蓝牙设备
     * @param listener     操作监听接口
     * @param connListener 连接监听接口
     */
    public void connectAndListen(BleDevice device, final int keyType, final String pwd,
                                 OperationListener listener,
                                 ConnectionListener connListener) {
        // The connection listener is registered under the device address before binding, so it is
        // in place when bindConnection runs.
        registerListener(device.getAddress(), connListener);
        // This callback runs every time deviceManager reports a connection and sends the key
        // captured here, keyType with pwd. It takes the place of the previous call's callback.
        deviceManager.removeConnectCallback(keySender);
        keySender = new DeviceEventListener.StringCallback() {
            @Override
            public void onResult(String deviceName) {
                sendKeyData(deviceName, keyType, pwd);
            }
        };
        // Because the previous sender is removed first, deviceManager holds only the sender from
        // the latest call, and it writes that call's key type and password on each connect.
        deviceManager.addConnectCallback(keySender);
        bindConnection(device, listener);
    }

    /**
     * 绑定连接
     */
    public void bindConnection(BleDevice currentDevice, OperationListener listener) {
        // The order matters. The handler is chosen from the device protocol, the MTU listener is
        // installed before the MTU request goes out, and the handler learns the address and
        // listener before deviceManager binds the device and adopts the handler.
        this.currentDevice = currentDevice;
        currentConnection = listener;
        // 从连接对象中获取命令处理对象
        int proto = currentDevice.getProtocol();
        currentHandler = getHandler(proto);
        // Runs before negotiateMtu so that an extended BLE device already has its MTU listener
        // when the request is made.
        enableNotification(currentDevice, currentHandler);
        negotiateMtu(currentDevice);
        currentHandler.onResult(currentDevice.getAddress(), currentConnection);
        // Registers the address with its protocol number in deviceManager.
        deviceManager.bindDevice(currentDevice.getAddress(), proto);
        // deviceManager is told last which handler to use.
        deviceManager.setCommandHandler(currentHandler);
    }

    /**
     * 清除当前操作监听
     */
    public void clearCurrentConnection() {
        // Only clears the field. The handler keeps whatever listener bindConnection gave it.
        currentConnection = null;
    }

    /**
     * 发送密钥数据（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param onResult   回调
     */
    public void sendAuthData(String deviceName, int keyFlag, String myString, byte[] keyData,
                             ResultCallback<DeviceInfo> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // KeyRequest carries the separate key bytes, apart from the key string written by
        // sendKeyData. The DeviceInfo it returns goes to the caller unchanged.
        KeyRequest cmd = new KeyRequest(keyData);
        cmd.setLink(t);
        cmd.send(new RequestCallback<DeviceInfo>() {
            @Override
            public void onSuccess(DeviceInfo data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void registerKey(String deviceName, int keyFlag, String myString, boolean enabled,
                            KeyRegistType type, KeyRegistControlInfo info,
                            ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The enable flag, type and control info go straight to RegistKeyRequest. Success is
        // reported with the request's Void data.
        RegistKeyRequest cmd = new RegistKeyRequest(enabled, type, info);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送配置数据（异步）
     *
     * @param extBytes 配置数据
     * @param onResult 回调
     */
    public void sendCloudLockConfig(String deviceName, int keyFlag, String myString,
                                    byte[] extBytes,
                                    int cmdFlag, int opType, int option, int expireDate, int deviceId,
                                    int keyType, long shortCycleTime, int tempPassword,
                                    ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Besides the caller's values, the request takes the timestamp of the bound device, so
        // bindConnection must have run before this method is called.
        PacketType cmd = new PacketType(extBytes, cmdFlag, opType, option, expireDate,
                deviceId, keyType, shortCycleTime, currentDevice.getTimestamp(), tempPassword);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    onResult.onSuccess(null);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void sendCommandPlain(String deviceName, int keyFlag, String myString, int opType,
                                 ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // SetModeRequest is built from opType alone, and success is reported as null.
        SetModeRequest cmd = new SetModeRequest(opType);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(null);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void setKeyPassword(String deviceName, int keyFlag, String myString, int type, int id,
                               String value, ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Type, id and value go to SetNameRequest in that order. Success is reported as null and
        // callbacks are not null-checked.
        SetNameRequest cmd = new SetNameRequest(type, id, value);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(null);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送存储门锁密码数据（异步）
     *
     * @param deviceName 设备名称
     * @param keyFlag    密钥标志
     * @param myString   密钥
     * @param lockPasswd 门锁密码
     * @param onResult   回调
     */
    public void sendPasswordData(String deviceName, int keyFlag, String myString, String lockPasswd
            , ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The lockPasswd string is the only argument of the SetDeviceName request sent here.
        SetDeviceName cmd = new SetDeviceName(lockPasswd);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 查询设备设置（异步）
     */
    public void queryLockInfoDetail(final String deviceName, int keyFlag, String myString,
                                    final ResultCallback<DeviceSettings> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Only the settings field of the response reaches the caller.
        ReadSettings cmd = new ReadSettings();
        cmd.setLink(t);
        cmd.send(new RequestCallback<ReadSettings.SettingsResponse>() {
            @Override
            public void onSuccess(ReadSettings.SettingsResponse data) {
                if (null != onResult) {
                    onResult.onSuccess(data.settings);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryBatteryMap(String deviceName, int keyFlag, String myString, ResultCallback<Map<Integer, Short>> callback) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            callback.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The ParamQuery result is passed on as it is: a map from integer keys to short values.
        ParamQuery cmd = new ParamQuery();
        cmd.setLink(t);
        cmd.send(new RequestCallback<Map<Integer, Short>>() {
            @Override
            public void onSuccess(Map<Integer, Short> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                callback.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, callback, this);
            }
        });
    }

    /**
     * 查询密钥列表（异步）
     */
    public void queryKeyList(String deviceName, int keyFlag, String myString, int page,
                             ResultCallback<List<UserCard>> onResult) {
        // Uses operation 4 with the header flag set and no slots or cards. Only the card list of
        // the result goes back to the caller.
        sendFeatureRequest(deviceName, keyFlag, myString, 4,
                true, page, null, null, new ResultCallback<CardRequest.Result>() {
                    @Override
                    public void onError(int code, String message) {
                        if (null != onResult) {
                            onResult.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(CardRequest.Result data) {
                        if (null != onResult) {
                            onResult.onSuccess(data.cards);
                        }
                    }
                });
    }

    public void queryLegacyKeyList(String deviceName, int keyFlag, String myString, int page,
                                   ResultCallback<List<UserCard>> onResult) {
        // Same query as queryKeyList, but sent through CardKeyRequest by the legacy path.
        sendLegacyFeatureRequest(deviceName, keyFlag, myString, 4,
                true, page, null, null, new ResultCallback<CardKeyRequest.Result>() {
                    @Override
                    public void onError(int code, String message) {
                        if (null != onResult) {
                            onResult.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(CardKeyRequest.Result data) {
                        if (null != onResult) {
                            onResult.onSuccess(data.cards);
                        }
                    }
                });
    }

    /**
     * 添加卡片
     */
    public void addUserCard(String deviceName, int keyFlag, String myString, UserCard card,
                            ResultCallback<Integer> onResult) {
        // Operation 1 adds the card. updateUserCard takes the same path with operation 2.
        sendUserCard(deviceName, keyFlag, myString, 1, card, onResult);
    }

    /**
     * 修改卡片
     */
    public void updateUserCard(String deviceName, int keyFlag, String myString, UserCard card,
                               ResultCallback<Integer> onResult) {
        sendUserCard(deviceName, keyFlag, myString, 2, card, onResult);
    }

    private void sendUserCard(String deviceName, int keyFlag, String myString, int operation, UserCard card,
                              ResultCallback<Integer> onResult) {
        List<UserCard> newCards = new ArrayList<>();
        newCards.add(card);
        // The single card is wrapped in a list because operations 1 and 2 expect card lists. The
        // page is -1 since it is not used.
        sendFeatureRequest(deviceName, keyFlag, myString, operation, false,
                -1, null, newCards, new ResultCallback<CardRequest.Result>() {
                    @Override
                    public void onError(int code, String message) {
                        if (null != onResult) {
                            onResult.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(CardRequest.Result data) {
                        if (null != onResult) {
                            // Only the card id from the result, cast to int, goes back to the
                            // caller. The result's card list is not returned.
                            onResult.onSuccess((int) data.cardId);
                        }
                    }
                });
    }

    public void addUserCardLegacy(String deviceName, int keyFlag, String myString, UserCard card,
                                  ResultCallback<Integer> onResult) {
        List<UserCard> newCards = new ArrayList<>();
        newCards.add(card);
        // The legacy add also uses operation 1, but through CardKeyRequest. This class has no
        // legacy update method.
        sendLegacyFeatureRequest(deviceName, keyFlag, myString, 1, false,
                -1, null, newCards, new ResultCallback<CardKeyRequest.Result>() {
                    @Override
                    public void onError(int code, String message) {
                        if (null != onResult) {
                            onResult.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(CardKeyRequest.Result data) {
                        if (null != onResult) {
                            onResult.onSuccess((int) data.cardId);
                        }
                    }
                });
    }

    /**
     * 时段数据（异步）
     *
     * @param deviceName
     * @param keyFlag
     * @param myString
     * @param periods
     * @param action
     * @param index
     * @param onResult
     */
    public void sendTimeSlots(String deviceName, final int keyFlag, final String myString,
                              List<KeyRecord> periods, int action, int index,
                              final ResultCallback<Void> onResult) {
        final Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // KeyInfoWriteCommand takes the records, action and index, in the same shape as
        // sendCardData's WriteKeyInfos.
        KeyInfoWriteCommand cmd = new KeyInfoWriteCommand(periods, action, index);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 按索引写入数值（异步）
     *
     * @param deviceName
     * @param keyFlag
     * @param myString
     * @param values
     * @param indexes
     * @param onResult
     */
    public void sendScheduleData(String deviceName, int keyFlag, String myString, int[] values,
                                 int[] indexes, final ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The values and indexes arrays are handed to WriteIndexValues unchanged. Success is
        // reported as null.
        WriteIndexValues cmd = new WriteIndexValues(values, indexes);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != onResult) {
                    onResult.onSuccess(null);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryLogs(String deviceName, int keyFlag, String myString, boolean isHeader, int offset,
                          int[] indexes, ResultCallback<List<KeyRecord>> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // ReadKeyInfos answers with a response object whose keys list is returned. queryLogsV2
        // sends the same arguments through KeyInfoQuery, whose result is already a list.
        ReadKeyInfos cmd = new ReadKeyInfos(isHeader, offset, indexes);
        cmd.setLink(t);
        cmd.send(new RequestCallback<ReadKeyInfos.KeyInfoResponse>() {
            @Override
            public void onSuccess(ReadKeyInfos.KeyInfoResponse data) {
                if (null != onResult) {
                    onResult.onSuccess(data.keys);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryLogsV2(String deviceName, int keyFlag, String myString, boolean isHeader, int offset,
                            int[] indexes, ResultCallback<List<KeyRecord>> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Same arguments as queryLogs, and the list result is passed through unchanged.
        KeyInfoQuery cmd = new KeyInfoQuery(isHeader, offset, indexes);
        cmd.setLink(t);
        cmd.send(new RequestCallback<List<KeyRecord>>() {
            @Override
            public void onSuccess(List<KeyRecord> data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryStatus(String deviceName, int keyFlag, String myString, final ResultCallback<VersionRequest.CodeResult> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The whole VersionRequest result goes back to the caller, not a single field.
        VersionRequest cmd = new VersionRequest();
        cmd.setLink(t);
        cmd.send(new RequestCallback<VersionRequest.CodeResult>() {
            @Override
            public void onSuccess(VersionRequest.CodeResult data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void readDeviceInfo(String deviceName, int keyFlag, String myString,
                               final ResultCallback<DeviceInfo> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The DeviceInfo from the request goes to the caller unchanged.
        DeviceInfoRequest cmd = new DeviceInfoRequest();
        cmd.setLink(t);
        cmd.send(new RequestCallback<DeviceInfo>() {
            @Override
            public void onSuccess(DeviceInfo data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryUserList(String deviceName, int keyFlag, String myString, int page,
                              ResultCallback<List<FingerInfo>> onResult) {
        // Same 1 to 40 page check as queryRecords, and it also runs before any key is written.
        // queryUserListV2 has no such check.
        if (page > 40 || page < 1) {
            if (null != onResult) {
                onResult.onError(-4,
                        ErrorMessages.describe(-4));
            }
            return;
        }

        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        FingerInfoListRequest cmd = new FingerInfoListRequest(page);
        cmd.setLink(t);
        cmd.send(new RequestCallback<FingerInfoListRequest.Result>() {
            @Override
            public void onSuccess(FingerInfoListRequest.Result data) {
                if (null != onResult) {
                    onResult.onSuccess(data.fingers);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryUserListV2(String deviceName, int keyFlag, String myString, int page,
                                final ResultCallback<List<FingerInfo>> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The page goes unchecked into FingerInfoListQuery, and only the items list of the result
        // is returned.
        FingerInfoListQuery cmd = new FingerInfoListQuery(page);
        cmd.setLink(t);
        cmd.send(new RequestCallback<FingerInfoListQuery.Result2>() {
            @Override
            public void onSuccess(FingerInfoListQuery.Result2 data) {
                onResult.onSuccess(data.items);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void queryRecordCount(String deviceName, int keyFlag, String myString, int page,
                                 final ResultCallback<List<UnlockQuota>> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // KeyRecordListQuery's items list is returned as the list of UnlockQuota.
        KeyRecordListQuery cmd = new KeyRecordListQuery(page);
        cmd.setLink(t);
        cmd.send(new RequestCallback<KeyRecordListQuery.Result2>() {
            @Override
            public void onSuccess(KeyRecordListQuery.Result2 data) {
                onResult.onSuccess(data.items);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    public void sendFingerprintList(String deviceName, int keyFlag, String myString,
                                    List<String> items, int page, int loadAll, int index,
                                    ResultCallback<Void> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // The connection's timeout is raised to 10000 before the name list is sent, and this
        // method does not set it back.
        t.setTimeout(10000);
        NameListRequest cmd = new NameListRequest(items, page, loadAll, index);
        cmd.setLink(t);
        cmd.send(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onResult.onSuccess(data);
            }

            @Override
            public void onTimeout() {
                onResult.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * Shared by the card query, add and update methods. The card list is attached only for
     * operations 1 and 2, so for operation 4 it is ignored even when given.
     */
    private void sendFeatureRequest(String deviceName, int keyFlag, String myString,
                                    int operation, boolean isHeader, int page,
                                    int[] slots, List<UserCard> userCards,
                                    ResultCallback<CardRequest.Result> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Operation, header flag, page and slots go into the constructor for every operation.
        // Every caller in this class passes null slots.
        CardRequest cmd = new CardRequest(operation, isHeader, page, slots);
        cmd.setLink(t);
        if (operation == 1 || operation == 2) {
            cmd.setUserCards(userCards);
        }

        cmd.send(new RequestCallback<CardRequest.Result>() {
            @Override
            public void onSuccess(CardRequest.Result data) {
                if (null != onResult) {
                    onResult.onSuccess(data);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * Same steps as sendFeatureRequest, with CardKeyRequest in place of CardRequest, and its
     * result type goes back unchanged.
     */
    private void sendLegacyFeatureRequest(String deviceName, int keyFlag, String myString,
                                          int operation, boolean isHeader, int page,
                                          int[] slots, List<UserCard> userCards,
                                          ResultCallback<CardKeyRequest.Result> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        CardKeyRequest cmd = new CardKeyRequest(operation, isHeader, page, slots);
        cmd.setLink(t);
        // As in sendFeatureRequest, only operations 1 and 2 carry the card list.
        if (operation == 1 || operation == 2) {
            cmd.setUserCards(userCards);
        }

        cmd.send(new RequestCallback<CardKeyRequest.Result>() {
            @Override
            public void onSuccess(CardKeyRequest.Result data) {
                if (null != onResult) {
                    onResult.onSuccess(data);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }

    /**
     * 发送公钥请求（异步）
     */
    public void queryPublicKey(String deviceName, final ResultCallback<byte[]> onResult) {
        // Takes only a device name. No key is written first, and errors, code 5 included, go
        // straight to the caller.
        Connection t = deviceManager.getConnection(deviceName);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        BaseRequest<byte[]> cmd = new PublicKeyRequest();
        cmd.setLink(t);
        cmd.send(new RequestCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (null != onResult) {
                    onResult.onSuccess(data);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != onResult) {
                    onResult.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void queryDeviceInfo(String deviceName, int keyFlag, String myString,
                                final ResultCallback<List<UnlockQuota>> onResult) {
        Connection t = deviceManager.getConnection(deviceName);
        sendKeyData(deviceName, keyFlag, myString);

        if (t == null) {
            onResult.onError(-2, ErrorMessages.describe(-2));
            return;
        }

        // Sends UnlockQuotaRequest and returns only its quota list. Code 5 errors get the usual
        // counter re-read and resend.
        UnlockQuotaRequest cmd = new UnlockQuotaRequest();
        cmd.setLink(t);
        cmd.send(new RequestCallback<UnlockQuotaRequest.QuotaResult>() {
            @Override
            public void onSuccess(UnlockQuotaRequest.QuotaResult data) {
                if (null != onResult) {
                    onResult.onSuccess(data.quotas);
                }
            }

            @Override
            public void onTimeout() {
                if (null != onResult) {
                    onResult.onError(-1, ErrorMessages.describe(-1));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LockCommandManager.this.handleShortReadError(deviceName, keyFlag, myString,
                        errorCode, errorMessage, cmd, onResult, this);
            }
        });
    }
}

/*
 * Runs the search-and-bind flow for IoT cards. startScan listens for BLE advertisements that carry
 * the IoT card lock type and drops repeated addresses. It then asks the server about each new card
 * and publishes the list through foundCardsLive, with unactivated cards placed first.
 * connectToCard rescans the chosen card by MAC and connects to it, pairs to read its lock data,
 * registers it with the server, verifies the admin password and runs the cloud-lock
 * initialisation. selectedCard is the state shared along that chain: addCardToServer sets it and
 * syncCardInfo reads it, so the bind step must come before the sync step.
 */
package com.ut.module_mine.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.google.gson.Gson;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.IoTCardFound;
import com.ut.database.entity.LockVersionObject;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoTCardSearchVM extends BaseViewModel {

    /**
     * True while an advertising scan is running. startScan uses it to refuse a second scan; it is
     * set false when the scan errors and when connectToCard starts.
     */
    public MutableLiveData<Boolean> searching = new MutableLiveData<>();
    /**
     * Cards already seen in the current scan, keyed by BLE address, so each address is looked up
     * on the server once per scan. startScan clears it.
     */
    private Map<String, BleDevice> scannedCards = new HashMap<>();
    /**
     * Backing list for foundCardsLive. The same instance is posted every time, so observers see it
     * changed in place.
     */
    private List<IoTCardFound> foundCards = new ArrayList<>();

    public MutableLiveData<List<IoTCardFound>> foundCardsLive = new MutableLiveData<>();
    public MutableLiveData<IoTCard> connectedCardLive = new MutableLiveData<>();
    public MutableLiveData<Throwable> errorLive = new MutableLiveData<>();

    /**
     * Created anew for each connectToCard call and set once the success callback has run, so a
     * later error on the same chain does not reach errorLive.
     */
    private AtomicBoolean connectedFlag;

    public IoTCardSearchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Card record the server returns when addCardToServer succeeds. It stays null until a bind
     * succeeds, and syncCardInfo builds its CloudLock from it.
     */
    IoTCard selectedCard;

    /**
     * 添加找到的卡
     */
    private void addFoundCard(BleDevice device) {
        // The lookup is keyed by the BLE address. The error handler is empty, so a failed lookup
        // leaves that card out of the list without any message.
        Disposable disposable = ApiClient.getIoTCardFound(device.getAddress())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        IoTCardFound card = (IoTCardFound) result.data;
                        //卡未被正常初始化，则不再添加到绑定列表
                        if (card.getBindStatus() == -1) {
                            return;
                        }

                        // The name shown is the advertised BLE device name.
                        card.setName(device.getDeviceName());

                        //都是未绑定的卡, 添加到最顶层
                        if (device!=null && !device.isActivated()) {
                            // An unactivated device is forced to UNBIND and inserted at index 0,
                            // whatever the server reported. For example, found in the order A
                            // (activated), B and C (both unactivated), the list ends as C, B, A.
                            card.setBindStatus(EnumCollection.BindStatus.UNBIND.ordinal());
                            foundCards.add(0, card);
                        }else {
                            foundCards.add(card);
                        }

                        // The whole list is posted after every addition so observers redraw it.
                        foundCardsLive.setValue(foundCards);
                    }
                }, throwable -> {

                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取找到的卡列表
     */
    public List<IoTCardFound> getFoundCards() {
        return foundCards;
    }

    /**
     * 连接到卡
     */
    @SuppressLint("CheckResult")
    public void connectToCard(IoTCardFound found) {
        // Loading is shown here and hidden by whichever terminal callback runs. The chain uses
        // postValue because it runs on the single scheduler.
        showLoading.setValue(true);
        connectedFlag = new AtomicBoolean(false);
        RxUnilinkManager.startBleService(getApplication());
        
        // Setting searching false lets a later startScan begin a new scan.
        searching.setValue(false);
        
        // Rescans for the chosen card by its BLE MAC, then runs connectScannedCard and
        // syncCardInfo in turn. subscribeOn and observeOn with Schedulers.single keep these steps
        // on one thread.
        RxUnilinkManager.scanDeviceByMac(found.getBleMac(), 10)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .flatMap(bleDevice -> {
                    RxUnilinkManager.startBleService(getApplication());
                    return connectScannedCard(bleDevice);
                })
                .flatMap(lock -> syncCardInfo())
                .subscribe(o -> {
                    showLoading.postValue(false);
                    connectedFlag.set(true);
                    // 连接成功，通知UI
                    connectedCardLive.postValue(selectedCard);
                }, throwable -> {
                    showLoading.postValue(false);
                    // An error that arrives after success is dropped, so the UI does not show a
                    // failure for a card already reported as connected.
                    if(!connectedFlag.get()){
                        errorLive.postValue(throwable);
                    }
                });
    }

    /**
     * 绑定卡到服务器
     */
    private Observable<CloudLock> addCardToServer(CloudLock lock) {
        // The versions come from the product info read while pairing. protocolVersion and
        // versionCode are the same dotted main version, and the JSON also carries the per-CPU
        // versions from buildLockVersion.
        DeviceInfo deviceInfo = lock.getProductInfo();
        LockVersionObject versionObject = buildLockVersion(deviceInfo.getVersionMap());
        versionObject.setProtocolVersion(Logger.formatVersion(deviceInfo.getVersion(), "."));
        String versionStr = new Gson().toJson(versionObject);
        String versionCode = Logger.formatVersion(deviceInfo.getVersion(), ".");
        
        // zipWith pairs the CloudLock with the single server reply, so the lock moves downstream
        // only if the add call succeeds.
        return Observable.just(lock).zipWith(ApiClient.addIoTCard(
                lock.getScanDeviceName(),
                lock.getScanDeviceNameString(),
                lock.getAdminPasswordHex(),
                lock.getOpenLockPasswordHex(),
                String.valueOf(lock.getEncryptType()),
                lock.getEncryptKeyHex(),
                versionCode,
                versionStr,
                1),//加卡

                (cloudLock, result) -> {
                    // A failed reply becomes a stream error, which ends connectToCard in its error
                    // handler with the server's message.
                    if (!result.isSuccess()) {
                        throw new RxUnilinkManager.BleOperateExection(
                                2004, 1002,
                                result.getMsg());
                    }

                    // Kept for syncCardInfo and for the final connectedCardLive post.
                    selectedCard = (IoTCard) result.data;
                    return cloudLock;
                });
    }

    /**
     * 同步卡信息
     */
    private Observable<Object> syncCardInfo() {
        // Nothing is emitted here; InitCardCallback receives this view model and the emitter and
        // finishes the Observable.
        return Observable.create(emitter -> {
            // Rebuilt from the server record, so it carries the encrypt type and key the server
            // stored. A non-numeric type makes Integer.valueOf throw, and Observable.create turns
            // that into a stream error.
            CloudLock cloudLock = new CloudLock(selectedCard.getBleMac());
            cloudLock.setEncryptType(Integer.valueOf(selectedCard.getEncryptType()));
            cloudLock.setEncryptKeyHex(selectedCard.getEncryptKey());
            
            InitCardCallback initCardCallback = new InitCardCallback(this, emitter);
            CloudLockManager.getInstance(getApplication()).initCloudLock(cloudLock, initCardCallback);
        });
    }

    /**
     * 构建锁版本对象
     */
    private LockVersionObject buildLockVersion(Map<Integer, byte[]> versionMap) {
        LockVersionObject versionObject = new LockVersionObject();
        // A null or empty map gives an object with no versions set.
        if (versionMap != null && versionMap.size() > 0) {
            Set<Integer> keySet = versionMap.keySet();
            // Keys 0 to 3 fill cpu0 app, cpu1 app, cpu0 boot and cpu1 boot versions. Other keys
            // are ignored and a missing key leaves its field unset; a map with keys 0 and 2 fills
            // only cpu0AppVersion and cpu0BootVersion.
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        if (versionMap.get(i) != null) {
                            versionObject.setCpu0AppVersion(Logger.formatVersion(versionMap.get(i), "."));
                        }
                        break;
                    case 1:
                        if (versionMap.get(i) != null) {
                            versionObject.setCpu1AppVersion(Logger.formatVersion(versionMap.get(i), "."));
                        }
                        break;
                    case 2:
                        if (versionMap.get(i) != null) {
                            versionObject.setCpu0BootVersion(Logger.formatVersion(versionMap.get(i), "."));
                        }
                        break;
                    case 3:
                        if (versionMap.get(i) != null) {
                            versionObject.setCpu1BootVersion(Logger.formatVersion(versionMap.get(i), "."));
                        }
                        break;
                }
            }
        }
        return versionObject;
    }

    /**
     * 与卡配对
     */
    private Observable<CloudLock> pairWithCard(BleDevice bleDevice) {
        // LockDataCallback gets this view model and the emitter and ends the Observable with the
        // lock data read from the device. The fixed password string is passed unchanged.
        return Observable.create(emitter -> 
            CloudLockManager.getInstance(getApplication()).requestLockData(
                bleDevice, "123456", new LockDataCallback(this, emitter))
        );
    }

    /**
     * 开始扫描卡
     */
    public void startScan() {
        // A scan already running makes this a no-op. A null value, before any scan, counts as not
        // searching.
        if (searching.getValue() != null && searching.getValue()) {
            return;
        }

        searching.setValue(true);

        // Both collections are cleared before publishing, so the UI shows an empty list at the
        // start of every scan.
        foundCards.clear();
        scannedCards.clear();
        foundCardsLive.setValue(foundCards);

        // 开始扫描
        byte[] scanData = new byte[] {
                (byte)((EnumCollection.LockType.IOTCARD.getType() >> 8) & 0xff),
                (byte)(EnumCollection.LockType.IOTCARD.getType() & 0xff)
        };
        
        // The advertising filter is the IoT card lock type as two big-endian bytes, high byte
        // first: a type of 0x1234 gives {0x12, 0x34}. filter and doOnNext run in order on io, so
        // each address passes once and gets one server lookup.
        Disposable disposable = RxUnilinkManager.scanDevicesByAdvertising(scanData, 10, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(bleDevice -> !scannedCards.containsKey(bleDevice.getAddress()))
                .doOnNext(bleDevice -> scannedCards.put(bleDevice.getAddress(), bleDevice))
                .subscribe(bleDevice -> {
                    // 添加找到的卡
                    addFoundCard(bleDevice);
                }, throwable -> {
                    // searching is reset only on this error path and in connectToCard.
                    throwable.printStackTrace();
                    searching.postValue(false);
                });
        
        compositeDisposable.add(disposable);
    }

    /**
     * 连接扫描到的卡
     */
    private Observable<Object> connectScannedCard(BleDevice bleDevice) {
        // The order matters: connect, pair to read lock data, register with the server (which sets
        // selectedCard), then verify the admin password. An error at any step skips the rest.
        return RxUnilinkManager.connectBleDevice(bleDevice)
                .flatMap(lock -> pairWithCard(bleDevice))
                .flatMap(this::addCardToServer)
                .flatMap(this::connectCard);
    }

    /**
     * 连接卡
     */
    private Observable<Object> connectCard(CloudLock lock) {
        // UnbindCallback gets this view model and the emitter. The admin password checked is the
        // one carried by the CloudLock from pairing.
        return Observable.create(emitter -> 
            CloudLockManager.getInstance(getApplication()).verifyAdminPassword(lock, new UnbindCallback(this,emitter))
        );
    }
}

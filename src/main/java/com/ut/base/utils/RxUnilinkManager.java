/*
 * Wraps the callback-based CloudLockManager API in RxJava Observables for scanning, connecting to
 * and commanding BLE locks. Each Observable.create starts its BLE call only on subscription. The
 * query and setter wrappers emit one value and complete on success. Failures become
 * BleOperateExection, carrying the library code and a fixed command type chosen by the wrapper.
 * Every method uses the static bleManager, so initialize must run first. openLock chains the
 * pieces: it reuses an existing connection, or it scans for the mac with a retry, stops scanning
 * and sends the connect command.
 */
package com.ut.base.utils;

import android.content.Context;

import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.ScanCallback;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.model.DeviceSettings;
import com.ut.unilink.model.ValueArray;
import com.ut.unilink.command2.PacketType;
import com.ut.unilink.command2.VersionRequest;
import com.ut.unilink.util.Logger;
import com.zhichu.nativeplugin.ble.ConnectState;
import com.zhichu.nativeplugin.ble.ScanResultData;
import com.zhichu.nativeplugin.ble.crypto.BleCryptoA;
import com.zhichu.nativeplugin.ble.crypto.BleCryptoB;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RxUnilinkManager {
	/**
	 * Set only by initialize and shared by every call; any method used before initialize
	 * dereferences null.
	 */
	private static CloudLockManager bleManager;
	/**
	 * Local codes used when a scan start result, a scan end or a connection failure is turned into
	 * an error.
	 */
	private static final int ERR_CMD_OFFLINE = -101;
	private static final int ERR_BLUETOOTH_NOT_SUPPORT = -102;//蓝牙不支持
	private static final int ERR_NO_LOCATION_PERMISSION = -103;//缺少定位权限
	private static final int ERR_NO_BLUETOOTH_OPEN = -104;//蓝牙未打开
	private static final int ERR_DEVICE_CONNECT_FAIL = -105;//设备连接失败

	/**
	 * Error type for every stream here: errorCode is the library or local code, and cmdType is the
	 * fixed number set by the wrapper that raised it, such as 1003 in initCloudLock or 1000 for
	 * scans.
	 */
	public static class BleOperateExection extends Exception {
		public int getCmdType() {
			return cmdType;
		}

		public int getErrorCode() {
			return errorCode;
		}

		private int errorCode = 0;
		private int cmdType = -1;

		public BleOperateExection(int errCode, int cmdType, String msg) {
			super(msg);
			this.errorCode = errCode;
			this.cmdType = cmdType;
		}
	}

	/**
	 * Reassigns bleManager from CloudLockManager.getInstance on every call.
	 */
	public static final void initialize(final Context activityOrApplicationContext) {
		bleManager = CloudLockManager.getInstance(activityOrApplicationContext);
	}

	public static boolean isConnected(String address){
		return bleManager.isConnected(address);
	}

	/**
	 * The lock passed to the callback, not the argument, is emitted; errors carry cmdType 1003.
	 * Each new subscription issues a new initialisation call.
	 */
	public static Observable<CloudLock> initCloudLock(final CloudLock cloudLock) {
		return Observable.create(new ObservableOnSubscribe<CloudLock>() {
			@Override
			public void subscribe(final ObservableEmitter<CloudLock> e) throws Exception {
				bleManager.initCloudLock(cloudLock, new CloudLockCallback() {
					@Override
					public void onCloudLockReady(CloudLock cloudLock) {
						// Callbacks that arrive after the subscriber disposed are dropped; the
						// same guard opens every callback below.
						if (e.isDisposed()) return;
						e.onNext(cloudLock);
						e.onComplete();
					}

					@Override
					public void onError(int code, String msg) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(code, 1003, msg));
					}
				});


			}
		});
	}

	/**
	 * Same shape as initCloudLock, with cmdType 1004.
	 */
	public static Observable<CloudLock> syncCloudLock(final CloudLock cloudLock) {
		return Observable.create(new ObservableOnSubscribe<CloudLock>() {
			@Override
			public void subscribe(final ObservableEmitter<CloudLock> e) throws Exception {
				bleManager.syncCloudLock(cloudLock, new CloudLockCallback() {
					@Override
					public void onCloudLockReady(CloudLock cloudLock) {
						if (e.isDisposed()) return;
						e.onNext(cloudLock);
						e.onComplete();
					}

					@Override
					public void onError(int code, String msg) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(code, 1004, msg));
					}
				});
			}
		});
	}



	/**
	 * 查询锁状态: the status block (battery first) comes back on a new CloudLock.
	 */
	public static Observable<CloudLock> queryDeviceStatus(final CloudLock cloudLock) {
		return Observable.create(new ObservableOnSubscribe<CloudLock>() {
			@Override
			public void subscribe(final ObservableEmitter<CloudLock> e) throws Exception {
				// Only the lock's scan device name is sent; the emitted CloudLock is the
				// callback's parameter, which shadows the argument. Errors carry 1005.
				bleManager.requestDeviceData(cloudLock.getScanDeviceName(), new CloudLockCallback() {
					@Override
					public void onCloudLockReady(CloudLock cloudLock) {
						if (e.isDisposed()) return;
						e.onNext(cloudLock);
						e.onComplete();
					}

					@Override
					public void onError(int code, String msg) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(code, 1005, msg));
					}
				});
			}
		});
	}

	public static Observable<DeviceSettings> queryLockRecord(String mac, int margin, String userId) {
		return Observable.create(new ObservableOnSubscribe<DeviceSettings>() {
			@Override
			public void subscribe(final ObservableEmitter<DeviceSettings> e) throws Exception {
				// Emits the DeviceSettings once and completes; errors carry 1017.
				bleManager.queryLockInfo(mac, margin, userId, new ResultCallback<DeviceSettings>() {
					@Override
					public void onSuccess(DeviceSettings deviceStatus) {
						if (e.isDisposed()) return;
						e.onNext(deviceStatus);
						e.onComplete();
					}

					@Override
					public void onError(int i, String s) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(i, 1017, s));
					}
				});
			}
		});
	}

	/**
	 * 同步时间
	 * @param bleAddress 蓝牙mac地址
	 * @param unixtime 时间戳
	 * @return
	 */
	public static Observable<Object> syncLockTime(String bleAddress, int margin, String acc,long unixtime) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				// Success has no payload, so an empty string is emitted as a signal before
				// completion; every Void-result wrapper below does the same. Errors carry 1014.
				bleManager.setTimestamp(bleAddress, margin, acc, unixtime, new ResultCallback<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						if (e.isDisposed()) return;
						e.onNext("");
						e.onComplete();
					}

					@Override
					public void onError(int i, String s) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(i, 1014, s));
					}
				});

			}
		});
	}


	/**
	 * 查询锁状态
	 */
	public static Observable<Map<Integer, Short>> queryLockSettings(String mac, int margin, String userId) {
		return Observable.create(new ObservableOnSubscribe<Map<Integer, Short>>() {
			@Override
			public void subscribe(final ObservableEmitter<Map<Integer, Short>> e) throws Exception {
				// Emits the code-to-value map from the library; errors carry 1041.
				bleManager.queryDeviceStatus(mac, margin, userId, new ResultCallback<Map<Integer, Short>>() {
					@Override
					public void onSuccess(Map<Integer, Short> deviceSettings) {
						if (e.isDisposed()) return;
						e.onNext(deviceSettings);
						e.onComplete();
					}

					@Override
					public void onError(int i, String s) {
						if (e.isDisposed()) return;
						// Goes through emitError, which swallows anything thrown while the error
						// is delivered; some wrappers call onError directly instead.
						emitError(e, new BleOperateExection(i, 1041, s));
					}
				});

			}
		});
	}

	public static Observable<DeviceInfo> queryLockState(String mac, int margin, String userId) {
		return Observable.create(new ObservableOnSubscribe<DeviceInfo>() {
			@Override
			public void subscribe(final ObservableEmitter<DeviceInfo> e) throws Exception {
				// Errors carry 1021 and use onError directly.
				bleManager.queryProductStatus(mac, margin, userId, new ResultCallback<DeviceInfo>() {
					@Override
					public void onSuccess(DeviceInfo deviceStatus) {
						if (e.isDisposed()) return;
						e.onNext(deviceStatus);
						e.onComplete();
					}

					@Override
					public void onError(int i, String s) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(i, 1021, s));
					}
				});
			}
		});
	}

	public static Observable<Object> setLockConfig(String mac, int margin, String userId, int type, int value, String data) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				// type, value and data go unchanged to setDeviceName; errors carry 1042.
				bleManager.setDeviceName(mac, margin, userId, type, value, data, new ResultCallback<Void>() {
					@Override
					public void onError(int i, String s) {
						if (e.isDisposed()) return;
						emitError(e, new BleOperateExection(i, 1042, s));
					}

					@Override
					public void onSuccess(Void aVoid) {
						if (e.isDisposed()) return;
						e.onNext("");
						e.onComplete();
					}
				});
			}
		});
	}

	public static Observable<Object> setLockMode(String mac, int margin, String userId, int value) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				// value goes to lockTimes; errors carry 1043.
				bleManager.lockTimes(mac, margin, userId, value, new ResultCallback<Void>() {
					@Override
					public void onError(int i, String s) {
						if (e.isDisposed()) return;
						emitError(e, new BleOperateExection(i, 1043, s));
					}

					@Override
					public void onSuccess(Void aVoid) {
						if (e.isDisposed()) return;
						e.onNext("");
						e.onComplete();
					}
				});
			}
		});
	}

	/**
	 * The public send variants differ only in sendData's packet type, retryNum and retryInterval.
	 * Plain ones pass PacketType.PLAIN with retryNum 0; packet ones pass ENCRYPTED with 5; long
	 * ones pass ENCRYPTED with 10. Only sendRawDataWithAck passes retryInterval 2 instead of 1.
	 */
	public static Observable<Object> sendRawData(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval) {
		return sendData(mac,margin,userId,data, PacketType.PLAIN,0,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendRawDataSimple(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval) {
		return sendData(mac,margin,userId,data, PacketType.PLAIN,0,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendRawDataWithAck(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval) {
		return sendData(mac,margin,userId,data, PacketType.PLAIN,0,2,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendRawDataSync(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval) {
		return sendData(mac,margin,userId,data, PacketType.PLAIN,0,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendDataPacket(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval){
		return sendData(mac,margin,userId,data, PacketType.ENCRYPTED,5,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendDataPacketRetry(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval){
		return sendData(mac,margin,userId,data, PacketType.ENCRYPTED,5,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendDataPacketSync(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval){
		return sendData(mac,margin,userId,data, PacketType.ENCRYPTED,5,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendLongDataPacket(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval){
		return sendData(mac,margin,userId,data, PacketType.ENCRYPTED,10,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendLongDataPacketSync(String mac, int margin, String userId, byte[] data, int timeout, long timeonLong, int frameInterval){
		return sendData(mac,margin,userId,data, PacketType.ENCRYPTED,10,1,timeout,timeonLong,frameInterval);
	}

	public static Observable<Object> sendLongData(String mac,int margin,String userId,byte[] data,int timeout, long timeonLong, int frameInterval){
		return sendData(mac,margin,userId,data, PacketType.ENCRYPTED,10,1,timeout,timeonLong,frameInterval);
	}


	/**
	 * Every argument goes to bleManager.setSchedule in order, with normal carrying the PacketType
	 * value. On success the stream emits once and completes. Errors carry 1020 for every variant,
	 * so cmdType does not tell them apart.
	 */
	private static Observable<Object> sendData(String mac, int margin, String userId, byte[] data,int normal, int retryNum, int retryInterval, int timeout, long timeonLong, int frameInterval) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				bleManager.setSchedule(mac, margin, userId,
						data, normal,retryNum,retryInterval,timeout, timeonLong, frameInterval,
						new ResultCallback<Void>() {
							@Override
							public void onSuccess(Void data) {
								if (e.isDisposed()) return;
								e.onNext("");
								e.onComplete();
							}

							@Override
							public void onError(int i, String s) {
								if (e.isDisposed()) return;
								emitError(e, new BleOperateExection(i, 1020, s));
							}
						});
			}
		});
	}

	public static Observable<Object> updateLockSchedule(String mac, int margin, String userId, float tz,  List<ValueArray> v) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				// tz and the ValueArray list go unchanged to setCardPermissions; errors carry
				// 1039.
				bleManager.setCardPermissions(mac, margin, userId, tz, v,
						new ResultCallback<Void>() {
							@Override
							public void onSuccess(Void data) {
								if (e.isDisposed()) return;
								e.onNext("");
								e.onComplete();
							}

							@Override
							public void onError(int i, String s) {
								if (e.isDisposed()) return;
								emitError(e, new BleOperateExection(i, 1039, s));
							}
						});
			}
		});
	}

	public static Observable<Object> sendUpgradeData(String mac, int margin, String userId, int[] ids, int[] values) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				// Both arrays go unchanged to setTimeRanges; errors carry 1038.
				bleManager.setTimeRanges(mac, margin, userId,  ids,values,
						new ResultCallback<Void>() {
							@Override
							public void onSuccess(Void data) {
								// A callback that arrives after disposal is dropped; success
								// completes the stream after the first value.
								if (e.isDisposed()) return;
								e.onNext("");
								e.onComplete();
							}

							@Override
							public void onError(int i, String s) {
								if (e.isDisposed()) return;
								emitError(e, new BleOperateExection(i, 1038, s));
							}
						});
			}
		});
	}

	/**
	 * 查询锁的版本号，硬件号，生产号
	 * @param mac 蓝牙mac地址
	 * @param userId userId
	 * @return
	 */
	public static Observable<VersionRequest.CodeResult> queryLockInfo(String mac, int margin,String userId){
		return Observable.create(new ObservableOnSubscribe<VersionRequest.CodeResult>() {
			@Override
			public void subscribe(final ObservableEmitter<VersionRequest.CodeResult> e) throws Exception {
				// Emits the library's CodeResult once; errors carry 1040.
				bleManager.queryVersion(mac, margin, userId, new ResultCallback<VersionRequest.CodeResult>() {
					@Override
					public void onError(int i, String s) {
						if(e.isDisposed()){return;}
						emitError(e,new BleOperateExection(i,1040,s));
					}
					@Override
					public void onSuccess(VersionRequest.CodeResult o) {
						if(e.isDisposed()){return;}
						e.onNext(o);
						e.onComplete();
					}
				});

			}
		});
	}

	/**
	 * Emits each device as it is found. The stream has no normal completion, because a timeout and
	 * the end of the scan both become errors, even after devices were emitted.
	 */
	public static Observable<BleDevice> scanDevices(final int timeout, boolean showSystemBondedWindow) {
		return Observable.create(new ObservableOnSubscribe<BleDevice>() {
			@Override
			public void subscribe(final ObservableEmitter<BleDevice> e) throws Exception {
				int result = bleManager.sendCommand(new ScanCallback() {
						@Override
						public void onScanTimeout() {
							if (e.isDisposed()) return;
							e.onError(new BleOperateExection(ERR_CMD_OFFLINE, 1000, "scan time out"));
						}

						@Override
						public void onScanFinished(List<BleDevice> list) {
							if (e.isDisposed()) return;
							e.onError(new BleOperateExection(ERR_CMD_OFFLINE, 1000, "has no scaned the device"));
						}

						@Override
						public void onDeviceFound(BleDevice bleDevice) {
							if (e.isDisposed()) return;
							e.onNext(bleDevice);
						}
					},
					timeout, showSystemBondedWindow);

				// Maps the start result: -1 means BLE not supported, -2 means no location
				// permission, and 10 means Bluetooth is off, all with cmdType 1000. Any other
				// value leaves the stream to the scan callbacks.
				if(result == -1){
					e.onError(new BleOperateExection(ERR_BLUETOOTH_NOT_SUPPORT,1000,"ble not support"));
				}else if(result == -2){
					e.onError(new BleOperateExection(ERR_NO_LOCATION_PERMISSION,1000,"no location permission"));
				}else if(result == 10){
					e.onError(new BleOperateExection(ERR_NO_BLUETOOTH_OPEN,1000,"ble not open"));
				}
			}
		});
	}

	public static Observable<BleDevice> scanDevicesByAdvertising(final byte[] appIdBytes, final int timeout, boolean showSystemBondedWindow) {
		return Observable.create(new ObservableOnSubscribe<BleDevice>() {
			@Override
			public void subscribe(final ObservableEmitter<BleDevice> e) throws Exception {
				// Same as scanDevices, but goes through sendCommandWithKeys with appIdBytes and
				// null for the argument before it.
				int result = bleManager.sendCommandWithKeys(new ScanCallback() {
						@Override
						public void onScanTimeout() {
							if (e.isDisposed()) return;
							e.onError(new BleOperateExection(ERR_CMD_OFFLINE, 1000, "scan time out"));
						}

						@Override
						public void onScanFinished(List<BleDevice> list) {
							if (e.isDisposed()) return;
							e.onError(new BleOperateExection(ERR_CMD_OFFLINE, 1000, "has no scaned the device"));
						}

						@Override
						public void onDeviceFound(BleDevice bleDevice) {
							if (e.isDisposed()) return;
							e.onNext(bleDevice);
						}
					},
					timeout, null, appIdBytes, showSystemBondedWindow);

				if(result == -1){
					e.onError(new BleOperateExection(ERR_BLUETOOTH_NOT_SUPPORT,1000,"ble not support"));
				}else if(result == -2){
					e.onError(new BleOperateExection(ERR_NO_LOCATION_PERMISSION,1000,"no location permission"));
				}else if(result == 10){
					e.onError(new BleOperateExection(ERR_NO_BLUETOOTH_OPEN,1000,"ble not open"));
				}
			}
		});
	}

	/**
	 * Watches for one mac, compared case-insensitively. The first matching device that passes a
	 * broadcast check is emitted and completes the stream. Other devices are ignored, unless their
	 * address equals Logger.bootloaderAddress(mac), which ends the stream with error code 15.
	 */
	public static Observable<BleDevice> scanDeviceByMac(final String mac, final int timeout) {
		return Observable.create(new ObservableOnSubscribe<BleDevice>() {
			@Override
			public void subscribe(final ObservableEmitter<BleDevice> e) throws Exception {
				int result = bleManager.sendCommand(new ScanCallback() {
					@Override
					public void onScanTimeout() {
						if(e.isDisposed()) return;
							e.onError(new BleOperateExection(ERR_CMD_OFFLINE,1000,"scan time out"));
					}

					@Override
					public void onScanFinished(List<BleDevice> list) {
						if (e.isDisposed()) return;
						e.onError(new BleOperateExection(ERR_CMD_OFFLINE, 1000, "has no scaned the device"));
					}

					@Override
					public void onDeviceFound(BleDevice bleDevice) {
						if (e.isDisposed()) return;
						if (bleDevice.getAddress().equalsIgnoreCase(mac)){
							ScanResultData scanResultData = bleDevice.getScanResult();
							boolean dataA = new BleCryptoA().verify(scanResultData.getDeviceName(), scanResultData.getScanRecord(), scanResultData.getManufacturerData());
							boolean dataB = new BleCryptoB().verify(scanResultData.getDeviceName(), scanResultData.getScanRecord(), scanResultData.getManufacturerData());

							// 两种广播校验都不通过时忽略该设备
							if(!(!dataA?dataB:true)) {
								// Reached only when both checks fail: dataA false and dataB false
								// make the inner expression false, and the negation true.
								return;
							}
							// Records 1 when check A passed, including when both passed, and 0
							// when only B passed.
							int s = dataA?1:0;
							scanResultData.setVerifyType(s);
							bleDevice.setScanResult(scanResultData);
							e.onNext(bleDevice);
							e.onComplete();
						}else if(bleDevice.getAddress().equalsIgnoreCase(Logger.bootloaderAddress(mac))){
								e.onError(new BleOperateExection(15, 1000, ""));
						}
					}
				}, timeout, true, Boolean.TRUE);

				Logger.log("---scanDevice-----"+result);
				if(result == -1){
					e.onError(new BleOperateExection(ERR_BLUETOOTH_NOT_SUPPORT,1000,"ble not support"));
				}else if(result == -2){
					e.onError(new BleOperateExection(ERR_NO_LOCATION_PERMISSION,1000,"no location permission"));
				}else if(result == 10){
					e.onError(new BleOperateExection(ERR_NO_BLUETOOTH_OPEN,1000,"ble not open"));
				}
			}
		});
	}

	/**
	 * Connects to the device and sends commandType. Success emits the device without completing,
	 * so later errors still arrive. An error after success becomes ERR_DEVICE_CONNECT_FAIL instead
	 * of the library code.
	 */
	public static Observable<BleDevice> sendCommandToDevice(final BleDevice bleDevice, final int commandType, final String userId) {

		return Observable.create(new ObservableOnSubscribe<BleDevice>() {
			@Override
			public void subscribe(final ObservableEmitter<BleDevice> e) throws Exception {

				// Passes null to the same method that connectByAddress uses to register its
				// listener, before this command's own listener is given.
				bleManager.queryDeviceInfo(null);
				final AtomicBoolean isConnected = new AtomicBoolean(false);
				bleManager.sendCommandWithListener(bleDevice, commandType, userId, new OperationListener() {

					@Override
					public void onSuccess() {
						if (e.isDisposed()) return;
						e.onNext(bleDevice);
						isConnected.set(true);
					}

					@Override
					public void onError(int errorCode, String errMsg) {
						if (e.isDisposed()) return;
						// 错误信息为其他设备的mac地址时忽略
						try{
							// Six colon-separated parts is the shape of an address; if it differs
							// from this device's address, the error is dropped. A null message
							// throws inside the try and falls through to normal reporting.
							String[] arr = errMsg.split(":");
							if(arr.length==6 && !bleDevice.getAddress().equals(errMsg)) return;
						}catch (Exception exc){}

						if(isConnected.get()){
							emitError(e,new BleOperateExection(ERR_DEVICE_CONNECT_FAIL,1001,errMsg));
						}else{
							emitError(e,new BleOperateExection(errorCode,1001,errMsg));
						}
					}
				}, null);
			}
		});

	}

	/**
	 * Calls onError and swallows any Throwable raised while doing so, so it does not escape the
	 * library callback.
	 */
	private static void emitError(ObservableEmitter<?> emitter,BleOperateExection exception){
		try{
			emitter.onError(exception);
		}catch (Throwable e){

		}
	}




	public static Observable<Object> updateCardBlacklist(final String mac,int margin, final String userId, final List<String> acc, int exp, int exp2, int exp3) {
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				// The acc list and the three exp values go to addCards; success is logged before
				// the disposal check, and errors carry 1033.
				bleManager.addCards(mac,margin,userId,acc,exp,exp2,exp3,new ResultCallback<Void>(){
					@Override
					public void onError(int i, String s) {
						if(e.isDisposed()) return;
						emitError(e,new BleOperateExection(i,1033,s));
					}

					@Override
					public void onSuccess(Void data) {
						Logger.log("updateCardBlacklist onSuccess");
						if(e.isDisposed()) return;
						e.onNext("");
						e.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Fast path: an already connected mac skips scanning and returns connectByAddress. Otherwise
	 * the code scans with timeout 5 on io threads and retries once. It counts final failures in
	 * the optional caller-held failCount, then connects.
	 */
	public static Observable<Object> openLock(final Context context, final String mac,final String userId,final int showSystemBond,AtomicInteger... failCount) {

		if(isConnected(mac)) {
			return connectByAddress(mac);
		}

		// Retry budget for this openLock call: getAndDecrement returns 1 on the first error, which
		// retries after 800 ms, and 0 on the second, which passes the error on. The scan therefore
		// runs at most twice.
		final AtomicInteger atomicInteger = new AtomicInteger(1);
		return scanDeviceByMac(mac,5)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
					@Override
					public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {

						return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
							@Override

							public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
								long sec = 800;
								int retry = atomicInteger.getAndDecrement();
								if (retry > 0) {
									return Observable.timer(sec, TimeUnit.MILLISECONDS);
								} else {
									return Observable.error(throwable);
								}
							}
						});
					}
				}).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends BleDevice>>() {
					@Override
					public ObservableSource<? extends BleDevice> apply(@NonNull Throwable throwable) throws Exception {
						// Runs only after retries are used up. failCount persists across calls and
						// a found device resets it, so the third consecutive failure sets it back
						// to 0 and replaces the error with code 2002. Earlier failures pass the
						// scan error through.
						if(failCount!=null && failCount.length>0 && failCount[0].incrementAndGet()>=3){
							failCount[0].set(0);
							return Observable.error(new BleOperateExection(2002,1000,"the lock has been manual scan fail 3 times"));
						}
						return Observable.error(throwable);
					}
				})
				.flatMap(new Function<BleDevice, ObservableSource<? extends Object>>() {
					@Override
					public ObservableSource<? extends Object> apply(BleDevice bleDevice) throws Exception {
						if(failCount!=null && failCount.length>0){
							failCount[0].set(0);
						}
						// Stops the ongoing scan before connecting.
						startBleService(context);
						// A lock that is no longer activated has been reset.
						if(!bleDevice.isActivated()) {
							// Code 2001 ends the chain before any connection attempt.
							return Observable.error(new BleOperateExection(2001,1000,"the lock has been reseted"));
						}
						// showSystemBond is passed as the commandType.
						return sendCommandToDevice(bleDevice,showSystemBond,userId);
					}
				});
	}

	/**
	 * 通过设备mac地址连接设备
	 * @param mac
	 * @return
	 */
	public static Observable<Object> connectByAddress(String mac){
		// Registers an OperationListener through queryDeviceInfo and emits at once if the mac is
		// already connected; later successes emit again. The stream has no completion, and every
		// error becomes ERR_DEVICE_CONNECT_FAIL with cmdType 1001.
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				bleManager.queryDeviceInfo(new OperationListener() {
					@Override
					public void onSuccess() {
						if(e.isDisposed()) return;
						e.onNext("");
					}

					@Override
					public void onError(int errorCode, String errMsg) {
						if(e.isDisposed()) return;
						e.onError(new BleOperateExection(ERR_DEVICE_CONNECT_FAIL,1001,errMsg));
					}
				});

				if(bleManager.isConnected(mac)) {
					e.onNext("");
				}
			}
		});
	}

	public static void forgetDevice(String mac){
		bleManager.disconnectDevice(mac);
	}

	//block这个扫描
	public static void startBleService(Context context) {
		// Only stops the current scan; openLock calls it once the target device has been found.
		CloudLockManager.getInstance(context).stopScan();
	}

	public static Observable<Object> connectBleDevice(final BleDevice bleDevice) {

		// Connects through sendRequest. It uses the same null registration first and the same rule
		// for errors after success as sendCommandToDevice, but success emits an empty string
		// instead of the device.
		return Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {

				bleManager.queryDeviceInfo(null);
				final AtomicBoolean isConnected = new AtomicBoolean(false);
				bleManager.sendRequest(bleDevice, new OperationListener() {

					@Override
					public void onSuccess() {
						if (e.isDisposed()) return;
						e.onNext("");
						isConnected.set(true);
					}

					@Override
					public void onError(int errorCode, String errMsg) {
						if (e.isDisposed()) return;
						if(isConnected.get()){
							e.onError(new BleOperateExection(ERR_DEVICE_CONNECT_FAIL,1001,errMsg));
						}else if(errorCode == ConnectState.CONNECT_TIMEOUT.getCode() || errorCode == ERR_BLUETOOTH_NOT_SUPPORT){ // 连接超时或者连接失败
							// Before success, a connection timeout code or a code equal to
							// ERR_BLUETOOTH_NOT_SUPPORT (-102) is reported as -106; other codes
							// pass through unchanged.
							e.onError(new BleOperateExection(-106,1001,"The blueTooth connection timed out"));
						}else{
							e.onError(new BleOperateExection(errorCode,1001,errMsg));
						}
					}
				});
			}
		});
	}

}

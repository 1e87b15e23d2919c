/*
 * Holds one lock's client-side state: the BLE scan device carrying its MAC, the admin and
 * open-lock passwords and the encryption key as raw bytes, product info parsed from device bytes,
 * and the per-index device info and status maps. Hex setters and getters convert through HexUtils,
 * so callers can use either form. Setting a scan device also refreshes product info from that
 * device's product data, and getDeviceStatus and getElectric read single bytes out of the stored
 * data.
 */
package com.ut.unilink.command;

import java.util.HashMap;
import java.util.Map;

import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;

/**
 * 云智能锁对象
 */
public class CloudLock {

    private byte[] adminPassword;

    private byte[] openLockPassword;

    private byte[] encryptKey;

    /**
     * Stays -1 until setEncryptType is called.
     */
    private int encryptType = -1;

    private int autoIncreaseNum;

    private BleDevice scanDevice;

    /**
     * 当前为第几个设备
     */
    private byte currentDeviceNum;

    /**
     * Raw info blocks keyed by byte index; a repeated index replaces the earlier array, and entry
     * 0x00 feeds getDeviceStatus.
     */
    private Map<Byte, byte[]> deviceInfoMap = new HashMap<>();

    private DeviceInfo productInfo;

    /**
     * Starts as an empty map; setDeviceStatusMap replaces it with whatever is passed, null
     * included.
     */
    private Map<Integer, Short> deviceStatusMap=new HashMap<>();
    /**
     * 智能锁
     *
     * @param mac 智能锁的蓝牙MAC地址
     */
    public CloudLock(String mac) {
        // Only the address is set on the fresh BleDevice; productInfo stays null until it is set
        // or updated.
        scanDevice = new BleDevice();
        scanDevice.setAddress(mac);
    }

    /**
     * 智能锁
     *
     * @param adminPwd 智能锁密码
     * @param mac      智能锁的蓝牙MAC地址
     */
    public CloudLock(byte[] adminPwd, String mac) {
        // Stores the caller's array itself, so later changes to that array show up here.
        this.adminPassword = adminPwd;
        scanDevice = new BleDevice();
        scanDevice.setAddress(mac);
    }

    public void setProductInfo(DeviceInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * 更新产品信息
     *
     * @param bytes 产品信息相关字节数据
     */
    public void updateProductInfo(byte[] bytes) {
        // Created on demand, so the first update works on a lock that never had product info.
        if (productInfo == null)
            productInfo = new DeviceInfo();
        productInfo.update(bytes);
    }

    /**
     * 补充设备信息
     *
     * @param index 设备信息对应的字节索引
     * @param bytes 设备信息字节数组
     */
    public void putDeviceInfo(byte index, byte[] bytes) {
        // The array is stored as given, not copied.
        deviceInfoMap.put(index, bytes);
    }

    /**
     * 获取智能锁名字
     */
    public String getScanDeviceName() {
        if (scanDevice == null)
            return null;
        // Returns the MAC address rather than a device name; null only when the scan device was
        // set to null.
        return scanDevice.getAddress();
    }

    /**
     * 获取智能锁（管理员）密码
     */
    public byte[] getAdminPassword() {
        return adminPassword;
    }

    /**
     * 获取智能锁（管理员）密码
     */
    public String getAdminPasswordHex() {
        return HexUtils.bytesToHex(adminPassword);
    }

    public int getAutoIncreaseNum() {
        return autoIncreaseNum;
    }

    public byte getCurrentDeviceNum() {
        return currentDeviceNum;
    }

    /**
     * 获取设备状态
     */
    public int getDeviceStatus() {
        // Reads the first byte of entry 0x00 as a signed value, so 0x05 gives 5 and 0x80 gives
        // -128; -1 is returned when there is no entry.
        return deviceInfoMap.get((byte) 0x00) == null ? -1 : deviceInfoMap.get((byte) 0x00)[0];
    }

    /**
     * 获取电量: the first byte of the status block the lock reported, 0 before any.
     */
    public int getElectric() {
        // Masking with 0xFF makes the byte unsigned, so 0xC8 gives 200 and the range is 0 to 255.
        return productInfo == null ? 0 : productInfo.getInfoBytes()[0] & 0xFF;
    }

    /**
     * 获取加密方式
     */
    public int getEncryptType() {
        return encryptType;
    }

    /**
     * 获取加密密钥
     */
    public String getEncryptKeyHex() {
        return HexUtils.bytesToHex(encryptKey);
    }

    public Map<Integer, Short> getDeviceStatusMap() {
        // Returns the map itself, so a caller that changes it changes this lock's map.
        return deviceStatusMap;
    }

    /**
     * 获取智能锁名字
     */
    public String getScanDeviceNameString() {
        // Requires a scan device: unlike getScanDeviceName there is no null check, so after
        // setScanDevice(null) this throws NullPointerException.
        return scanDevice.getDeviceName();
    }

    /**
     * 获取智能锁开锁密码
     */
    public byte[] getOpenLockPassword() {
        return openLockPassword;
    }

    /**
     * 获取智能锁开锁密码
     */
    public String getOpenLockPasswordHex() {
        return HexUtils.bytesToHex(openLockPassword);
    }

    /**
     * 获取产品信息
     */
    public DeviceInfo getProductInfo() {
        return productInfo;
    }

    /**
     * 更新当前锁的检测状态
     *
     * @param scan 是否可检测
     */
    public void setScanEnabled(boolean scan) {
        // Requires a scan device, like getScanDeviceNameString.
        scanDevice.setScanEnabled(scan);
    }

    /**
     * 设置智能锁（管理员）密码
     *
     * @param hex 管理员密码(Hex)
     */
    public void setAdminPasswordHex(String hex) {
        adminPassword = HexUtils.hexToBytes(hex);
    }

    public void setAdminPasswordBytes(byte[] bytes) {
        this.adminPassword = bytes;
    }

    public void setAutoIncreaseNum(int autuIncreaseNum) {
        this.autoIncreaseNum = autuIncreaseNum;
    }

    public void setScanDevice(BleDevice scanDevice) {
        this.scanDevice = scanDevice;
        // Product info is refreshed from the new device's product data; passing null keeps the old
        // product info.
        if (this.scanDevice != null)
            updateProductInfo(this.scanDevice.getProductData());
    }

    public void setCurrentDeviceNum(byte currentDeviceNum) {
        this.currentDeviceNum = currentDeviceNum;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * 设置加密密钥
     *
     * @param hex 加密密钥
     */
    public void setEncryptKeyHex(String hex) {
        encryptKey = HexUtils.hexToBytes(hex);
    }

    public void setEncryptKeyBytes(byte[] bytes) {
        this.encryptKey = bytes;
    }
    public void setDeviceStatusMap(Map<Integer, Short> deviceStatusMap) {
        this.deviceStatusMap = deviceStatusMap;
    }
    /**
     * 设置开锁密码
     *
     * @param hex 开锁密码
     */
    public void setOpenLockPasswordHex(String hex) {
        openLockPassword = HexUtils.hexToBytes(hex);
    }

    public void setOpenLockPasswordBytes(byte[] bytes) {
        this.openLockPassword = bytes;
    }

    /**
     * deviceStatusMap is left out of the text.
     */
    @Override
    public String toString() {
        // Byte fields go through Logger.toHex.
        return "CloudLock{" +
                "adminPassword=" + Logger.toHex(adminPassword) +
                ", openLockPassword=" + Logger.toHex(openLockPassword) +
                ", entryptKey=" + Logger.toHex(encryptKey) +
                ", encryptType=" + encryptType +
                ", autuIncreaseNum=" + autoIncreaseNum +
                ", scanDevice=" + scanDevice +
                ", currentDeviceNum=" + currentDeviceNum +
                ", deviceInfoMap=" + deviceInfoMap +
                ", productInfo=" + productInfo +
                '}';
    }
}

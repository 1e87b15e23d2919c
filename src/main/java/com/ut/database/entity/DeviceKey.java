package com.ut.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.ut.database.util.DeviceKeyUtils;

/**
 * A key stored in the lock itself (fingerprint, password, electronic key, bluetooth key or IC
 * card), with the rule it opens under.
 */
@Entity(tableName = "device_key", primaryKeys = {"keyID", "lockID"})
public class DeviceKey implements Parcelable {
    // The table key is keyID together with lockID, and deviceId is not part of it. One keyID may
    // recur across locks but not within one lock.
    private long deviceId;
    private int keyID;
    private String name;
    private int keyType;
    private int keyCfg;
    private int keyInId;
    private int isAuthKey;
    private int keyStatus;
    private int keyAuthType;
    private int authId;
    private int openLockCnt;
    private String timeICtl;
    private long timeStart;
    private long timeEnd;
    private int openLockCntUsed;
    private long lockID;
    private int isAdmin;

    public DeviceKey() {
    }

    /**
     * A key as the lock lists it: keyCfg holds the lock's flag bits of the key and keyInId its
     * number within its type.
     */
    @Ignore
    public DeviceKey(int deviceId, int keyID, String name, int keyType, int keyCfg, int keyInId) {
        // lockID stays 0 and every rule field stays 0 or null. Set lockID before storing, because
        // it is half of the table's key.
        this.deviceId = deviceId;
        this.keyID = keyID;
        this.name = name;
        this.keyType = keyType;
        this.keyCfg = keyCfg;
        this.keyInId = keyInId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getKeyCfg() {
        return keyCfg;
    }

    public void setKeyCfg(int keyCfg) {
        this.keyCfg = keyCfg;
    }

    public int getKeyInId() {
        return keyInId;
    }

    public void setKeyInId(int keyInId) {
        this.keyInId = keyInId;
    }

    public int getIsAuthKey() {
        return isAuthKey;
    }

    public void setIsAuthKey(int isAuthKey) {
        this.isAuthKey = isAuthKey;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }

    public int getKeyAuthType() {
        return keyAuthType;
    }

    public void setKeyAuthType(int keyAuthType) {
        this.keyAuthType = keyAuthType;
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public int getOpenLockCnt() {
        return openLockCnt;
    }

    public void setOpenLockCnt(int openLockCnt) {
        this.openLockCnt = openLockCnt;
    }

    public String getTimeICtl() {
        return timeICtl;
    }

    public void setTimeICtl(String timeICtl) {
        this.timeICtl = timeICtl;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getOpenLockCntUsed() {
        return openLockCntUsed;
    }

    public void setOpenLockCntUsed(int openLockCntUsed) {
        this.openLockCntUsed = openLockCntUsed;
    }

    public long getLockID() {
        return lockID;
    }

    public void setLockID(long lockID) {
        this.lockID = lockID;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    // This stores 1 or 0 in the same int field that setIsAuthKey(int) writes.
    public void setIsAuthKey(boolean isAuthKey) {
        this.isAuthKey = isAuthKey ? 1 : 0;
    }

    /**
     * Bit 3 of the lock's flags marks a manager key.
     */
    public boolean isManage() {
        // For example, keyCfg 0x0C gives true and keyCfg 0x04 gives false.
        return (keyCfg & 0x08) != 0;
    }

    /**
     * Names the key by its type: names holds one text per key type, and the key's number follows.
     */
    public void initName(String[] names) {
        // A keyType outside names leaves name unchanged. For example, names {"F", "P"} with
        // keyType 1 and keyInId 3 gives "P3".
        if (keyType >= 0 && keyType < names.length) {
            name = names[keyType] + keyInId;
        }
    }

    /**
     * Names the key of a lock that keeps manager keys: names holds a user and then a manager text
     * per key type, and the key's number follows.
     */
    public void initHdName(String[] names, boolean manage) {
        // The user text sits at an even index and the manager text at the odd index after it. For
        // example, keyType 2 with manage gives index 5. A negative keyType, or an index past the
        // array, leaves name unchanged.
        int index = keyType * 2 + (manage ? 1 : 0);
        if (keyType >= 0 && index < names.length) {
            name = names[index] + keyInId;
        }
    }

    /**
     * The key id under which records of this key are kept. It is negative, so records of keys in
     * the lock never mix with those of the server's keys, whose ids are positive.
     */
    public long getRecordKeyId() {
        // For example, keyType 1 and keyID 5 give (1 << 16) | 5 = 65541, so the id is -65542. The
        // -1 keeps keyType 0 with keyID 0 at -1 rather than 0. Ids stay distinct only while keyID
        // runs from 0 to 65535.
        return -(((long) keyType << 16) | keyID) - 1;
    }

    /**
     * The weekdays of timeICtl as seven 0/1 flags, in the day order of timeICtl.
     */
    public int[] getTimeICtlIntArr() {
        // The length follows whatever stringToWeekdays returns, one flag per entry.
        Boolean[] weekdays = DeviceKeyUtils.stringToWeekdays(timeICtl);
        int[] flags = new int[weekdays.length];
        for (int i = 0; i < weekdays.length; i++) {
            flags[i] = weekdays[i] ? 1 : 0;
        }
        return flags;
    }

    /**
     * Takes the rule that the lock reports for this key.
     */
    public void setDeviceKeyAuthData(DeviceKeyAuth auth) {
        // The auth's own keyID is not compared with this key's keyID. The auth's counts and
        // timeICtl are copied even when they were never set.
        authId = auth.getAuthId();
        keyAuthType = auth.getKeyAuthType();
        timeStart = auth.getTimeStart();
        timeEnd = auth.getTimeEnd();
        timeICtl = auth.getTimeICtl();
        openLockCnt = auth.getOpenLockCnt();
        openLockCntUsed = auth.getOpenLockCntUsed();
    }

    /**
     * Sets the status that the key's rule gives it when it is not frozen: normal, used up or
     * expired.
     */
    public void setUnfreezeStatus() {
        // Only FOREVER counts as having no limit; TIMELIMIT and CYCLE are both passed as limited.
        // FOREVER must therefore keep ordinal 0.
        keyStatus = DeviceKeyUtils.getKeyStatus(keyAuthType != EnumCollection.DeviceKeyAuthType.FOREVER.ordinal(),
                timeICtl, timeEnd, openLockCnt, openLockCntUsed);
    }

    /**
     * The same key of the same lock (the table's key): the lock's copy and the server's copy of a
     * key are equal, whatever else they hold.
     */
    @Override
    public boolean equals(Object o) {
        // Name, type and rule fields are ignored here. Keep equals and hashCode on the same two
        // fields, or keys will go missing from hash sets.
        return o instanceof DeviceKey && ((DeviceKey) o).keyID == keyID && ((DeviceKey) o).lockID == lockID;
    }

    @Override
    public int hashCode() {
        // This folds both halves of lockID into the hash, as Long.hashCode does.
        return 31 * keyID + (int) (lockID ^ (lockID >>> 32));
    }

    // Fields are read in exactly the order writeToParcel writes them; a change to one side must be
    // made to both.
    protected DeviceKey(Parcel in) {
        deviceId = in.readLong();
        keyID = in.readInt();
        name = in.readString();
        keyType = in.readInt();
        keyCfg = in.readInt();
        keyInId = in.readInt();
        isAuthKey = in.readInt();
        keyStatus = in.readInt();
        keyAuthType = in.readInt();
        authId = in.readInt();
        openLockCnt = in.readInt();
        timeICtl = in.readString();
        timeStart = in.readLong();
        timeEnd = in.readLong();
        openLockCntUsed = in.readInt();
        lockID = in.readLong();
        isAdmin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeLong(deviceId);
        dest.writeInt(keyID);
        dest.writeString(name);
        dest.writeInt(keyType);
        dest.writeInt(keyCfg);
        dest.writeInt(keyInId);
        dest.writeInt(isAuthKey);
        dest.writeInt(keyStatus);
        dest.writeInt(keyAuthType);
        dest.writeInt(authId);
        dest.writeInt(openLockCnt);
        dest.writeString(timeICtl);
        dest.writeLong(timeStart);
        dest.writeLong(timeEnd);
        dest.writeInt(openLockCntUsed);
        dest.writeLong(lockID);
        dest.writeInt(isAdmin);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    public static final Creator<DeviceKey> CREATOR = new Creator<DeviceKey>() {
        @Override
        public DeviceKey createFromParcel(Parcel in) {
            return new DeviceKey(in);
        }

        @Override
        public DeviceKey[] newArray(int size) {
            return new DeviceKey[size];
        }
    };
}

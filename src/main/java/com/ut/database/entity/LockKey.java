/*
 * Keeps one lock as a row of the lockkey table and carries it between Android components as a
 * Parcelable. Stored values go in and out through plain accessors. The four display texts are
 * worked out later from the keyStatus, type, ruleType and electric values current at that moment,
 * by setStatusStr, setLockTypeStr, setKeyTypeStr and setElectricityStr. The Parcel constructor and
 * writeToParcel move the stored fields in one shared order, with innerList as a typed list and
 * isScan as a single byte. The display texts are not in the parcel, so a copy rebuilt through
 * CREATOR has them null until those setters run again.
 */
package com.ut.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * A lock as the current user holds it: the lock, the user's key on it and the lock's settings.
 * The *Str fields are display texts filled from resources before the lock is shown; they are not
 * stored.
 */
@Entity(tableName = "lockkey", indices = {@Index("name"), @Index("mac"), @Index("groupId")})
public class LockKey implements Parcelable {
    // Room needs a non-null key, but the no-arg constructor leaves id null, so setId has to be
    // called before the row is inserted.
    @NonNull
    @PrimaryKey
    private String id;
    private String name;
    private int status;
    // Used as the index into the texts given to setStatusStr, and as the only input to isKeyValid.
    private int keyStatus;
    private String modelNum;
    private long groupId;
    private int userType;
    // Counts from 1, because setKeyTypeStr looks up its text at ruleType - 1; a value of 0 or less
    // finds no text.
    private int ruleType;
    // Turned into a percentage text by setElectricityStr; no range is enforced here, so any int is
    // shown as given.
    private int electric;
    // Used as the index into the texts given to setLockTypeStr.
    private int type;
    private String mac;
    private String blueKey;
    private String latitude;
    private String adminPwd;
    private long createTime;
    private String lockVersion;
    private long initTime;
    private String longitude;
    private String flowNo;
    private int encryptType;
    private String encryptKey;
    private long keyId;
    private int isInOrg;
    private int innerType;
    private String manufacturer;
    private int openVal;
    private int beeper;
    private int doorBell;
    private int volume;
    private int pryVal;
    private int alarmVol;
    private String communicationVersion;
    private int appType;
    private int canOpen;
    private String startTime;
    private String endTime;
    private String startTimeRange;
    private String endTimeRange;
    private String weeks;
    private String totalNum;
    private String availNum;
    private long orgId;
    private String orgName;
    private String deviceId;
    private int offlineOpen;
    private int cardBlackListVer;
    // Only the value 1 makes isSupportCard return true.
    private int cardSupport;
    private String classifyKeyTypes;
    private int cardEnable;
    private String calibrated;
    private String delayTime;
    // Parceled as a typed list of IndustryLockMsg; a null list goes out with a size of -1 and
    // comes back as null.
    private List<IndustryLockMsg> innerList;
    // Parceled as one byte, 1 for true and 0 for false.
    private boolean isScan;
    // Room ignores this field and the three display texts below it, and writeToParcel leaves them
    // out, so they exist only on the instance whose setters filled them.
    @Ignore
    private String statusStr;
    @Ignore
    private String lockTypeStr;
    @Ignore
    private String keyTypeStr;
    @Ignore
    private String electricityStr;

    // Every field starts at its Java default: numbers are 0, strings and innerList are null, and
    // isScan is false.
    public LockKey() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    // statusStr is not worked out again here, so setStatusStr has to run after a change or the old
    // text stays.
    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRuleType() {
        return ruleType;
    }

    // keyTypeStr is not kept in step; call setKeyTypeStr again after changing the rule code.
    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getElectric() {
        return electric;
    }

    // electricityStr is not updated here; setElectricityStr has to run again to show the new
    // value.
    public void setElectric(int electric) {
        this.electric = electric;
    }

    public int getType() {
        return type;
    }

    // lockTypeStr keeps its old text until setLockTypeStr runs again.
    public void setType(int type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBlueKey() {
        return blueKey;
    }

    public void setBlueKey(String blueKey) {
        this.blueKey = blueKey;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public int getIsInOrg() {
        return isInOrg;
    }

    public void setIsInOrg(int isInOrg) {
        this.isInOrg = isInOrg;
    }

    public int getInnerType() {
        return innerType;
    }

    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getOpenVal() {
        return openVal;
    }

    public void setOpenVal(int openVal) {
        this.openVal = openVal;
    }

    public int getBeeper() {
        return beeper;
    }

    public void setBeeper(int beeper) {
        this.beeper = beeper;
    }

    public int getDoorBell() {
        return doorBell;
    }

    public void setDoorBell(int doorBell) {
        this.doorBell = doorBell;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getPryVal() {
        return pryVal;
    }

    public void setPryVal(int pryVal) {
        this.pryVal = pryVal;
    }

    public int getAlarmVol() {
        return alarmVol;
    }

    public void setAlarmVol(int alarmVol) {
        this.alarmVol = alarmVol;
    }

    public String getCommunicationVersion() {
        return communicationVersion;
    }

    public void setCommunicationVersion(String communicationVersion) {
        this.communicationVersion = communicationVersion;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getCanOpen() {
        return canOpen;
    }

    public void setCanOpen(int canOpen) {
        this.canOpen = canOpen;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeRange() {
        return startTimeRange;
    }

    public void setStartTimeRange(String startTimeRange) {
        this.startTimeRange = startTimeRange;
    }

    public String getEndTimeRange() {
        return endTimeRange;
    }

    public void setEndTimeRange(String endTimeRange) {
        this.endTimeRange = endTimeRange;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getAvailNum() {
        return availNum;
    }

    public void setAvailNum(String availNum) {
        this.availNum = availNum;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getOfflineOpen() {
        return offlineOpen;
    }

    public void setOfflineOpen(int offlineOpen) {
        this.offlineOpen = offlineOpen;
    }

    public int getCardBlackListVer() {
        return cardBlackListVer;
    }

    public void setCardBlackListVer(int cardBlackListVer) {
        this.cardBlackListVer = cardBlackListVer;
    }

    public int getCardSupport() {
        return cardSupport;
    }

    public void setCardSupport(int cardSupport) {
        this.cardSupport = cardSupport;
    }

    public String getClassifyKeyTypes() {
        return classifyKeyTypes;
    }

    public void setClassifyKeyTypes(String classifyKeyTypes) {
        this.classifyKeyTypes = classifyKeyTypes;
    }

    public int getCardEnable() {
        return cardEnable;
    }

    public void setCardEnable(int cardEnable) {
        this.cardEnable = cardEnable;
    }

    public String getCalibrated() {
        return calibrated;
    }

    public void setCalibrated(String calibrated) {
        this.calibrated = calibrated;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public List<IndustryLockMsg> getInnerList() {
        return innerList;
    }

    public void setInnerList(List<IndustryLockMsg> innerList) {
        this.innerList = innerList;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean isScan) {
        this.isScan = isScan;
    }

    /**
     * Whether the user's key may open and manage the lock now.
     */
    public boolean isKeyValid() {
        // The answer rests on keyStatus alone; the rule itself lives in EnumCollection.KeyStatus.
        return EnumCollection.KeyStatus.isKeyValid(keyStatus);
    }

    public boolean isSupportCard() {
        // Any value other than 1, including the default 0, counts as no card support.
        return cardSupport == 1;
    }

    /**
     * Takes the key status texts, indexed by keyStatus.
     */
    public void setStatusStr(String[] statusTexts) {
        // With texts {a, b, c}, a keyStatus of 2 gives c; a negative keyStatus or one of 3 or more
        // leaves statusStr null instead of throwing.
        statusStr = textAt(statusTexts, keyStatus);
    }

    /**
     * Takes the lock type texts, indexed by the lock type code.
     */
    public void setLockTypeStr(String[] lockTypeTexts) {
        // Follows the same bounds rule as the status text, so a type of 0 picks the first text and
        // an unknown type gives null.
        lockTypeStr = textAt(lockTypeTexts, type);
    }

    /**
     * Takes the key rule texts in rule code order, codes counting from 1.
     */
    public void setKeyTypeStr(String[] keyTypeTexts) {
        // A ruleType of 1 maps to index 0 and a ruleType of 3 maps to index 2; the default
        // ruleType 0 maps to -1 and gives null.
        keyTypeStr = textAt(keyTypeTexts, ruleType - 1);
    }

    public String getKeyTypeStr() {
        return keyTypeStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getLockTypeStr() {
        return lockTypeStr;
    }

    public String getElectricityStr() {
        return electricityStr;
    }

    public void setElectricityStr() {
        // Joins the current electric value with a percent sign, so 60 gives "60%" and a negative
        // value is shown as it is.
        electricityStr = electric + "%";
    }

    private static String textAt(String[] texts, int index) {
        // Both ends are checked, so an unknown code gives null instead of an
        // ArrayIndexOutOfBoundsException; the array itself must not be null, because its length is
        // read.
        return index >= 0 && index < texts.length ? texts[index] : null;
    }

    // Reads the values in exactly the order writeToParcel writes them. A Parcel carries no field
    // names, so adding, removing or moving a field on one side only shifts every later value into
    // the wrong field.
    protected LockKey(Parcel in) {
        id = in.readString();
        name = in.readString();
        status = in.readInt();
        keyStatus = in.readInt();
        modelNum = in.readString();
        groupId = in.readLong();
        userType = in.readInt();
        ruleType = in.readInt();
        electric = in.readInt();
        type = in.readInt();
        mac = in.readString();
        blueKey = in.readString();
        latitude = in.readString();
        adminPwd = in.readString();
        createTime = in.readLong();
        lockVersion = in.readString();
        initTime = in.readLong();
        longitude = in.readString();
        flowNo = in.readString();
        encryptType = in.readInt();
        encryptKey = in.readString();
        keyId = in.readLong();
        isInOrg = in.readInt();
        innerType = in.readInt();
        manufacturer = in.readString();
        openVal = in.readInt();
        beeper = in.readInt();
        doorBell = in.readInt();
        volume = in.readInt();
        pryVal = in.readInt();
        alarmVol = in.readInt();
        communicationVersion = in.readString();
        appType = in.readInt();
        canOpen = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        startTimeRange = in.readString();
        endTimeRange = in.readString();
        weeks = in.readString();
        totalNum = in.readString();
        availNum = in.readString();
        orgId = in.readLong();
        orgName = in.readString();
        deviceId = in.readString();
        offlineOpen = in.readInt();
        cardBlackListVer = in.readInt();
        cardSupport = in.readInt();
        classifyKeyTypes = in.readString();
        cardEnable = in.readInt();
        calibrated = in.readString();
        delayTime = in.readString();
        // Rebuilds each element with IndustryLockMsg.CREATOR, which pairs with the writeTypedList
        // call in writeToParcel.
        innerList = in.createTypedArrayList(IndustryLockMsg.CREATOR);
        // Any non-zero byte reads back as true.
        isScan = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, so both lists have to
        // change together.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeInt(keyStatus);
        dest.writeString(modelNum);
        dest.writeLong(groupId);
        dest.writeInt(userType);
        dest.writeInt(ruleType);
        dest.writeInt(electric);
        dest.writeInt(type);
        dest.writeString(mac);
        dest.writeString(blueKey);
        dest.writeString(latitude);
        dest.writeString(adminPwd);
        dest.writeLong(createTime);
        dest.writeString(lockVersion);
        dest.writeLong(initTime);
        dest.writeString(longitude);
        dest.writeString(flowNo);
        dest.writeInt(encryptType);
        dest.writeString(encryptKey);
        dest.writeLong(keyId);
        dest.writeInt(isInOrg);
        dest.writeInt(innerType);
        dest.writeString(manufacturer);
        dest.writeInt(openVal);
        dest.writeInt(beeper);
        dest.writeInt(doorBell);
        dest.writeInt(volume);
        dest.writeInt(pryVal);
        dest.writeInt(alarmVol);
        dest.writeString(communicationVersion);
        dest.writeInt(appType);
        dest.writeInt(canOpen);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startTimeRange);
        dest.writeString(endTimeRange);
        dest.writeString(weeks);
        dest.writeString(totalNum);
        dest.writeString(availNum);
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeString(deviceId);
        dest.writeInt(offlineOpen);
        dest.writeInt(cardBlackListVer);
        dest.writeInt(cardSupport);
        dest.writeString(classifyKeyTypes);
        dest.writeInt(cardEnable);
        dest.writeString(calibrated);
        dest.writeString(delayTime);
        // Writes the list size and then each element, which matches createTypedArrayList on the
        // reading side.
        dest.writeTypedList(innerList);
        dest.writeByte((byte) (isScan ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    // Android uses this to rebuild a LockKey from a Parcel, through the protected constructor, and
    // to make arrays of it.
    public static final Creator<LockKey> CREATOR = new Creator<LockKey>() {
        @Override
        public LockKey createFromParcel(Parcel in) {
            return new LockKey(in);
        }

        @Override
        public LockKey[] newArray(int size) {
            return new LockKey[size];
        }
    };
}

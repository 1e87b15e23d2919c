/*
 * Describes a card as a Room row keyed by its logical card number, and lets the same object travel
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel move the
 * same sixteen fields in the same order and with the same types, so the two must be changed
 * together or values land in the wrong fields. Two checks turn the integer state fields into
 * booleans: whether the card is reported lost and whether it still needs syncing. The encryption
 * type is kept as a string and parsed to an int only on request.
 */
package com.ut.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class IoTCard implements Parcelable {

    /**
     * 逻辑卡号
     */
    @NonNull
    @PrimaryKey
    private String logicalCardNo;
    /**
     * 管理员密码
     */
    private String adminPwd;
    /**
     * 卡片昵称
     */
    private String cardName;
    /**
     * Defaults to 0, so a card whose creation time was never set reads as 0 rather than a real
     * time.
     */
    private long createTime = 0;
    /**
     * 通信版本
     */
    private String communicationVersion;
    /**
     * 蓝牙key版本
     */
    private String blueKey;
    /**
     * 软件版本
     */
    private String cardVersion;
    /**
     * 蓝牙MAC地址
     */
    private String bleMac;
    //是否同步到服务器
    private int hasSync = 1;
    private int appType;
    //物理卡号
    private String rfid;
    //密钥
    private String encryptKey;
    private String encryptType;
    //这张卡片现在的状态
    // 保存 1   挂失 2
    private int type = 1;
    //同步服务器的时间
    private long syncTime;
    private int electric;

    public int getElectric() {
        return electric;
    }
    public void setElectric(int electric) {
        this.electric = electric;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public int getAppType() {
        return appType;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getBlueKey() {
        return blueKey;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public String getCommunicationVersion() {
        return communicationVersion;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * Null or empty returns 0 without parsing; otherwise the string must be a plain decimal
     * integer, e.g. "2" gives 2, while "2 " or "A" makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getEncryptTypeToInt() {
        if (encryptType == null || encryptType.length() == 0) return 0;
        int encryptTypeInt = Integer.parseInt(encryptType);
        return encryptTypeInt;
    }

    public int getHasSync() {
        return hasSync;
    }

    public String getLogicalCardNo() {
        return logicalCardNo;
    }

    public String getRfid() {
        return rfid;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public int getType() {
        return type;
    }

    //    是否挂失
    public boolean isHadLoss() {

        // Only a type of exactly 2 counts as lost; 1 or any other value returns false.
        if (type == 2) {
            return true;
        } else {return false;}

    }

    //    是否需要同步
    public boolean isHadNeedSync() {

        // Both fields must equal 1: a new card with the defaults hasSync 1 and type 1 returns
        // true, while a lost card with type 2 returns false even if hasSync is 1.
        if ((hasSync == 1 && type == 1)) {
            return true;
        } else {return false;}
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setBlueKey(String blueKey) {
        this.blueKey = blueKey;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public void setCommunicationVersion(String communicationVersion) {
        this.communicationVersion = communicationVersion;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public void setHasSync(int hasSync) {
        this.hasSync = hasSync;
    }

    public void setLogicalCardNo(String logicalCardNo) {
        this.logicalCardNo = logicalCardNo;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEncryptType() {
        return encryptType;
    }

    @Override
    public String toString() {
        // electric is the only field not printed.
        return "IoTCard{" +
                "logicalCardNo='" + logicalCardNo + '\'' +
                ", adminPwd='" + adminPwd + '\'' +
                ", cardName='" + cardName + '\'' +
                ", createTime=" + createTime +
                ", communicationVersion='" + communicationVersion + '\'' +
                ", appType=" + appType +
                ", blueKey='" + blueKey + '\'' +
                ", cardVersion='" + cardVersion + '\'' +
                ", rfid='" + rfid + '\'' +
                ", encryptKey='" + encryptKey + '\'' +
                ", encryptType=" + encryptType +
                ", bleMac='" + bleMac + '\'' +
                ", hasSync=" + hasSync +
                ", type=" + type +
                ", syncTime=" + syncTime +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field means inserting its read and
     * its write at the same position in both.
     */
    protected IoTCard(Parcel in) {
        logicalCardNo = in.readString();
        adminPwd = in.readString();
        cardName = in.readString();
        createTime = in.readLong();
        communicationVersion = in.readString();
        appType = in.readInt();
        blueKey = in.readString();
        cardVersion = in.readString();
        rfid = in.readString();
        encryptKey = in.readString();
        encryptType = in.readString();
        bleMac = in.readString();
        hasSync = in.readInt();
        type = in.readInt();
        syncTime = in.readLong();
        electric = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild IoTCard objects and arrays
     * from a Parcel.
     */
    public static final Creator<IoTCard> CREATOR = new Creator<IoTCard>() {
        @Override
        public IoTCard createFromParcel(Parcel in) {
            return new IoTCard(in);
        }

        @Override
        public IoTCard[] newArray(int size) {
            return new IoTCard[size];
        }
    };

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this no-argument
     * constructor is what lets instances be built empty and filled through setters.
     */
    public IoTCard () {
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and numbers, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so string fields that
        // were never set survive the round trip unchanged.
        dest.writeString(logicalCardNo);
        dest.writeString(adminPwd);
        dest.writeString(cardName);
        dest.writeLong(createTime);
        dest.writeString(communicationVersion);
        dest.writeInt(appType);
        dest.writeString(blueKey);
        dest.writeString(cardVersion);
        dest.writeString(rfid);
        dest.writeString(encryptKey);
        dest.writeString(encryptType);
        dest.writeString(bleMac);
        dest.writeInt(hasSync);
        dest.writeInt(type);
        dest.writeLong(syncTime);
        dest.writeInt(electric);
    }
}

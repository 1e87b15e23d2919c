/*
 * Holds the summary of a panel linked to a lock control as plain fields with getters and setters,
 * and lets an instance be passed between Android components inside a Parcel. writeToParcel writes
 * twelve fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two lists must always be changed together. The
 * selection flag is never written, so a copy rebuilt from a Parcel starts unselected.
 */
package com.ut.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 锁控关联面板概要
 */
public class AssociatedPanel implements Parcelable {

    /**
     * 添加面板时的方式
     */
    private int appType;
    private String blueKey;
    private String encryptKey;
    /**
     * 加密方式
     */
    private int encryptType;

    /**
     * panel名字
     */
    private String name;
    /**
     * panel id
     */
    private long id;
    /**
     * panelNo 唯一标识
     */
    private String flowNo;
    /**
     * 面板类型
     */
    private int type;
    /**
     * panel mac
     */
    private String mac;
    /**
     * 面板固件版本号
     */
    private String lockVersion;
    /**
     * 面板通信版本号
     */
    private String communicationVersion;
    /**
     * 面板在线状态
     */
    private int panelStatus = 0;
    /**
     * 是否选中
     */
    private boolean isSelected = false;

    /**
     * Leaves every string field null and every numeric field zero, with panelStatus at 0 and
     * isSelected at false, until the setters fill them in.
     */
    public AssociatedPanel() {
    }

    public int getAppType() {
        return appType;
    }

    public String getBlueKey() {
        return blueKey;
    }

    public String getCommunicationVersion() {
        return communicationVersion;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public long getId() {
        return id;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getPanelStatus() {
        return panelStatus;
    }

    public int getType() {
        return type;
    }

    /**
     * The selection flag lives only in memory: writeToParcel skips it and toString leaves it out,
     * so it reverts to false on any instance rebuilt from a Parcel.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setBlueKey(String blueKey) {
        this.blueKey = blueKey;
    }

    public void setCommunicationVersion(String communicationVersion) {
        this.communicationVersion = communicationVersion;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any int is stored as given, because no range of status values is checked here.
     */
    public void setPanelStatus(int panelStatus) {
        this.panelStatus = panelStatus;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints twelve fields, the same ones that are parcelled, and leaves out isSelected.
        return "AssociatedPanel{" +
                "appType=" + appType +
                ", blueKey='" + blueKey + '\'' +
                ", encryptKey='" + encryptKey + '\'' +
                ", encryptType='" + encryptType + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", flowNo='" + flowNo + '\'' +
                ", type=" + type +
                ", mac='" + mac + '\'' +
                ", lockVersion='" + lockVersion + '\'' +
                ", communicationVersion='" + communicationVersion + '\'' +
                ", panelStatus=" + panelStatus +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries only ints, longs and strings and no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in this sequence: int, string, string, int, string, long, string,
        // int, string, string, string, int. The Parcel constructor reads them positionally, so
        // inserting or reordering a write without doing the same there shifts every later field
        // onto the wrong value.
        dest.writeInt(this.appType);
        dest.writeString(this.blueKey);
        dest.writeString(this.encryptKey);
        dest.writeInt(this.encryptType);
        dest.writeString(this.name);
        dest.writeLong(this.id);
        dest.writeString(this.flowNo);
        dest.writeInt(this.type);
        dest.writeString(this.mac);
        dest.writeString(this.lockVersion);
        dest.writeString(this.communicationVersion);
        dest.writeInt(this.panelStatus);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; a string written as
     * null comes back null, and isSelected is not read, so it keeps its initializer value false.
     */
    protected AssociatedPanel(Parcel in) {
        this.appType = in.readInt();
        this.blueKey = in.readString();
        this.encryptKey = in.readString();
        this.encryptType = in.readInt();
        this.name = in.readString();
        this.id = in.readLong();
        this.flowNo = in.readString();
        this.type = in.readInt();
        this.mac = in.readString();
        this.lockVersion = in.readString();
        this.communicationVersion = in.readString();
        this.panelStatus = in.readInt();
    }

    /**
     * Android finds this static field by name when it rebuilds instances; createFromParcel hands
     * the Parcel to the protected constructor above.
     */
    public static final Creator<AssociatedPanel> CREATOR = new Creator<AssociatedPanel>() {
        @Override
        public AssociatedPanel createFromParcel(Parcel source) {
            return new AssociatedPanel(source);
        }

        @Override
        public AssociatedPanel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel code that
            // reads typed arrays.
            return new AssociatedPanel[size];
        }
    };
}

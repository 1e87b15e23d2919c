/*
 * Stores one electronic key as a Room row in the ut_key table, keyed by keyId, with plain getters
 * and setters for each column. Times and counts are kept as text. Display strings for the rule,
 * status and authorisation sit beside the raw codes they describe. The class is Serializable, so a
 * key and its list of cylinders can be passed whole, and Cloneable, where clone gives a shallow
 * copy. getTimeSimple trims a time of day for display and reads no field.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * An electronic key sent for a lock, as the key manager lists it.
 */
@Entity(tableName = "ut_key")
public class Key implements Serializable, Cloneable {
    /**
     * Room does not generate keyId, so each row needs a distinct id supplied by the caller.
     */
    @PrimaryKey
    private long keyId;
    private String userName;
    private String desc;
    /**
     * Kept as text and never parsed in this class.
     */
    private String startTime;
    private String endTime;
    private int ruleType;
    private int status;
    private String sendTime;
    private String receiveTime;
    private String mobile;
    private String keyName;
    private String weeks;
    private String sendUser;
    private String startTimeRange;
    private String endTimeRange;
    private String mac;
    private int userType;
    private String account;
    private int offlineOpen;
    /**
     * Display text stored alongside ruleType. The setters do not keep the two in step, so each
     * must be set on its own.
     */
    private String ruleTypeString;
    private int ruleTypeDrawableId;
    private String statusString;
    /**
     * Counts held as text, so comparing them as numbers needs parsing first.
     */
    private String totalNum;
    private String availNum;
    private int cardEnable;
    private String authorizedTypeString;
    /**
     * Shared, not copied, by clone. For Java serialization every entry is Serializable, but the
     * list's own class must be too.
     */
    private List<IndustryLockMsg> innerList;

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getOfflineOpen() {
        return offlineOpen;
    }

    public void setOfflineOpen(int offlineOpen) {
        this.offlineOpen = offlineOpen;
    }

    public String getRuleTypeString() {
        return ruleTypeString;
    }

    public void setRuleTypeString(String ruleTypeString) {
        this.ruleTypeString = ruleTypeString;
    }

    public int getRuleTypeDrawableId() {
        return ruleTypeDrawableId;
    }

    public void setRuleTypeDrawableId(int ruleTypeDrawableId) {
        this.ruleTypeDrawableId = ruleTypeDrawableId;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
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

    public int getCardEnable() {
        return cardEnable;
    }

    public void setCardEnable(int cardEnable) {
        this.cardEnable = cardEnable;
    }

    public String getAuthorizedTypeString() {
        return authorizedTypeString;
    }

    public void setAuthorizedTypeString(String authorizedTypeString) {
        this.authorizedTypeString = authorizedTypeString;
    }

    public List<IndustryLockMsg> getInnerList() {
        return innerList;
    }

    public void setInnerList(List<IndustryLockMsg> innerList) {
        this.innerList = innerList;
    }

    /**
     * A shallow copy: the copy shares innerList with this key.
     */
    @Override
    public Object clone() {
        // super.clone copies every field value, so strings and innerList are shared by reference.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; an AssertionError makes a broken
            // contract fail loudly rather than return null.
            throw new AssertionError(e);
        }
    }

    /**
     * The hours and minutes of a time of day such as "08:30:00", or the text itself when it holds
     * no seconds.
     */
    public String getTimeSimple(String time) {
        // Cuts any text longer than five characters to its first five, whatever its form:
        // "08:30:00" gives "08:30" and "123456" gives "12345", while "8:30" and null come back
        // unchanged.
        return time != null && time.length() > 5 ? time.substring(0, 5) : time;
    }
}

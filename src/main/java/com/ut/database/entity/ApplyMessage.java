/*
 * Holds one key request as a Room row, filled and read through plain getters and setters. Beside
 * the stored values it works out display values on each call. getApplyTimeStr formats applyTime,
 * getRuleTypeStr maps ruleType to a label through LockLabelMapper, and getCylinderCount counts
 * identifierList. getShowData hands back the same hint that getHint does. None of these values is
 * cached, so each reflects any later setter call.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ut.database.label.LockLabelMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A request from a user for a key to a lock.
 */
@Entity
public class ApplyMessage {
    /**
     * Room keys rows by id and does not generate it, so the caller supplies it.
     */
    @PrimaryKey
    private long id;
    private String url;
    private String hint;
    private String userName;
    private int keyType;
    private String lockType;
    private String status;
    private String lockName;
    /**
     * Milliseconds since the epoch, as getApplyTimeStr passes it straight to new Date.
     */
    private long applyTime;
    private String reason;
    private String headPic;
    private String mobile;
    private int ruleType;
    private String mac;
    private int statusCode;
    private String account;
    private String applyUserName;
    /**
     * May be null; getCylinderCount reads null as no cylinders.
     */
    private List<ApplyMessageCylinder> identifierList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public List<ApplyMessageCylinder> getIdentifierList() {
        return identifierList;
    }

    public void setIdentifierList(List<ApplyMessageCylinder> identifierList) {
        this.identifierList = identifierList;
    }

    /**
     * The time of the request, such as "2024/05/01 09:30".
     */
    public String getApplyTimeStr() {
        // A new SimpleDateFormat is built on each call because one instance is not safe to share
        // across threads. It uses the device's locale and time zone, so applyTime 0 shows as
        // 1970/01/01 00:00 only in a UTC zone.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(applyTime));
    }

    public String getRuleTypeStr() {
        // The label comes from LockLabelMapper for the numeric rule code; this entity keeps no
        // text of its own for it.
        return LockLabelMapper.getKeyRuleLabel(ruleType);
    }

    /**
     * The number of lock cylinders that the request is for.
     */
    public int getCylinderCount() {
        // Null counts as 0, so callers need no check; a list of three entries gives 3.
        return identifierList == null ? 0 : identifierList.size();
    }

    /**
     * The text that the server gives to show with the request.
     */
    public String getShowData() {
        // Same value as getHint, so a setHint call changes both.
        return hint;
    }
}

/*
 * Carries one key rule read from a lock until DeviceKey.setDeviceKeyAuthData copies all its values
 * but keyID into a DeviceKey. The constructor fixes the id, key, validity and rule type; only the
 * weekdays and open counts can change afterwards.
 */
package com.ut.database.entity;

/**
 * The rule that the lock keeps for one of its keys: its validity, weekdays and open count.
 */
public class DeviceKeyAuth {
    private int authId;
    /**
     * The key this rule belongs to; DeviceKey does not copy it.
     */
    private int keyID;
    private long timeStart;
    private long timeEnd;
    private int keyAuthType;
    private String timeICtl;
    private int openLockCnt;
    private int openLockCntUsed;

    /**
     * Until their setters run, timeICtl stays null and both open counts stay 0, and DeviceKey
     * copies them as they are.
     */
    public DeviceKeyAuth(int authId, int keyID, long timeStart, long timeEnd, int keyAuthType) {
        this.authId = authId;
        this.keyID = keyID;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.keyAuthType = keyAuthType;
    }

    public int getAuthId() {
        return authId;
    }

    public int getKeyID() {
        return keyID;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public int getKeyAuthType() {
        return keyAuthType;
    }

    public String getTimeICtl() {
        return timeICtl;
    }

    public void setTimeICtl(String timeICtl) {
        this.timeICtl = timeICtl;
    }

    public int getOpenLockCnt() {
        return openLockCnt;
    }

    public void setOpenLockCnt(int openLockCnt) {
        this.openLockCnt = openLockCnt;
    }

    public int getOpenLockCntUsed() {
        return openLockCntUsed;
    }

    public void setOpenLockCntUsed(int openLockCntUsed) {
        this.openLockCntUsed = openLockCntUsed;
    }
}

/*
 * Holds an authorization ID with its unlock limit and its count of unlocks used, as plain mutable
 * ints; toString prints each on its own line.
 */
package com.ut.unilink.model;

/**
 * 开锁额度
 */
public class UnlockQuota {

    private int authId;
    private int unlockLimit;  //开锁总数
    private int unlockedCount; // 已开锁次数

    public int getUnlockLimit() {
        return unlockLimit;
    }

    public int getAuthId() {
        return authId;
    }

    public int getUnlockedCount() {
        return unlockedCount;
    }

    public void setUnlockLimit(int unlockLimit) {
        this.unlockLimit = unlockLimit;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    /**
     * Nothing ties this count to unlockLimit, so it may exceed the limit.
     */
    public void setUnlockedCount(int unlockedCount) {
        this.unlockedCount = unlockedCount;
    }

    @Override
    public String toString() {
        return "授权ID:" + authId + "\n" + "开锁限制次数:" + unlockLimit + "\n" + "已开锁次数:" + unlockedCount;
    }
}

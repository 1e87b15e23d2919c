package com.ut.database.entity;

/**
 * A user's key to an industry lock cylinder, as one page of the server list holds it.
 */
public class InnerKeyPage {
    private long lockInnerUserRelId;
    /**
     * choose is a plain field, unlike IndustryLockMsg's transient one. It starts false.
     */
    private boolean choose;

    public long getLockInnerUserRelId() {
        return lockInnerUserRelId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}

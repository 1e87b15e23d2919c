/*
 * Keeps a card's name, mac, mobile and bind code, and answers whether the card is still unbound.
 */
package com.ut.database.entity;

/**
 * An IoT card found by a scan, as the server describes it.
 */
public class IoTCardFound {
    private String name;
    private String bleMac;
    private String userMobile;
    private int bindStatus;

    public void setName(String name) {
        this.name = name;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * True only when bindStatus is 0, the UNBIND ordinal; 1, HASBIND, or any other code gives
     * false.
     */
    public boolean isUnbindStatus() {
        return bindStatus == EnumCollection.BindStatus.UNBIND.ordinal();
    }
}

/*
 * Holds device settings as plain mutable fields: four booleans for lock enablement, alarm, tamper
 * and silent mode, plus an integer count and level.
 */
package com.ut.unilink.model;

public class DeviceSettings {

    private boolean lockEnabled;

    private boolean alarm;

    /**
     * No setter checks a range, so any int is stored as given for count and level.
     */
    private int count;

    private boolean tamper;

    private boolean silent;

    private int level;

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public boolean isTamper() {
        return tamper;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setTamper(boolean tamper) {
        this.tamper = tamper;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

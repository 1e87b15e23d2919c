package com.ut.module_lock.entity;

/**
 * The outcome of switching a lock setting: the state the switch shows and whether the change was
 * applied.
 */
public class LockStatus {
    /**
     * The state the switch should show, whether or not success is true.
     */
    public final boolean open;
    public final boolean success;

    public LockStatus(boolean open, boolean success) {
        this.open = open;
        this.success = success;
    }
}

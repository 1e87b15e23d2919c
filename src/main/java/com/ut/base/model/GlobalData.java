package com.ut.base.model;

/** What one screen leaves for the next of the admin handover. */
public class GlobalData {
    /**
     * Created once per process. The fields are plain and unsynchronized, and they are lost when
     * the process dies.
     */
    private static final GlobalData instance = new GlobalData();

    /** Which handover the receiver screen's tip is for. */
    public int changeLockOrKey;

    /** The MACs of the locks handed over, comma-separated. */
    public String changeLockMacs;

    public static GlobalData getInstance() {
        return instance;
    }
}

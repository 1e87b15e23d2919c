package com.ut.database.entity;

/**
 * One entry of a lock's card blacklist.
 */
public class MsBean {
    /**
     * The only field. It has no setter and stays null unless filled.
     */
    private String m;

    public String getM() {
        return m;
    }
}

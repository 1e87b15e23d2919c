package com.ut.database.entity;

/**
 * A fault that can be reported for a lock.
 */
public class Failure {
    /**
     * There are no setters or constructor, so these fields stay null unless set by reflection. The
     * id is text, not a number.
     */
    private String id;
    private String faultCode;
    private String faultName;

    public String getId() {
        return id;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public String getFaultName() {
        return faultName;
    }
}

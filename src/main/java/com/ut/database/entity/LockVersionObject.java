/*
 * Holds the version strings of one device and has no behavior of its own. It carries no Room
 * annotation and does not implement Parcelable, so it is neither a table row nor a parcel by
 * itself.
 */
package com.ut.database.entity;

/**
 * Firmware and protocol versions of a lock or card, kept as JSON in its communicationVersion.
 */
public class LockVersionObject {
    /**
     * Two CPUs, 0 and 1, each carry an application version and a boot version, four strings in
     * all, next to protocolVersion.
     */
    private String cpu0AppVersion;
    private String cpu1AppVersion;
    private String cpu0BootVersion;
    private String cpu1BootVersion;
    private String protocolVersion;

    public String getCpu0AppVersion() {
        return cpu0AppVersion;
    }

    public void setCpu0AppVersion(String cpu0AppVersion) {
        this.cpu0AppVersion = cpu0AppVersion;
    }

    public String getCpu1AppVersion() {
        return cpu1AppVersion;
    }

    public void setCpu1AppVersion(String cpu1AppVersion) {
        this.cpu1AppVersion = cpu1AppVersion;
    }

    public String getCpu0BootVersion() {
        return cpu0BootVersion;
    }

    public void setCpu0BootVersion(String cpu0BootVersion) {
        this.cpu0BootVersion = cpu0BootVersion;
    }

    public void setCpu1BootVersion(String cpu1BootVersion) {
        this.cpu1BootVersion = cpu1BootVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }
}

package com.example.entity.entity;

/**
 * One firmware release offered by the version service: the firmware type, its version and where
 * the file is downloaded from.
 */
public class FirmwareVersionInfo {
    private int typeId;
    private String version;
    private String fileUrl;

    public int getTypeId() {
        return typeId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * This is the only setter; the other fields come only from the reply as Gson reads it.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}

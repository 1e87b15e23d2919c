/*
 * Plain holder, not a Room table, for a lock id, a password and a password id, all strings.
 */
package com.ut.database.entity;

/**
 * 临时密码数据
 */
public class TempPwdData {
    private String lockId;
    private String password;
    private String passwordId;

    public String getLockId() {
        return lockId;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordId() {
        return passwordId;
    }

    public void setLockId(final String lockId) {
        this.lockId = lockId;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPasswordId(final String passwordId) {
        this.passwordId = passwordId;
    }

    /**
     * Prints all three fields with the password included, e.g. TempPwdData{lockId='7',
     * password='1234', passwordId='9'}; null fields print as null.
     */
    @Override
    public String toString() {
        return "TempPwdData{" +
                "lockId='" + lockId + '\'' +
                ", password='" + password + '\'' +
                ", passwordId='" + passwordId + '\'' +
                '}';
    }
}

/*
 * Holds one offline lock password entry as a plain bean whose identity in equals and hashing rests
 * only on its creation time, so two records with different passwords but the same createTime count
 * as equal.
 */
package com.ut.database.entity;

import java.util.Objects;

//线下密码表
public class LockOfflinePasswordRecord
{
    private                 String password;
    /**
     * Mutable through setCreateTime, so changing it alters hashCode for a record already placed in
     * a hash-based collection.
     */
    private                 long   createTime;
    private         String validDuration;

    public long getCreateTime()
    {
        return createTime;
    }

    public String getPassword()
    {
        return password;
    }

    public String getValidDuration()
    {
        return validDuration;
    }


    @Override
    public int hashCode()
    {
        // Hashes createTime alone, matching equals; password and validDuration take no part.
        return Objects.hash(createTime);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Exact class comparison rather than instanceof, so a subclass instance never equals this
        // type even with the same createTime.
        if (null == obj || LockOfflinePasswordRecord.class != obj.getClass())
        {
            return false;
        }
        LockOfflinePasswordRecord bean = (LockOfflinePasswordRecord) obj;
        if (createTime != bean.createTime)
        {
            return false;
        }
        return true;
    }

    public void setCreateTime(final long createTime)
    {
        this.createTime = createTime;
    }

    public void setPassword(final String password)
    {
        this.password = password;
    }

    public void setValidDuration(final String validDuration)
    {
        this.validDuration = validDuration;
    }

    @Override
    public String toString()
    {
        // Prints all three fields, password included; a null string field appears inside the
        // quotes as null.
        return "LockOfflinePasswordRecord{" + "password='" + password + '\'' + ", createTime=" + createTime + ", validDuration='" + validDuration + '\'' + '}';
    }


}

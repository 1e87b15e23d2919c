package com.ut.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules that screens and the record sync rest on: extras, record matching, key status. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    @Test
    public void locksAndKeysTravelWholeInExtras() {
        LockKey lock = new LockKey();
        lock.setId("12");
        lock.setMac("AA:01");
        lock.setEncryptKey("0a0b");
        lock.setDelayTime("5");
        lock.setScan(true);
        lock.setInnerList(Collections.singletonList(new IndustryLockMsg()));
        LockKey lockCopy = reparcel(lock, LockKey.CREATOR);
        assertEquals("AA:01", lockCopy.getMac());
        assertEquals("5", lockCopy.getDelayTime());
        assertTrue(lockCopy.isScan());
        assertEquals(1, lockCopy.getInnerList().size());

        DeviceKey key = new DeviceKey(0, 3, "f", EnumCollection.DeviceKeyType.PASSWORD.ordinal(), 0x08, 2);
        key.setLockID(12);
        key.setIsAdmin(1);
        DeviceKey keyCopy = reparcel(key, DeviceKey.CREATOR);
        assertEquals(12, keyCopy.getLockID());
        assertEquals(1, keyCopy.getIsAdmin());
        assertTrue(keyCopy.isManage());
    }

    @Test
    public void recordsFromTheLockMatchTheirStoredCopies() {
        Record stored = record(1000);
        stored.setId(41);
        List<Record> fromLock = new ArrayList<>(Arrays.asList(record(1000), record(2000)));
        fromLock.removeAll(Collections.singletonList(stored));
        assertEquals(1, fromLock.size());
        assertEquals(2000, fromLock.get(0).getCreateTime());
    }

    @Test
    public void deviceKeyRecordsStayApartFromServerKeys() {
        // Records of keys in the lock are cached under negative key ids, apart from server keys.
        assertTrue(new DeviceKey(0, 0, "", 0, 0, 0).getRecordKeyId() < 0);
        assertFalse(new DeviceKey(0, 1, "", 1, 0, 0).getRecordKeyId() == new DeviceKey(0, 1, "", 2, 0, 0).getRecordKeyId());
    }

    @Test
    public void unfrozenKeyTakesTheStatusOfItsRule() {
        DeviceKey key = new DeviceKey(0, 1, "", 0, 0, 0);
        key.setKeyAuthType(EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal());
        key.setTimeEnd(System.currentTimeMillis() + 60_000);
        key.setOpenLockCnt(3);
        key.setOpenLockCntUsed(3);
        key.setUnfreezeStatus();
        assertEquals(EnumCollection.DeviceKeyStatus.INVALID.ordinal(), key.getKeyStatus());

        key.setKeyAuthType(EnumCollection.DeviceKeyAuthType.FOREVER.ordinal());
        key.setUnfreezeStatus();
        assertTrue(EnumCollection.DeviceKeyStatus.isNormal(key.getKeyStatus()));
    }

    private static Record record(long createTime) {
        Record record = new Record();
        record.setLockId(12);
        record.setKeyId(-5);
        record.setCreateTime(createTime);
        return record;
    }

    private static <T extends Parcelable> T reparcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}

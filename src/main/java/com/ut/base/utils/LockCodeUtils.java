/*
 * Derives lock protocol values from a numeric lock type, using the LockTypeUtils predicates and
 * EnumCollection lock types. getLockVersion separates smart locks from all other types.
 * buildLockCode packs one byte from the PacketType AES version bits, a per-family value and a
 * packet type placed in the high bits.
 */
package com.ut.base.utils;

import com.ut.database.entity.EnumCollection;
import com.ut.database.util.LockTypeUtils;
import com.ut.unilink.command2.PacketType;
import com.ut.unilink.util.ByteUtil;

/**
 * 类描述：锁码工具类
 */
public class LockCodeUtils {

    /**
     * 根据锁类型区分锁码
     */
    public static int getLockVersion(int type) {
        if (LockTypeUtils.isSmartLock(type)) {
            return 2;
        }
        return 1;
    }

    public static byte buildLockCode(int type) {
        int lockType;
        byte s;
        // Branches are checked from top to bottom, so a type that matches several predicates takes
        // the first; unmatched types fall back to UVW_VERSION with 0.
        if (LockTypeUtils.isSmartLock(type)) {//智能锁
            lockType = PacketType.UVW_VERSION;
            s = 0;
        } else if (type == EnumCollection.LockType.PADLOCK1.getType()
                || type == EnumCollection.LockType.PADLOCK4.getType()
                || type == EnumCollection.LockType.PADLOCK.getType()
                || type == EnumCollection.LockType.PADLOCK2.getType()
                || LockTypeUtils.isGlassOrDingLock(type)) {//挂锁 玻璃锁
            lockType = PacketType.NO_MOTOR;
            s = 10;
        } else if (LockTypeUtils.isOutdoorLock(type) || LockTypeUtils.isAutoLock(type)) {//通电门锁
            lockType = PacketType.NO_MOTOR;
            s = 10;
        } else if (LockTypeUtils.isHandleLock(type)) {//把手锁
            lockType = PacketType.NO_MOTOR;
            s = 5;
        } else if (LockTypeUtils.isBuckleLock(type)) {//签条
            lockType = PacketType.NO_MOTOR;
            s = 5;
        } else if (LockTypeUtils.isUShapedLock(type)||LockTypeUtils.isIndoorLock(type)||LockTypeUtils.isIndustryManageLock(type)||LockTypeUtils.isTypeCLock(type)||LockTypeUtils.isTypeC1Lock(type)) {//U型，室内锁
            lockType = PacketType.UVW_VERSION;
            s = 0;
        } else if (LockTypeUtils.isCabinetLock(type)) {//箱锁
            lockType = PacketType.NO_MOTOR;
            s = 5;
        } else {
            lockType = PacketType.UVW_VERSION;
            s = 0;
        }

        // Bits 0 to 7 taken from AES_VERSION form the base, then the family value is ORed in: 10
        // is binary 1010 and 5 is 0101.
        int lockCode = ByteUtil.getBits(0, 7, PacketType.AES_VERSION);
        // The byte cast sign-extends when bit 7 is set; the mask with 0xFF then restores a value
        // from 0 to 255 before the type is shifted in.
        lockCode = (byte) (lockCode | s);
        lockCode &= 0xFF;
        // 锁类型左移5位放入高位
        lockCode = lockCode | (lockType << 5);
        // The final cast keeps only the low 8 bits, so the shifted lock type keeps only its lowest
        // three bits, which land in bits 5 to 7.
        return (byte) lockCode;
    }

}

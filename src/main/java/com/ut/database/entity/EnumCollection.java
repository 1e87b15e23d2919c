package com.ut.database.entity;

/**
 * Codes shared by the app, the server and the lock. Most are stored and compared as enum
 * ordinals, so the declaration order of each enum is part of its meaning; LockType alone carries
 * an explicit type code.
 */
public class EnumCollection {

    /**
     * Lock models by type code. ALLLOCK stands for "any type" and is compared by its ordinal 0,
     * which no type code uses.
     */
    public enum LockType {
        /**
         * Each type code equals the constant's ordinal. Add new constants only at the end, or
         * getType and ordinal will part.
         */
        ALLLOCK(0),
        SMARTLOCK(1),
        HUANGDINGLOCK(2),
        APARTMENTLOCK(3),
        PADLOCK(4),
        PADLOCK1(5),
        PADLOCK2(6),
        PADLOCK4(7),
        HANDLELOCK(8),
        HANDLELOCK1(9),
        BUCKLELOCK(10),
        CONTACTLESSPOWERLOCK(11),
        GLASSLOCK(12),
        USHAPEDLOCK(13),
        CHAINLOCK(14),
        CHAINLOCK1(15),
        INDUSTRYMANAGELOCK1(16),
        INDUSTRYMANAGELOCK2(17),
        SMARTKEYK2(18),
        CABINETLOCK1(19),
        CABINETLOCK2(20),
        IOTCARD(21),
        INDOORLOCKT11(22),
        INDOORLOCKT12(23),
        INDOORLOCKT13(24),
        INDOORLOCKT14(25),
        OUTDOORLOCK1(26),
        OUTDOORLOCK2(27),
        TYPECLOCK(28),
        TYPEC1LOCK(29),
        AUTOLOCK(30),
        MOBILEPANELA(31),
        MOBILEPANELB(32),
        RECESSEDPANELA(33),
        RECESSEDPANELB(34);

        private final int type;

        LockType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The user's role on a lock: 1 administrator, 2 authorised user, 3 ordinary user.
     */
    public enum UserType {
        /**
         * OTHER takes ordinal 0 so that ADMIN, AUTH and NORMAL get the role codes 1, 2 and 3.
         */
        OTHER, ADMIN, AUTH, NORMAL
    }

    /**
     * State of the user's key on a lock; only a NORMAL key may open or change the lock.
     */
    public enum KeyStatus {
        /**
         * NORMAL must stay first, because isKeyValid tests for ordinal 0.
         */
        NORMAL, HAS_DELETE, HAS_INVALID, HAS_OVERDUE;

        public static boolean isKeyValid(int keyStatus) {
            return keyStatus == NORMAL.ordinal();
        }
    }

    /**
     * Rule of an electronic key. Rule codes run from 1: permanent, time-limited, once, recurring.
     */
    public enum KeyRuleType {
        /**
         * NONE takes ordinal 0 so that FOREVER is 1 and TIMELIMIT is 2. The codes 3 and 4 have no
         * constant here.
         */
        NONE, FOREVER, TIMELIMIT
    }

    /**
     * Kinds of device key, in the order of LockLabelMapper.getKeyTypeLabel.
     */
    public enum DeviceKeyType {
        /**
         * The ordinals run from FINGERPRINT 0 to ICCARD 4. DeviceKey.initName picks its text by
         * this index.
         */
        FINGERPRINT, PASSWORD, ELECTRONICKEY, BLUETOOTH, ICCARD
    }

    public enum DeviceKeyStatus {
        /**
         * NORMAL must stay first: isNormal tests for ordinal 0. FROZEN, EXPIRED and INVALID all
         * count as not normal.
         */
        NORMAL, FROZEN, EXPIRED, INVALID;

        public static boolean isNormal(int keyStatus) {
            return keyStatus == NORMAL.ordinal();
        }
    }

    public enum DeviceKeyAuthType {
        /**
         * FOREVER's ordinal 0 is what DeviceKey.setUnfreezeStatus checks for.
         */
        FOREVER, TIMELIMIT, CYCLE
    }

    /**
     * Whether a device key rule screen adds a new key or edits an existing key's rule.
     */
    public enum DeviceKeytTypes {
        ADD, RULE
    }

    /**
     * Settings of the lock, identified on the device by their ordinal: the parameter numbers that
     * the lock's settings read (ReadSettings) gives back, and that LockSecurityAndSoundVM tells
     * apart (0 sounds, 1 and 5 volume, 2 anti-pry).
     */
    public enum DeviceKeySetting {
        /**
         * The lock reports these settings as numbers 0 to 7, so reordering them changes which
         * setting is meant.
         */
        BEEPER, VOICE_SIZE, USERMODEL, DOORBELL, NORMALLY, LOCK_VOICE_SIZE, SECURITY_VOICE_SIZE, DELAY_TIME
    }

    /**
     * The password being entered on a lock: a user password (the default) or the manager password.
     */
    public enum LockPassword {
        USER, MANAGER
    }

    /**
     * How a lock was opened, as stored on records.
     */
    public enum OpenLockType {
        // A key's opening is logged as its DeviceKeyType ordinal + 2, so these follow that order.
        BLEMANUAL, BLEAUTO, FINGERPRINT, PASSWORD, ELECTRONICKEY, BLUETOOTH, ICCARD, IoTCARD
    }

    /**
     * Binding of a scanned lock or card as seen by the current user.
     */
    public enum BindStatus {
        /**
         * UNBIND's ordinal 0 is the only status IoTCardFound.isUnbindStatus treats as unbound.
         */
        UNBIND, HASBIND, OTHERBIND_NOKEY, OTHERBIND_HASKE
    }

    /**
     * Binding of an industry lock cylinder as seen by the current user, by the server's bind
     * status (its ordinal): 0 not bound yet, 1 bound (ownType 1), 4 bound to another lock.
     */
    public enum BindStatusLock {
        UNBIND, USER_NOADMIN_BIND, USER_NOADMIN_UNBIND, USER_ADMIN_BIND, OTHER
    }
}

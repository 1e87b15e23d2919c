/*
 * Classifies an integer lock type by comparing it with the getType values of
 * EnumCollection.LockType constants. Single-model checks test one or a few codes, and group checks
 * combine them, often through each other, so the groups overlap. For example, isPanelLock equals
 * isMobilePanel or isRecessedPanel, and isSmartLockGroup, isCapacityLock and
 * isAnyPanelOrOutdoorType all reach isIndoorLock. A code matching no constant makes every method
 * return false, and changing one base check changes every group built on it.
 */
package com.ut.database.util;

import com.ut.database.entity.EnumCollection;

public class LockTypeUtils {
    public static boolean isHuangDingLock(int lockType) {
        return lockType == EnumCollection.LockType.HUANGDINGLOCK.getType();
    }
    public static boolean isUShapedLock(int lockType) {
        return lockType == EnumCollection.LockType.USHAPEDLOCK.getType();
    }
    public static boolean isChainLock(int lockType) {
        // Two chain-lock codes count as one kind.
        return lockType == EnumCollection.LockType.CHAINLOCK.getType()|| lockType == EnumCollection.LockType.CHAINLOCK1.getType();
    }
    public static boolean isIndustryManageLock(int lockType) {
        // SMARTKEYK2 is grouped here with the two industry-management lock codes.
        return lockType == EnumCollection.LockType.INDUSTRYMANAGELOCK1.getType()|| lockType == EnumCollection.LockType.INDUSTRYMANAGELOCK2.getType() || lockType == EnumCollection.LockType.SMARTKEYK2.getType();
    }

    public static boolean isMobilePanel(int lockType) {
        return lockType == EnumCollection.LockType.MOBILEPANELA.getType() || lockType == EnumCollection.LockType.MOBILEPANELB.getType();
    }

    public static boolean isBuckleLock(int lockType){
        return lockType == EnumCollection.LockType.BUCKLELOCK.getType();
    }

    public static boolean isRecessedPanel(int lockType){
        return lockType == EnumCollection.LockType.RECESSEDPANELA.getType() || lockType == EnumCollection.LockType.RECESSEDPANELB.getType() ;
    }

    public static boolean isApartmentLock(int lockType){
        return lockType == EnumCollection.LockType.APARTMENTLOCK.getType();
    }

    public static boolean isSmartLock(int lockType){
        return lockType == EnumCollection.LockType.SMARTLOCK.getType();
    }

    public static boolean isGlassLock(int lockType){
        return lockType == EnumCollection.LockType.GLASSLOCK.getType();
    }

    public static boolean isAutoLock(int lockType){
        return lockType == EnumCollection.LockType.AUTOLOCK.getType();
    }

    public static boolean isGlassOrDingLock(int lockType){
        // Besides glass and Huangding, this also accepts APARTMENTLOCK.
        return lockType == EnumCollection.LockType.GLASSLOCK.getType() || lockType == EnumCollection.LockType.HUANGDINGLOCK.getType() || lockType == EnumCollection.LockType.APARTMENTLOCK.getType();
    }

    public static boolean isGlassOrSmartLock(int lockType){
        // Expands to glass, Huangding, apartment and smart, the same four types as
        // isGlassLockGroup; the apartment test adds nothing beyond isGlassOrDingLock.
        return isGlassOrDingLock(lockType) || isSmartLock(lockType) || isApartmentLock(lockType);
    }

    public static boolean isAutoOrPanelLock(int lockType){
        // True for AUTOLOCK and the four panel codes of isPanelLock.
        return isAutoLock(lockType) || isPanelLock(lockType);
    }

    public static boolean isPadLock(int lockType){
        // Four padlock codes; isPadLock4 tests only the last of them.
        return lockType == EnumCollection.LockType.PADLOCK.getType() || lockType == EnumCollection.LockType.PADLOCK1.getType() || lockType == EnumCollection.LockType.PADLOCK2.getType() || lockType == EnumCollection.LockType.PADLOCK4.getType();
    }
    public static boolean isTypeCLock(int lockType){
        return lockType == EnumCollection.LockType.TYPECLOCK.getType();
    }
    public static boolean isTypeC1Lock(int lockType){
        return lockType == EnumCollection.LockType.TYPEC1LOCK.getType();
    }

    public static boolean isGlassLockGroup(int lockType){
        return lockType == EnumCollection.LockType.SMARTLOCK.getType() || lockType == EnumCollection.LockType.GLASSLOCK.getType() || lockType == EnumCollection.LockType.HUANGDINGLOCK.getType() || lockType == EnumCollection.LockType.APARTMENTLOCK.getType();
    }

    public static boolean isHandleLock(int lockType){
        return lockType == EnumCollection.LockType.HANDLELOCK.getType() || lockType == EnumCollection.LockType.HANDLELOCK1.getType();
    }

    public static boolean isPanelLock(int lockType){
        // The union of isMobilePanel and isRecessedPanel, written out. isNoRecordLock,
        // needsKeyRegist and isAutoOrPanelLock depend on it.
        return lockType == EnumCollection.LockType.MOBILEPANELA.getType() || lockType == EnumCollection.LockType.MOBILEPANELB.getType() || lockType == EnumCollection.LockType.RECESSEDPANELA.getType() || lockType == EnumCollection.LockType.RECESSEDPANELB.getType();
    }

    public static boolean isPadLock4(int lockType){
        return lockType == EnumCollection.LockType.PADLOCK4.getType();
    }

    public static boolean isOutdoorLock(int lockType){
        return lockType == EnumCollection.LockType.OUTDOORLOCK1.getType() ||lockType == EnumCollection.LockType.OUTDOORLOCK2.getType();
    }

    public static boolean isIndoorLock(int lockType){
        // Four indoor codes, reused by isSmartLockGroup, isCapacityLock and both door-or-panel
        // groups.
        return lockType == EnumCollection.LockType.INDOORLOCKT11.getType() || lockType == EnumCollection.LockType.INDOORLOCKT12.getType() ||
                lockType == EnumCollection.LockType.INDOORLOCKT13.getType() || lockType == EnumCollection.LockType.INDOORLOCKT14.getType();
    }
    public static boolean isCabinetLock(int lockType){
        return lockType == EnumCollection.LockType.CABINETLOCK2.getType() || lockType == EnumCollection.LockType.CABINETLOCK1.getType();
    }

    public static boolean isSmartLockGroup(int lockType){
        // Smart and apartment locks plus the four indoor codes, six constants in all.
        return isSmartLock(lockType)||isApartmentLock(lockType)||isIndoorLock(lockType);
    }

    /**
     * The locks of the HD (Huangding) key protocol: LockOperator sends them the wide key frames,
     * so they list 36 keys, 15 permissions and 50 quotas a page, name their keys from the _HD
     * arrays (user and manager) and count fingerprint presses to four.
     */
    public static boolean isAnyPanelOrOutdoorType(int lockType){
        // Expands to thirteen constants: glass, Huangding, apartment, four indoor, two outdoor and
        // four panel codes. Unlike isDoorOrPanelLock, it leaves out SMARTLOCK and AUTOLOCK.
        return isGlassOrDingLock(lockType) || isIndoorLock(lockType) || isOutdoorLock(lockType) || isPanelLock(lockType);
    }

    public static boolean isDoorOrPanelLock(int lockType){
        // Fifteen constants: the set of isAnyPanelOrOutdoorType plus SMARTLOCK and AUTOLOCK, with
        // the auto and panel codes checked through the helpers.
        return lockType == EnumCollection.LockType.GLASSLOCK.getType() || lockType == EnumCollection.LockType.HUANGDINGLOCK.getType() || lockType == EnumCollection.LockType.SMARTLOCK.getType() || lockType == EnumCollection.LockType.APARTMENTLOCK.getType() ||
                lockType == EnumCollection.LockType.INDOORLOCKT11.getType() || lockType == EnumCollection.LockType.INDOORLOCKT12.getType() ||
                lockType == EnumCollection.LockType.INDOORLOCKT13.getType() || lockType == EnumCollection.LockType.INDOORLOCKT14.getType() ||
                lockType == EnumCollection.LockType.OUTDOORLOCK1.getType() || lockType == EnumCollection.LockType.OUTDOORLOCK2.getType() || isAutoLock(lockType) || isPanelLock(lockType);
    }

    /**
     * Locks that keep no opening records: the panels, whose detail screen offers temporary
     * passwords in place of the record.
     */
    public static boolean isNoRecordLock(int lockType){
        // Gives the same result as isPanelLock for every input.
        return isPanelLock(lockType);
    }

    /** Locks that report how many keys of each type they hold (the indoor locks). */
    public static boolean isCapacityLock(int lockType){
        // Mirrors isIndoorLock exactly.
        return isIndoorLock(lockType);
    }

    /** Locks that report a larger key capacity of their own (the outdoor locks). */
    public static boolean isExtendedCapacityLock(int lockType){
        // Mirrors isOutdoorLock exactly.
        return isOutdoorLock(lockType);
    }

    /**
     * Locks whose add screen follows the lock's registration events from the start: the panels,
     * whose keys are also enrolled on the keypad.
     */
    public static boolean needsKeyRegist(int lockType){
        // Mirrors isPanelLock, as isNoRecordLock does, so both change together if the panel list
        // changes.
        return isPanelLock(lockType);
    }
}

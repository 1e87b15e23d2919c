/*
 * Holds two static lookup tables that are filled once when the class loads. lockTypeCodes maps a
 * LockType's type number to a string of one or more model codes separated by commas, so callers
 * must split multi-code entries before matching a single code. modelReplacements maps one numeric
 * model code to another. Both are public mutable HashMaps shared by every caller.
 */
package com.ut.module_lock.utils.updateUtil;

import com.ut.database.entity.EnumCollection.LockType;

import java.util.HashMap;
import java.util.Map;

public class LockModelCodes {
    public static final Map<Integer, String> lockTypeCodes = new HashMap<>();
    public static final Map<Integer, Integer> modelReplacements = new HashMap<>();

    // 初始化锁具类型与升级型号码的映射
    static {
        lockTypeCodes.put(LockType.PADLOCK.getType(), "1006");
        lockTypeCodes.put(LockType.PADLOCK1.getType(), "1017");
        lockTypeCodes.put(LockType.PADLOCK2.getType(), "1018");
        lockTypeCodes.put(LockType.PADLOCK4.getType(), "1029");
        // Both handle lock types share the same two-code entry, just as INDOORLOCKT13 and
        // INDOORLOCKT14 share one code below.
        lockTypeCodes.put(LockType.HANDLELOCK.getType(), "3007,4020");
        lockTypeCodes.put(LockType.HANDLELOCK1.getType(), "3007,4020");
        lockTypeCodes.put(LockType.BUCKLELOCK.getType(), "1014");
        lockTypeCodes.put(LockType.INDUSTRYMANAGELOCK1.getType(), "1019");
        lockTypeCodes.put(LockType.INDUSTRYMANAGELOCK2.getType(), "1020");
        lockTypeCodes.put(LockType.SMARTKEYK2.getType(), "1021");
        lockTypeCodes.put(LockType.GLASSLOCK.getType(), "3003");
        lockTypeCodes.put(LockType.HUANGDINGLOCK.getType(), "3004");
        lockTypeCodes.put(LockType.USHAPEDLOCK.getType(), "3005");
        lockTypeCodes.put(LockType.CHAINLOCK.getType(), "3008");
        lockTypeCodes.put(LockType.CHAINLOCK1.getType(), "3009");
        lockTypeCodes.put(LockType.IOTCARD.getType(), "3010");
        lockTypeCodes.put(LockType.SMARTLOCK.getType(), "1007,1008");
        lockTypeCodes.put(LockType.CABINETLOCK1.getType(), "4003");
        lockTypeCodes.put(LockType.CABINETLOCK2.getType(), "4006");
        lockTypeCodes.put(LockType.APARTMENTLOCK.getType(), "4008");
        lockTypeCodes.put(LockType.INDOORLOCKT11.getType(), "4015");
        lockTypeCodes.put(LockType.INDOORLOCKT12.getType(), "4016");
        lockTypeCodes.put(LockType.INDOORLOCKT13.getType(), "4025");
        lockTypeCodes.put(LockType.INDOORLOCKT14.getType(), "4025");
        lockTypeCodes.put(LockType.OUTDOORLOCK1.getType(), "4017");
        lockTypeCodes.put(LockType.OUTDOORLOCK2.getType(), "4018");
        lockTypeCodes.put(LockType.TYPECLOCK.getType(), "4021");
        lockTypeCodes.put(LockType.TYPEC1LOCK.getType(), "4022");
        lockTypeCodes.put(LockType.AUTOLOCK.getType(), "4028");
        lockTypeCodes.put(LockType.MOBILEPANELA.getType(), "4029");
        lockTypeCodes.put(LockType.MOBILEPANELB.getType(), "4030");
        lockTypeCodes.put(LockType.RECESSEDPANELA.getType(), "4031");
        lockTypeCodes.put(LockType.RECESSEDPANELB.getType(), "4032");

        // 型号替换映射
        modelReplacements.put(1029, 1017);
        // Several sources can map to one target: 1019 and 1020 both give 4013, and 1021 and 1022
        // both give 4014. 1029, PADLOCK4's code above, gives 1017, which is PADLOCK1's code.
        modelReplacements.put(1013, 3007);
        modelReplacements.put(1019, 4013);
        modelReplacements.put(1020, 4013);
        modelReplacements.put(1021, 4014);
        modelReplacements.put(1022, 4014);
    }
}

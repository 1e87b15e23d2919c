/*
 * Static lookup tables map lock type codes to drawable resource ids for three screens (nearby
 * scan, detail header, lock list), and user-type ordinals to background drawables for two screens.
 * All five maps are filled once by the static initializer when the class first loads, and callers
 * read them with get(). Lock keys come from LockType.getType() while user-type keys are ordinal()
 * values, so a caller must pass the matching kind of integer. A type with no entry gives null, and
 * unboxing that null into an int throws NullPointerException. The maps are public mutable HashMaps
 * shared by every caller.
 */
package com.ut.module_lock.icons;

import com.ut.database.entity.EnumCollection;
import com.ut.module_lock.R;

import java.util.HashMap;
import java.util.Map;

public class LockIcons {

    /**
     * Icons for locks found nearby, keyed by LockType code. IOTCARD has an entry only in this map,
     * and SMARTKEYK2 has none here.
     */
    public static Map<Integer, Integer> nearIcons = new HashMap<>();
    /**
     * Icons for the lock list, keyed by LockType code. SMARTKEYK2 has an entry only in this map,
     * and IOTCARD has none here.
     */
    public static Map<Integer, Integer> listIcons = new HashMap<>();
    /**
     * Backgrounds keyed by UserType ordinal, not by a type code. Inserting or reordering UserType
     * constants therefore shifts which drawable each stored value gets.
     */
    public static Map<Integer, Integer> userTypeBackgrounds = new HashMap<>();
    /**
     * List-screen counterpart of userTypeBackgrounds, using the same ordinal keys for the same
     * four user types.
     */
    public static Map<Integer, Integer> userTypeListBackgrounds = new HashMap<>();

    /**
     * Header icons for the lock detail screen, keyed by LockType code; neither IOTCARD nor
     * SMARTKEYK2 has an entry.
     */
    public static Map<Integer, Integer> detailIcons = new HashMap<>();

    static {
        //附近的锁
        nearIcons.put(EnumCollection.LockType.SMARTLOCK.getType(), R.mipmap.ic_near_smart);
        // If two LockType constants ever returned the same getType() code, HashMap.put would
        // replace the earlier value, so the later line's icon would win in every map.
        nearIcons.put(EnumCollection.LockType.HUANGDINGLOCK.getType(), R.mipmap.ic_near_smart);
        nearIcons.put(EnumCollection.LockType.APARTMENTLOCK.getType(), R.mipmap.ic_near_apartment_lock);
        // All four padlock variants share one icon, and so does the contactless-power lock below.
        // A new padlock variant needs its own line, or lookups for it return null.
        nearIcons.put(EnumCollection.LockType.PADLOCK.getType(), R.mipmap.ic_near_padlock);
        nearIcons.put(EnumCollection.LockType.PADLOCK1.getType(), R.mipmap.ic_near_padlock);
        nearIcons.put(EnumCollection.LockType.PADLOCK2.getType(), R.mipmap.ic_near_padlock);
        nearIcons.put(EnumCollection.LockType.PADLOCK4.getType(), R.mipmap.ic_near_padlock);
        nearIcons.put(EnumCollection.LockType.HANDLELOCK.getType(), R.mipmap.ic_near_handle);
        nearIcons.put(EnumCollection.LockType.HANDLELOCK1.getType(), R.mipmap.ic_near_handle);
        nearIcons.put(EnumCollection.LockType.BUCKLELOCK.getType(), R.mipmap.ic_near_bucklelock);
        nearIcons.put(EnumCollection.LockType.CONTACTLESSPOWERLOCK.getType(), R.mipmap.ic_near_padlock);
        nearIcons.put(EnumCollection.LockType.GLASSLOCK.getType(), R.mipmap.ic_near_glass);
        nearIcons.put(EnumCollection.LockType.USHAPEDLOCK.getType(), R.mipmap.ic_near_ulock);
        nearIcons.put(EnumCollection.LockType.CHAINLOCK.getType(), R.mipmap.ic_near_chain);
        nearIcons.put(EnumCollection.LockType.CHAINLOCK1.getType(), R.mipmap.ic_near_chain);
        nearIcons.put(EnumCollection.LockType.INDUSTRYMANAGELOCK1.getType(), R.mipmap.ic_near_industry);
        nearIcons.put(EnumCollection.LockType.INDUSTRYMANAGELOCK2.getType(), R.mipmap.ic_near_industry);
        nearIcons.put(EnumCollection.LockType.CABINETLOCK1.getType(), R.mipmap.ic_near_cabinet);
        nearIcons.put(EnumCollection.LockType.CABINETLOCK2.getType(), R.mipmap.ic_near_cabinet);
        // Only this map registers IOTCARD, so detailIcons and listIcons return null for that type.
        nearIcons.put(EnumCollection.LockType.IOTCARD.getType(), R.mipmap.ic_near_card);
        // Indoor and outdoor models reuse the apartment-lock icon here and in detailIcons, while
        // listIcons gives them separate indoor and outdoor icons.
        nearIcons.put(EnumCollection.LockType.INDOORLOCKT11.getType(), R.mipmap.ic_near_apartment_lock);
        nearIcons.put(EnumCollection.LockType.INDOORLOCKT12.getType(), R.mipmap.ic_near_apartment_lock);
        nearIcons.put(EnumCollection.LockType.INDOORLOCKT13.getType(), R.mipmap.ic_near_apartment_lock);
        nearIcons.put(EnumCollection.LockType.INDOORLOCKT14.getType(), R.mipmap.ic_near_apartment_lock);
        nearIcons.put(EnumCollection.LockType.OUTDOORLOCK1.getType(), R.mipmap.ic_near_apartment_lock);
        nearIcons.put(EnumCollection.LockType.OUTDOORLOCK2.getType(), R.mipmap.ic_near_apartment_lock);
        // The two Type-C models get distinct icons in all three lock maps, unlike most variant
        // pairs, which share one.
        nearIcons.put(EnumCollection.LockType.TYPECLOCK.getType(), R.mipmap.ic_near_typec);
        nearIcons.put(EnumCollection.LockType.TYPEC1LOCK.getType(), R.mipmap.ic_near_typec_cylinder);
        nearIcons.put(EnumCollection.LockType.AUTOLOCK.getType(), R.mipmap.ic_near_auto);
        // Mobile and recessed panels, A and B variants alike, map to one panel icon, as they do in
        // detailIcons and listIcons.
        nearIcons.put(EnumCollection.LockType.MOBILEPANELA.getType(), R.mipmap.ic_near_mobile_panel);
        nearIcons.put(EnumCollection.LockType.MOBILEPANELB.getType(), R.mipmap.ic_near_mobile_panel);
        nearIcons.put(EnumCollection.LockType.RECESSEDPANELA.getType(), R.mipmap.ic_near_mobile_panel);
        nearIcons.put(EnumCollection.LockType.RECESSEDPANELB.getType(), R.mipmap.ic_near_mobile_panel);



        ///////////////////////////////////////////锁具详情头部//////////////////////////////////////

        detailIcons.put(EnumCollection.LockType.SMARTLOCK.getType(), R.mipmap.icon_detail_center_door_lock);
        // Header icons keep the grouping used by nearIcons, but without IOTCARD. Cabinet and
        // industry lines come in the other order, which makes no difference to lookups.
        detailIcons.put(EnumCollection.LockType.HUANGDINGLOCK.getType(), R.mipmap.icon_detail_center_door_lock);
        detailIcons.put(EnumCollection.LockType.APARTMENTLOCK.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.PADLOCK.getType(), R.mipmap.icon_detail_center_pad_lock);
        detailIcons.put(EnumCollection.LockType.PADLOCK1.getType(), R.mipmap.icon_detail_center_pad_lock);
        detailIcons.put(EnumCollection.LockType.PADLOCK2.getType(), R.mipmap.icon_detail_center_pad_lock);
        detailIcons.put(EnumCollection.LockType.PADLOCK4.getType(), R.mipmap.icon_detail_center_pad_lock);
        detailIcons.put(EnumCollection.LockType.HANDLELOCK.getType(), R.mipmap.icon_detail_center_handle_lock);
        detailIcons.put(EnumCollection.LockType.HANDLELOCK1.getType(), R.mipmap.icon_detail_center_handle_lock);
        detailIcons.put(EnumCollection.LockType.BUCKLELOCK.getType(), R.mipmap.icon_detail_center_buckle_lock);
        detailIcons.put(EnumCollection.LockType.CONTACTLESSPOWERLOCK.getType(), R.mipmap.icon_detail_center_pad_lock);
        detailIcons.put(EnumCollection.LockType.GLASSLOCK.getType(), R.mipmap.icon_detail_center_galss_lock);
        detailIcons.put(EnumCollection.LockType.USHAPEDLOCK.getType(), R.mipmap.icon_detail_center_u_lock);
        detailIcons.put(EnumCollection.LockType.CHAINLOCK.getType(), R.mipmap.icon_detail_center_chain_lock);
        detailIcons.put(EnumCollection.LockType.CHAINLOCK1.getType(), R.mipmap.icon_detail_center_chain_lock);
        // Both cabinet variants share one header icon, as both industry variants do below.
        detailIcons.put(EnumCollection.LockType.CABINETLOCK1.getType(), R.mipmap.icon_detail_cabinet_lock);
        detailIcons.put(EnumCollection.LockType.CABINETLOCK2.getType(), R.mipmap.icon_detail_cabinet_lock);
        detailIcons.put(EnumCollection.LockType.INDUSTRYMANAGELOCK1.getType(), R.mipmap.icon_detail_industry_lock);
        detailIcons.put(EnumCollection.LockType.INDUSTRYMANAGELOCK2.getType(), R.mipmap.icon_detail_industry_lock);
        detailIcons.put(EnumCollection.LockType.INDOORLOCKT11.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.INDOORLOCKT12.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.INDOORLOCKT13.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.INDOORLOCKT14.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.OUTDOORLOCK1.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.OUTDOORLOCK2.getType(), R.mipmap.icon_detail_apartment_lock);
        detailIcons.put(EnumCollection.LockType.TYPECLOCK.getType(), R.mipmap.ic_detail_typec);
        // The cylinder Type-C model gets its own header icon rather than the TYPECLOCK one.
        detailIcons.put(EnumCollection.LockType.TYPEC1LOCK.getType(), R.mipmap.ic_detail_cylinder);
        detailIcons.put(EnumCollection.LockType.AUTOLOCK.getType(), R.mipmap.icon_detail_auto_lock);
        detailIcons.put(EnumCollection.LockType.MOBILEPANELA.getType(), R.mipmap.icon_detail_mobile_panel);
        detailIcons.put(EnumCollection.LockType.MOBILEPANELB.getType(), R.mipmap.icon_detail_mobile_panel);
        detailIcons.put(EnumCollection.LockType.RECESSEDPANELA.getType(), R.mipmap.icon_detail_mobile_panel);
        detailIcons.put(EnumCollection.LockType.RECESSEDPANELB.getType(), R.mipmap.icon_detail_mobile_panel);

        //锁列表
        listIcons.put(EnumCollection.LockType.SMARTLOCK.getType(), R.mipmap.ic_smart);
        // List icons follow the same groups as the other maps, but indoor and outdoor models are
        // split apart and SMARTKEYK2 is added.
        listIcons.put(EnumCollection.LockType.HUANGDINGLOCK.getType(), R.mipmap.ic_smart);
        listIcons.put(EnumCollection.LockType.APARTMENTLOCK.getType(), R.mipmap.ic_apartment_door_lock);
        listIcons.put(EnumCollection.LockType.PADLOCK.getType(), R.mipmap.ic_padlock);
        listIcons.put(EnumCollection.LockType.PADLOCK1.getType(), R.mipmap.ic_padlock);
        listIcons.put(EnumCollection.LockType.PADLOCK2.getType(), R.mipmap.ic_padlock);
        listIcons.put(EnumCollection.LockType.PADLOCK4.getType(), R.mipmap.ic_padlock);
        listIcons.put(EnumCollection.LockType.HANDLELOCK.getType(), R.mipmap.ic_handle);
        listIcons.put(EnumCollection.LockType.HANDLELOCK1.getType(), R.mipmap.ic_handle);
        listIcons.put(EnumCollection.LockType.BUCKLELOCK.getType(), R.mipmap.ic_buckle);
        listIcons.put(EnumCollection.LockType.CONTACTLESSPOWERLOCK.getType(), R.mipmap.ic_padlock);
        listIcons.put(EnumCollection.LockType.GLASSLOCK.getType(), R.mipmap.ic_glass);
        listIcons.put(EnumCollection.LockType.USHAPEDLOCK.getType(), R.mipmap.ic_ulock);
        listIcons.put(EnumCollection.LockType.CHAINLOCK.getType(), R.mipmap.ic_chain);
        listIcons.put(EnumCollection.LockType.CHAINLOCK1.getType(), R.mipmap.ic_chain);
        listIcons.put(EnumCollection.LockType.INDUSTRYMANAGELOCK1.getType(), R.mipmap.industry_lock);
        listIcons.put(EnumCollection.LockType.INDUSTRYMANAGELOCK2.getType(), R.mipmap.industry_lock);
        // SMARTKEYK2 reuses the industry-lock list icon, and since it is registered only here,
        // nearIcons and detailIcons return null for it.
        listIcons.put(EnumCollection.LockType.SMARTKEYK2.getType(), R.mipmap.industry_lock);
        listIcons.put(EnumCollection.LockType.CABINETLOCK1.getType(), R.mipmap.ic_cabinet_lock);
        listIcons.put(EnumCollection.LockType.CABINETLOCK2.getType(), R.mipmap.ic_cabinet_lock);
        // The four indoor models share one list icon and the two outdoor models share another,
        // unlike the shared apartment icon in the other two maps.
        listIcons.put(EnumCollection.LockType.INDOORLOCKT11.getType(), R.mipmap.ic_indoor_lock);
        listIcons.put(EnumCollection.LockType.INDOORLOCKT12.getType(), R.mipmap.ic_indoor_lock);
        listIcons.put(EnumCollection.LockType.INDOORLOCKT13.getType(), R.mipmap.ic_indoor_lock);
        listIcons.put(EnumCollection.LockType.INDOORLOCKT14.getType(), R.mipmap.ic_indoor_lock);
        listIcons.put(EnumCollection.LockType.OUTDOORLOCK1.getType(), R.mipmap.ic_outdoor_lock);
        listIcons.put(EnumCollection.LockType.OUTDOORLOCK2.getType(), R.mipmap.ic_outdoor_lock);
        listIcons.put(EnumCollection.LockType.TYPECLOCK.getType(), R.mipmap.ic_type_c_lock);
        listIcons.put(EnumCollection.LockType.TYPEC1LOCK.getType(), R.mipmap.ic_typec_cylinder);
        listIcons.put(EnumCollection.LockType.AUTOLOCK.getType(), R.mipmap.ic_auto_lock);
        listIcons.put(EnumCollection.LockType.MOBILEPANELA.getType(), R.mipmap.ic_mobile_panel);
        listIcons.put(EnumCollection.LockType.MOBILEPANELB.getType(), R.mipmap.ic_mobile_panel);
        listIcons.put(EnumCollection.LockType.RECESSEDPANELA.getType(), R.mipmap.ic_mobile_panel);
        listIcons.put(EnumCollection.LockType.RECESSEDPANELB.getType(), R.mipmap.ic_mobile_panel);


        //用户类型背景
        userTypeBackgrounds.put(EnumCollection.UserType.ADMIN.ordinal(), R.drawable.bg_lock_admin);
        // Only these four UserType ordinals are keyed, so any other ordinal gives null.
        userTypeBackgrounds.put(EnumCollection.UserType.AUTH.ordinal(), R.drawable.bg_lock_authorization);
        userTypeBackgrounds.put(EnumCollection.UserType.NORMAL.ordinal(), R.drawable.bg_lock_normal);
        userTypeBackgrounds.put(EnumCollection.UserType.OTHER.ordinal(), R.drawable.bg_lock_valid);

        //用户类型列表背景
        userTypeListBackgrounds.put(EnumCollection.UserType.ADMIN.ordinal(), R.drawable.bg_locklist_admin);
        userTypeListBackgrounds.put(EnumCollection.UserType.AUTH.ordinal(), R.drawable.bg_locklist_auth);
        userTypeListBackgrounds.put(EnumCollection.UserType.NORMAL.ordinal(), R.drawable.bg_locklist_normal);
        // OTHER uses the same bg_lock_valid drawable as in userTypeBackgrounds, while the other
        // three user types get list-specific drawables.
        userTypeListBackgrounds.put(EnumCollection.UserType.OTHER.ordinal(), R.drawable.bg_lock_valid);
    }

}

/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder switches
 * on that number, checks the root view's tag against the tag expected for that layout, and builds
 * the matching binding. getLayoutId runs the other way, from a tag string back to a resource id,
 * and convertBrIdToString turns a bindable-variable id into its name. The static tables are filled
 * once, when the class or its nested holder classes load, and are only read afterward;
 * collectDependencies names the other mappers that handle layouts outside this table.
 */
package com.ut.module_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.databinding.ActivityAboutUsBindingImpl;
import com.ut.module_mine.databinding.ActivityChangeLockPermissionBindingImpl;
import com.ut.module_mine.databinding.ActivityChangePermissionConfirmBindingImpl;
import com.ut.module_mine.databinding.ActivityEditUserInfoBindingImpl;
import com.ut.module_mine.databinding.ActivityFeedBackBindingImpl;
import com.ut.module_mine.databinding.ActivityIoTCardBindBindingImpl;
import com.ut.module_mine.databinding.ActivityIoTCardInfoBindingImpl;
import com.ut.module_mine.databinding.ActivityIoTCardManagerBindingImpl;
import com.ut.module_mine.databinding.ActivityIoTCardSearchBindingImpl;
import com.ut.module_mine.databinding.ActivityIoTCardSettingBindingImpl;
import com.ut.module_mine.databinding.ActivityKeyManageBindingImpl;
import com.ut.module_mine.databinding.ActivityLockGroupBindingImpl;
import com.ut.module_mine.databinding.ActivityLockGroupItemBindingImpl;
import com.ut.module_mine.databinding.ActivityLockUserBindingImpl;
import com.ut.module_mine.databinding.ActivityLockUserItemBindingImpl;
import com.ut.module_mine.databinding.ActivityNotificationBindingImpl;
import com.ut.module_mine.databinding.ActivityReceiverSettingBindingImpl;
import com.ut.module_mine.databinding.ActivitySystemSettingBindingImpl;
import com.ut.module_mine.databinding.ItemCardListBindingImpl;
import com.ut.module_mine.databinding.ItemChangeLockPermissionBindingImpl;
import com.ut.module_mine.databinding.ItemKeyBindingImpl;
import com.ut.module_mine.databinding.ItemLockBindingImpl;
import com.ut.module_mine.databinding.ItemLockUserBindingImpl;
import com.ut.module_mine.databinding.ListLockGroupBindingImpl;
import com.ut.module_mine.databinding.MineItemLockListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 /**
  * The class keeps no instance state, so any instance behaves the same as any other.
  */
 @SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 25 with no gaps, because SparseIntArray.get returns 0 for a
   * missing key; getDataBinder therefore reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCHANGELOCKPERMISSION = 2;

  private static final int LAYOUT_ACTIVITYCHANGEPERMISSIONCONFIRM = 3;

  private static final int LAYOUT_ACTIVITYEDITUSERINFO = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYIOTCARDBIND = 6;

  private static final int LAYOUT_ACTIVITYIOTCARDINFO = 7;

  private static final int LAYOUT_ACTIVITYIOTCARDMANAGER = 8;

  private static final int LAYOUT_ACTIVITYIOTCARDSEARCH = 9;

  private static final int LAYOUT_ACTIVITYIOTCARDSETTING = 10;

  private static final int LAYOUT_ACTIVITYKEYMANAGE = 11;

  private static final int LAYOUT_ACTIVITYLOCKGROUP = 12;

  private static final int LAYOUT_ACTIVITYLOCKGROUPITEM = 13;

  private static final int LAYOUT_ACTIVITYLOCKUSER = 14;

  private static final int LAYOUT_ACTIVITYLOCKUSERITEM = 15;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 16;

  private static final int LAYOUT_ACTIVITYRECEIVERSETTING = 17;

  private static final int LAYOUT_ACTIVITYSYSTEMSETTING = 18;

  private static final int LAYOUT_ITEMCARDLIST = 19;

  private static final int LAYOUT_ITEMCHANGELOCKPERMISSION = 20;

  private static final int LAYOUT_ITEMKEY = 21;

  private static final int LAYOUT_ITEMLOCK = 22;

  private static final int LAYOUT_ITEMLOCKUSER = 23;

  private static final int LAYOUT_LISTLOCKGROUP = 24;

  /**
   * The highest number equals the layout count, 25, which is also the initial capacity of both
   * tables keyed by layout.
   */
  private static final int LAYOUT_MINEITEMLOCKLIST = 25;

  /**
   * Case labels must be compile-time constants, so the resource ids, which come from R rather than
   * from this class, are translated to these fixed local numbers before the switch runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each put pairs one layout resource with its local number. A layout added here also needs a
    // case in getDataBinder and a tag entry in InnerLayoutIdLookup, or lookups for it yield null
    // or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_lock_permission, LAYOUT_ACTIVITYCHANGELOCKPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_permission_confirm, LAYOUT_ACTIVITYCHANGEPERMISSIONCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_user_info, LAYOUT_ACTIVITYEDITUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_io_t_card_bind, LAYOUT_ACTIVITYIOTCARDBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_io_t_card_info, LAYOUT_ACTIVITYIOTCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_io_t_card_manager, LAYOUT_ACTIVITYIOTCARDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_io_t_card_search, LAYOUT_ACTIVITYIOTCARDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_io_t_card_setting, LAYOUT_ACTIVITYIOTCARDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_key_manage, LAYOUT_ACTIVITYKEYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_group, LAYOUT_ACTIVITYLOCKGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_group_item, LAYOUT_ACTIVITYLOCKGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_user, LAYOUT_ACTIVITYLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_user_item, LAYOUT_ACTIVITYLOCKUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receiver_setting, LAYOUT_ACTIVITYRECEIVERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_setting, LAYOUT_ACTIVITYSYSTEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_list, LAYOUT_ITEMCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_lock_permission, LAYOUT_ITEMCHANGELOCKPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_key, LAYOUT_ITEMKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lock, LAYOUT_ITEMLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lock_user, LAYOUT_ITEMLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_lock_group, LAYOUT_LISTLOCKGROUP);
    // SparseIntArray.put replaces an existing key, so a resource id listed twice would keep only
    // its last number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item_lock_list, LAYOUT_MINEITEMLOCKLIST);
  }

  /**
   * Builds the binding for a layout with a single root view and returns null for a layout id this
   * module does not own; for a known id the view must carry that layout's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_key gives 21, while an id from another module gives the default 0 and
    // skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout it was inflated from, for example
      // "layout/item_key_0", and each case compares it with the tag it expects.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged view cannot be matched to any layout, so a known layout id with no tag is an
        // error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: an exact string match on the tag constructs the binding,
      // and any other tag throws IllegalArgumentException naming the layout and the tag received;
      // no case falls through.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.activity_about_us maps to 1; a view tagged
        // "layout/activity_about_us_0" gets an ActivityAboutUsBindingImpl, while a view tagged
        // "layout/item_key_0" throws here.
        case  LAYOUT_ACTIVITYABOUTUS: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGELOCKPERMISSION: {
          if ("layout/activity_change_lock_permission_0".equals(tag)) {
            return new ActivityChangeLockPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_lock_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPERMISSIONCONFIRM: {
          if ("layout/activity_change_permission_confirm_0".equals(tag)) {
            return new ActivityChangePermissionConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_permission_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITUSERINFO: {
          if ("layout/activity_edit_user_info_0".equals(tag)) {
            return new ActivityEditUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDBIND: {
          if ("layout/activity_io_t_card_bind_0".equals(tag)) {
            return new ActivityIoTCardBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_io_t_card_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDINFO: {
          if ("layout/activity_io_t_card_info_0".equals(tag)) {
            return new ActivityIoTCardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_io_t_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDMANAGER: {
          if ("layout/activity_io_t_card_manager_0".equals(tag)) {
            return new ActivityIoTCardManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_io_t_card_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDSEARCH: {
          if ("layout/activity_io_t_card_search_0".equals(tag)) {
            return new ActivityIoTCardSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_io_t_card_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDSETTING: {
          if ("layout/activity_io_t_card_setting_0".equals(tag)) {
            return new ActivityIoTCardSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_io_t_card_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYMANAGE: {
          if ("layout/activity_key_manage_0".equals(tag)) {
            return new ActivityKeyManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKGROUP: {
          if ("layout/activity_lock_group_0".equals(tag)) {
            return new ActivityLockGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKGROUPITEM: {
          if ("layout/activity_lock_group_item_0".equals(tag)) {
            return new ActivityLockGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKUSER: {
          if ("layout/activity_lock_user_0".equals(tag)) {
            return new ActivityLockUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKUSERITEM: {
          if ("layout/activity_lock_user_item_0".equals(tag)) {
            return new ActivityLockUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIVERSETTING: {
          if ("layout/activity_receiver_setting_0".equals(tag)) {
            return new ActivityReceiverSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receiver_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMSETTING: {
          if ("layout/activity_system_setting_0".equals(tag)) {
            return new ActivitySystemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_setting is invalid. Received: " + tag);
        }
        // The item_ and list_ layouts from here on use the same tag check; cases appear in number
        // order, though the switch does not depend on that order.
        case  LAYOUT_ITEMCARDLIST: {
          if ("layout/item_card_list_0".equals(tag)) {
            return new ItemCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGELOCKPERMISSION: {
          if ("layout/item_change_lock_permission_0".equals(tag)) {
            return new ItemChangeLockPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_lock_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEY: {
          if ("layout/item_key_0".equals(tag)) {
            return new ItemKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCK: {
          if ("layout/item_lock_0".equals(tag)) {
            return new ItemLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCKUSER: {
          if ("layout/item_lock_user_0".equals(tag)) {
            return new ItemLockUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lock_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTLOCKGROUP: {
          if ("layout/list_lock_group_0".equals(tag)) {
            return new ListLockGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_lock_group is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEMLOCKLIST: {
          if ("layout/mine_item_lock_list_0".equals(tag)) {
            return new MineItemLockListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item_lock_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup table, since each of the 25 numbers has a case
    // that either returns or throws.
    return null;
  }

  /**
   * Variant for a binding built from several root views; the layout number and the tag of the
   * first view are checked the same way.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of views[0] is read; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view this method still
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to a layout resource id; it returns 0, never null, when
   * the tag is null or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_key_0" gives R.layout.item_key, while "layout/item_key_1" is not a key
    // and gives 0. The first access here loads InnerLayoutIdLookup and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw a NullPointerException, hence the explicit null check.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names the bindable variable for an id and returns null for any id outside 0 to 18.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 4 gives "data" and 17 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers for the base-adapters library and the base module, which cover layouts not
   * owned by this module. A fresh list and fresh instances are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ut.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the bindable-variable names indexed by id; as a nested static class it is initialized
   * only on its first use by convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 19 matches the ids 0 to 18.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0, "_all", stands for all properties of an observable at once rather than for a single
      // variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "card");
      sKeys.put(2, "changeLockOrKey");
      sKeys.put(3, "changeLockPermissionData");
      sKeys.put(4, "data");
      sKeys.put(5, "dialogInfo");
      sKeys.put(6, "keyItem");
      sKeys.put(7, "lock");
      sKeys.put(8, "lockGroupData");
      sKeys.put(9, "lockUser");
      sKeys.put(10, "msg");
      sKeys.put(11, "opType");
      sKeys.put(12, "present");
      sKeys.put(13, "presenter");
      sKeys.put(14, "title");
      sKeys.put(15, "user");
      sKeys.put(16, "userLock");
      // "viewModel" and "viewmodel" differ only in case and are kept as separate ids, 17 and 18,
      // so a layout variable must use the exact spelling.
      sKeys.put(17, "viewModel");
      sKeys.put(18, "viewmodel");
    }
  }

  /**
   * Holds the tag-to-layout map read by getLayoutId and is loaded on first access; its keys are
   * the same tags getDataBinder compares against, so the two must agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each tag is the layout name written as "layout/<name>_0"; only the _0 form is listed, so
      // any other suffix resolves to 0.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_change_lock_permission_0", R.layout.activity_change_lock_permission);
      sKeys.put("layout/activity_change_permission_confirm_0", R.layout.activity_change_permission_confirm);
      sKeys.put("layout/activity_edit_user_info_0", R.layout.activity_edit_user_info);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_io_t_card_bind_0", R.layout.activity_io_t_card_bind);
      sKeys.put("layout/activity_io_t_card_info_0", R.layout.activity_io_t_card_info);
      sKeys.put("layout/activity_io_t_card_manager_0", R.layout.activity_io_t_card_manager);
      sKeys.put("layout/activity_io_t_card_search_0", R.layout.activity_io_t_card_search);
      sKeys.put("layout/activity_io_t_card_setting_0", R.layout.activity_io_t_card_setting);
      sKeys.put("layout/activity_key_manage_0", R.layout.activity_key_manage);
      sKeys.put("layout/activity_lock_group_0", R.layout.activity_lock_group);
      sKeys.put("layout/activity_lock_group_item_0", R.layout.activity_lock_group_item);
      sKeys.put("layout/activity_lock_user_0", R.layout.activity_lock_user);
      sKeys.put("layout/activity_lock_user_item_0", R.layout.activity_lock_user_item);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_receiver_setting_0", R.layout.activity_receiver_setting);
      sKeys.put("layout/activity_system_setting_0", R.layout.activity_system_setting);
      sKeys.put("layout/item_card_list_0", R.layout.item_card_list);
      sKeys.put("layout/item_change_lock_permission_0", R.layout.item_change_lock_permission);
      sKeys.put("layout/item_key_0", R.layout.item_key);
      sKeys.put("layout/item_lock_0", R.layout.item_lock);
      sKeys.put("layout/item_lock_user_0", R.layout.item_lock_user);
      sKeys.put("layout/list_lock_group_0", R.layout.list_lock_group);
      sKeys.put("layout/mine_item_lock_list_0", R.layout.mine_item_lock_list);
    }
  }
}

/*
 * Turns Android layout resource ids into data binding objects for this module's layouts, and
 * answers the reverse and name lookups a data binding mapper must provide. A call to getDataBinder
 * first maps the R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a dense local id from 1 to 69.
 * It then checks that the root view's tag equals the expected "layout/<name>_0" string, and only
 * then builds the matching BindingImpl; ids 1 to 50 are switched on directly and the rest are
 * passed to bindLayoutGroupTwo. getLayoutId goes the other way, from that tag string back to the
 * R.layout id through InnerLayoutIdLookup, while convertBrIdToString reads variable names from
 * InnerBrLookup. All tables are static, filled once during class initialization and only read
 * afterwards, so an instance holds no state of its own.
 */
package com.ut.module_lock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.databinding.AcitivityChooseGroupBindingImpl;
import com.ut.module_lock.databinding.AcitivityLockSettingBindingImpl;
import com.ut.module_lock.databinding.ActivityAddGuideBindingImpl;
import com.ut.module_lock.databinding.ActivityAddLockCylinderBindingImpl;
import com.ut.module_lock.databinding.ActivityApplyKeyBindingImpl;
import com.ut.module_lock.databinding.ActivityChooseLockDeviceBindingImpl;
import com.ut.module_lock.databinding.ActivityCylinderBatchBindingImpl;
import com.ut.module_lock.databinding.ActivityCylinderCommonBindingImpl;
import com.ut.module_lock.databinding.ActivityCylinderDataBindingImpl;
import com.ut.module_lock.databinding.ActivityCylinderManageBindingImpl;
import com.ut.module_lock.databinding.ActivityDeviceKeyDetailBindingImpl;
import com.ut.module_lock.databinding.ActivityDeviceKeyEntryBindingImpl;
import com.ut.module_lock.databinding.ActivityDeviceKeyEntryPasswordBindingImpl;
import com.ut.module_lock.databinding.ActivityDeviceKeyListBindingImpl;
import com.ut.module_lock.databinding.ActivityDeviceKeyRuleBindingImpl;
import com.ut.module_lock.databinding.ActivityDevicekeyAddBindingImpl;
import com.ut.module_lock.databinding.ActivityEditLimitedTimeBindingImpl;
import com.ut.module_lock.databinding.ActivityEditLoopBindingImpl;
import com.ut.module_lock.databinding.ActivityErrorReportingBindingImpl;
import com.ut.module_lock.databinding.ActivityIoTCardUpdateBindingImpl;
import com.ut.module_lock.databinding.ActivityKeyInfoBindingImpl;
import com.ut.module_lock.databinding.ActivityKeysManagerBindingImpl;
import com.ut.module_lock.databinding.ActivityLockAssociationBindBindingImpl;
import com.ut.module_lock.databinding.ActivityLockCalibrateBindingImpl;
import com.ut.module_lock.databinding.ActivityLockCardBlacklistBindingImpl;
import com.ut.module_lock.databinding.ActivityLockDelaySettingBindingImpl;
import com.ut.module_lock.databinding.ActivityLockDetail1BindingImpl;
import com.ut.module_lock.databinding.ActivityLockGradeauthBindingImpl;
import com.ut.module_lock.databinding.ActivityLockListBindingImpl;
import com.ut.module_lock.databinding.ActivityLockPanelManageBindingImpl;
import com.ut.module_lock.databinding.ActivityLockParameterBindingImpl;
import com.ut.module_lock.databinding.ActivityLockSecuritySettingBindingImpl;
import com.ut.module_lock.databinding.ActivityLockSettingToneBindingImpl;
import com.ut.module_lock.databinding.ActivityLockUpdateBindingImpl;
import com.ut.module_lock.databinding.ActivityNearLockBindingImpl;
import com.ut.module_lock.databinding.ActivityOperationRecordBindingImpl;
import com.ut.module_lock.databinding.ActivityReplaceLockBindingImpl;
import com.ut.module_lock.databinding.ActivityScanAddBindingImpl;
import com.ut.module_lock.databinding.ActivitySearchLockBindingImpl;
import com.ut.module_lock.databinding.ActivityServiceHelpBindingImpl;
import com.ut.module_lock.databinding.ActivitySetNameBindingImpl;
import com.ut.module_lock.databinding.ActivityTempPwdBindingImpl;
import com.ut.module_lock.databinding.ActivityTempPwdHistoryBindingImpl;
import com.ut.module_lock.databinding.ActivityTimeAdjustBindingImpl;
import com.ut.module_lock.databinding.ActivityVolumeSettingBindingImpl;
import com.ut.module_lock.databinding.DialogAddLockSuccessBindingImpl;
import com.ut.module_lock.databinding.DialogEmptyCylineBindingImpl;
import com.ut.module_lock.databinding.DialogGradeTimeSelectBindingImpl;
import com.ut.module_lock.databinding.DialogItemGradeTimeBindingImpl;
import com.ut.module_lock.databinding.DialogServicePhoneBindingImpl;
import com.ut.module_lock.databinding.DialogUnlockSuccessBindingImpl;
import com.ut.module_lock.databinding.DrawerlayoutLocklistMainBindingImpl;
import com.ut.module_lock.databinding.IncludeDkPermissionCycleBindingImpl;
import com.ut.module_lock.databinding.IncludeDkPermissionLimitBindingImpl;
import com.ut.module_lock.databinding.ItemChooseCylinderBindingImpl;
import com.ut.module_lock.databinding.ItemCommonCylinderBindingImpl;
import com.ut.module_lock.databinding.ItemGradeLockKeyBindingImpl;
import com.ut.module_lock.databinding.ItemGradeLockTypeBindingImpl;
import com.ut.module_lock.databinding.ItemHelpListBindingImpl;
import com.ut.module_lock.databinding.ItemKeysManagerBindingImpl;
import com.ut.module_lock.databinding.ItemLockCardBlacklistBindingImpl;
import com.ut.module_lock.databinding.ItemLockGroupBindingImpl;
import com.ut.module_lock.databinding.ItemLockNewlistBindingImpl;
import com.ut.module_lock.databinding.ItemLockNewlistEmptyBindingImpl;
import com.ut.module_lock.databinding.ItemReplaceLockBindingImpl;
import com.ut.module_lock.databinding.ItemTempPwdRecordBindingImpl;
import com.ut.module_lock.databinding.ItemTempPwdRecordTitleBindingImpl;
import com.ut.module_lock.databinding.LayoutChooseWeekBindingImpl;
import com.ut.module_lock.databinding.LayoutPopEmptyAddBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four parallel lists must stay in step: the LAYOUT_ constants, the INTERNAL_LAYOUT_ID_LOOKUP
 * entries, a switch case with its tag literal, and an InnerLayoutIdLookup entry. Adding or
 * removing a layout means touching all four, plus the capacity of 69 passed to both lookup tables.
 * A layout left out of INTERNAL_LAYOUT_ID_LOOKUP is answered with null without any error. A tag
 * literal that differs from its InnerLayoutIdLookup key makes getLayoutId and getDataBinder
 * disagree about the same view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 and run without gaps to 69. Zero is never used because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats any value not above zero as an unknown
   * layout. The numbering follows the ASCII order of the layout names ("acitivity_" sorts before
   * "activity_"). The value also decides which switch handles the layout: 1 to 50 in
   * getDataBinder, 51 to 69 in bindLayoutGroupTwo.
   */
  private static final int LAYOUT_ACITIVITYCHOOSEGROUP = 1;

  private static final int LAYOUT_ACITIVITYLOCKSETTING = 2;

  private static final int LAYOUT_ACTIVITYADDGUIDE = 3;

  private static final int LAYOUT_ACTIVITYADDLOCKCYLINDER = 4;

  private static final int LAYOUT_ACTIVITYAPPLYKEY = 5;

  private static final int LAYOUT_ACTIVITYCHOOSELOCKDEVICE = 6;

  private static final int LAYOUT_ACTIVITYCYLINDERBATCH = 7;

  private static final int LAYOUT_ACTIVITYCYLINDERCOMMON = 8;

  private static final int LAYOUT_ACTIVITYCYLINDERDATA = 9;

  private static final int LAYOUT_ACTIVITYCYLINDERMANAGE = 10;

  private static final int LAYOUT_ACTIVITYDEVICEKEYDETAIL = 11;

  private static final int LAYOUT_ACTIVITYDEVICEKEYENTRY = 12;

  private static final int LAYOUT_ACTIVITYDEVICEKEYENTRYPASSWORD = 13;

  private static final int LAYOUT_ACTIVITYDEVICEKEYLIST = 14;

  private static final int LAYOUT_ACTIVITYDEVICEKEYRULE = 15;

  private static final int LAYOUT_ACTIVITYDEVICEKEYADD = 16;

  private static final int LAYOUT_ACTIVITYEDITLIMITEDTIME = 17;

  private static final int LAYOUT_ACTIVITYEDITLOOP = 18;

  private static final int LAYOUT_ACTIVITYERRORREPORTING = 19;

  private static final int LAYOUT_ACTIVITYIOTCARDUPDATE = 20;

  private static final int LAYOUT_ACTIVITYKEYINFO = 21;

  private static final int LAYOUT_ACTIVITYKEYSMANAGER = 22;

  private static final int LAYOUT_ACTIVITYLOCKASSOCIATIONBIND = 23;

  private static final int LAYOUT_ACTIVITYLOCKCALIBRATE = 24;

  private static final int LAYOUT_ACTIVITYLOCKCARDBLACKLIST = 25;

  private static final int LAYOUT_ACTIVITYLOCKDELAYSETTING = 26;

  private static final int LAYOUT_ACTIVITYLOCKDETAIL1 = 27;

  private static final int LAYOUT_ACTIVITYLOCKGRADEAUTH = 28;

  private static final int LAYOUT_ACTIVITYLOCKLIST = 29;

  private static final int LAYOUT_ACTIVITYLOCKPANELMANAGE = 30;

  private static final int LAYOUT_ACTIVITYLOCKPARAMETER = 31;

  private static final int LAYOUT_ACTIVITYLOCKSECURITYSETTING = 32;

  private static final int LAYOUT_ACTIVITYLOCKSETTINGTONE = 33;

  private static final int LAYOUT_ACTIVITYLOCKUPDATE = 34;

  private static final int LAYOUT_ACTIVITYNEARLOCK = 35;

  private static final int LAYOUT_ACTIVITYOPERATIONRECORD = 36;

  private static final int LAYOUT_ACTIVITYREPLACELOCK = 37;

  private static final int LAYOUT_ACTIVITYSCANADD = 38;

  private static final int LAYOUT_ACTIVITYSEARCHLOCK = 39;

  private static final int LAYOUT_ACTIVITYSERVICEHELP = 40;

  private static final int LAYOUT_ACTIVITYSETNAME = 41;

  private static final int LAYOUT_ACTIVITYTEMPPWD = 42;

  private static final int LAYOUT_ACTIVITYTEMPPWDHISTORY = 43;

  private static final int LAYOUT_ACTIVITYTIMEADJUST = 44;

  private static final int LAYOUT_ACTIVITYVOLUMESETTING = 45;

  /**
   * Dialog layouts take ids 46 to 51, so they are split across the two switches: 46 to 50 have
   * cases in getDataBinder, while 51 reaches its case only through the default branch.
   */
  private static final int LAYOUT_DIALOGADDLOCKSUCCESS = 46;

  private static final int LAYOUT_DIALOGEMPTYCYLINE = 47;

  private static final int LAYOUT_DIALOGGRADETIMESELECT = 48;

  private static final int LAYOUT_DIALOGITEMGRADETIME = 49;

  private static final int LAYOUT_DIALOGSERVICEPHONE = 50;

  /**
   * This is the first id with no case in getDataBinder; that switch's default hands 51 and every
   * higher id to bindLayoutGroupTwo.
   */
  private static final int LAYOUT_DIALOGUNLOCKSUCCESS = 51;

  private static final int LAYOUT_DRAWERLAYOUTLOCKLISTMAIN = 52;

  private static final int LAYOUT_INCLUDEDKPERMISSIONCYCLE = 53;

  private static final int LAYOUT_INCLUDEDKPERMISSIONLIMIT = 54;

  private static final int LAYOUT_ITEMCHOOSECYLINDER = 55;

  private static final int LAYOUT_ITEMCOMMONCYLINDER = 56;

  private static final int LAYOUT_ITEMGRADELOCKKEY = 57;

  private static final int LAYOUT_ITEMGRADELOCKTYPE = 58;

  private static final int LAYOUT_ITEMHELPLIST = 59;

  private static final int LAYOUT_ITEMKEYSMANAGER = 60;

  private static final int LAYOUT_ITEMLOCKCARDBLACKLIST = 61;

  private static final int LAYOUT_ITEMLOCKGROUP = 62;

  private static final int LAYOUT_ITEMLOCKNEWLIST = 63;

  private static final int LAYOUT_ITEMLOCKNEWLISTEMPTY = 64;

  private static final int LAYOUT_ITEMREPLACELOCK = 65;

  private static final int LAYOUT_ITEMTEMPPWDRECORD = 66;

  private static final int LAYOUT_ITEMTEMPPWDRECORDTITLE = 67;

  private static final int LAYOUT_LAYOUTCHOOSEWEEK = 68;

  /**
   * Highest local id; it equals the number of layouts and the initial capacity given to both
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_LAYOUTPOPEMPTYADD = 69;

  /**
   * Maps each R.layout resource id to its local id. A SparseIntArray keeps int keys and values
   * unboxed and finds a key by binary search over its sorted keys. The capacity of 69 matches the
   * number of put calls below, so filling it needs no regrowth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(69);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // The keys are the R.layout fields, so no literal resource number appears in this file. If two
    // puts shared a key, the later one would overwrite the earlier.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitivity_choose_group, LAYOUT_ACITIVITYCHOOSEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitivity_lock_setting, LAYOUT_ACITIVITYLOCKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_guide, LAYOUT_ACTIVITYADDGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_lock_cylinder, LAYOUT_ACTIVITYADDLOCKCYLINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_key, LAYOUT_ACTIVITYAPPLYKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_lock_device, LAYOUT_ACTIVITYCHOOSELOCKDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cylinder_batch, LAYOUT_ACTIVITYCYLINDERBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cylinder_common, LAYOUT_ACTIVITYCYLINDERCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cylinder_data, LAYOUT_ACTIVITYCYLINDERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cylinder_manage, LAYOUT_ACTIVITYCYLINDERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_key_detail, LAYOUT_ACTIVITYDEVICEKEYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_key_entry, LAYOUT_ACTIVITYDEVICEKEYENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_key_entry_password, LAYOUT_ACTIVITYDEVICEKEYENTRYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_key_list, LAYOUT_ACTIVITYDEVICEKEYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_key_rule, LAYOUT_ACTIVITYDEVICEKEYRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_devicekey_add, LAYOUT_ACTIVITYDEVICEKEYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_limited_time, LAYOUT_ACTIVITYEDITLIMITEDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_loop, LAYOUT_ACTIVITYEDITLOOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error_reporting, LAYOUT_ACTIVITYERRORREPORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_io_t_card_update, LAYOUT_ACTIVITYIOTCARDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_key_info, LAYOUT_ACTIVITYKEYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keys_manager, LAYOUT_ACTIVITYKEYSMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_association_bind, LAYOUT_ACTIVITYLOCKASSOCIATIONBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_calibrate, LAYOUT_ACTIVITYLOCKCALIBRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_card_blacklist, LAYOUT_ACTIVITYLOCKCARDBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_delay_setting, LAYOUT_ACTIVITYLOCKDELAYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_detail1, LAYOUT_ACTIVITYLOCKDETAIL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_gradeauth, LAYOUT_ACTIVITYLOCKGRADEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_list, LAYOUT_ACTIVITYLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_panel_manage, LAYOUT_ACTIVITYLOCKPANELMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_parameter, LAYOUT_ACTIVITYLOCKPARAMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_security_setting, LAYOUT_ACTIVITYLOCKSECURITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_setting_tone, LAYOUT_ACTIVITYLOCKSETTINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_update, LAYOUT_ACTIVITYLOCKUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_near_lock, LAYOUT_ACTIVITYNEARLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operation_record, LAYOUT_ACTIVITYOPERATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replace_lock, LAYOUT_ACTIVITYREPLACELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_add, LAYOUT_ACTIVITYSCANADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_lock, LAYOUT_ACTIVITYSEARCHLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_help, LAYOUT_ACTIVITYSERVICEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_name, LAYOUT_ACTIVITYSETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temp_pwd, LAYOUT_ACTIVITYTEMPPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temp_pwd_history, LAYOUT_ACTIVITYTEMPPWDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_adjust, LAYOUT_ACTIVITYTIMEADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volume_setting, LAYOUT_ACTIVITYVOLUMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_lock_success, LAYOUT_DIALOGADDLOCKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_empty_cyline, LAYOUT_DIALOGEMPTYCYLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_grade_time_select, LAYOUT_DIALOGGRADETIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_grade_time, LAYOUT_DIALOGITEMGRADETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_service_phone, LAYOUT_DIALOGSERVICEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unlock_success, LAYOUT_DIALOGUNLOCKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawerlayout_locklist_main, LAYOUT_DRAWERLAYOUTLOCKLISTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dk_permission_cycle, LAYOUT_INCLUDEDKPERMISSIONCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dk_permission_limit, LAYOUT_INCLUDEDKPERMISSIONLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_cylinder, LAYOUT_ITEMCHOOSECYLINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_cylinder, LAYOUT_ITEMCOMMONCYLINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grade_lock_key, LAYOUT_ITEMGRADELOCKKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grade_lock_type, LAYOUT_ITEMGRADELOCKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help_list, LAYOUT_ITEMHELPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keys_manager, LAYOUT_ITEMKEYSMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lock_card_blacklist, LAYOUT_ITEMLOCKCARDBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lock_group, LAYOUT_ITEMLOCKGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lock_newlist, LAYOUT_ITEMLOCKNEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lock_newlist_empty, LAYOUT_ITEMLOCKNEWLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_replace_lock, LAYOUT_ITEMREPLACELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_temp_pwd_record, LAYOUT_ITEMTEMPPWDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_temp_pwd_record_title, LAYOUT_ITEMTEMPPWDRECORDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_choose_week, LAYOUT_LAYOUTCHOOSEWEEK);
    // The block holds one put per LAYOUT_ constant, 69 in all, which is what lets every local id
    // from 1 to 69 be reached through a layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_empty_add, LAYOUT_LAYOUTPOPEMPTYADD);
  }

  /**
   * Builds the binding for a single root view, with three checks in order. An unknown layoutId
   * returns null; a known id whose view has no tag throws RuntimeException; a known id whose tag
   * is not exactly the expected string throws IllegalArgumentException naming the layout and the
   * tag received. For example, R.layout.activity_lock_list maps to 29, the tag must be
   * "layout/activity_lock_list_0", and an ActivityLockListBindingImpl is returned for the given
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId was never put, so any id not listed in the static
    // block, such as one from another module, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test relies on local ids starting at 1; an entry stored with value 0 could not be told
    // apart from a missing one.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of this module's, so views of other
      // layouts are never inspected and may carry any tag or none.
      final Object tag = view.getTag();
      // Every known layout requires a tag, so a missing one fails here with a single message for
      // all layouts, before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases cover local ids 1 to 50. Each compares the tag with one literal and either returns a
      // new binding or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACITIVITYCHOOSEGROUP: {
          // The literal is the receiver of equals, so a tag that is not a String, for example an
          // Integer, just fails the match and reaches the throw instead of causing a
          // ClassCastException.
          if ("layout/acitivity_choose_group_0".equals(tag)) {
            return new AcitivityChooseGroupBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString. For example, passing a view from
          // activity_add_guide together with the id of acitivity_choose_group produces "Received:
          // layout/activity_add_guide_0".
          throw new IllegalArgumentException("The tag for acitivity_choose_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACITIVITYLOCKSETTING: {
          // Every later case repeats this shape, with the literal formed as "layout/" followed by
          // the layout name and "_0", exactly as the layout is named in R.
          if ("layout/acitivity_lock_setting_0".equals(tag)) {
            return new AcitivityLockSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acitivity_lock_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDGUIDE: {
          if ("layout/activity_add_guide_0".equals(tag)) {
            return new ActivityAddGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDLOCKCYLINDER: {
          if ("layout/activity_add_lock_cylinder_0".equals(tag)) {
            return new ActivityAddLockCylinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_lock_cylinder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYKEY: {
          if ("layout/activity_apply_key_0".equals(tag)) {
            return new ActivityApplyKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSELOCKDEVICE: {
          if ("layout/activity_choose_lock_device_0".equals(tag)) {
            return new ActivityChooseLockDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_lock_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCYLINDERBATCH: {
          if ("layout/activity_cylinder_batch_0".equals(tag)) {
            return new ActivityCylinderBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cylinder_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCYLINDERCOMMON: {
          if ("layout/activity_cylinder_common_0".equals(tag)) {
            return new ActivityCylinderCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cylinder_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCYLINDERDATA: {
          if ("layout/activity_cylinder_data_0".equals(tag)) {
            return new ActivityCylinderDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cylinder_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCYLINDERMANAGE: {
          if ("layout/activity_cylinder_manage_0".equals(tag)) {
            return new ActivityCylinderManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cylinder_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEKEYDETAIL: {
          if ("layout/activity_device_key_detail_0".equals(tag)) {
            return new ActivityDeviceKeyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_key_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEKEYENTRY: {
          if ("layout/activity_device_key_entry_0".equals(tag)) {
            return new ActivityDeviceKeyEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_key_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEKEYENTRYPASSWORD: {
          if ("layout/activity_device_key_entry_password_0".equals(tag)) {
            return new ActivityDeviceKeyEntryPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_key_entry_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEKEYLIST: {
          if ("layout/activity_device_key_list_0".equals(tag)) {
            return new ActivityDeviceKeyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_key_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEKEYRULE: {
          if ("layout/activity_device_key_rule_0".equals(tag)) {
            return new ActivityDeviceKeyRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_key_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEKEYADD: {
          if ("layout/activity_devicekey_add_0".equals(tag)) {
            return new ActivityDevicekeyAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_devicekey_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITLIMITEDTIME: {
          if ("layout/activity_edit_limited_time_0".equals(tag)) {
            return new ActivityEditLimitedTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_limited_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITLOOP: {
          if ("layout/activity_edit_loop_0".equals(tag)) {
            return new ActivityEditLoopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_loop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERRORREPORTING: {
          if ("layout/activity_error_reporting_0".equals(tag)) {
            return new ActivityErrorReportingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error_reporting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDUPDATE: {
          if ("layout/activity_io_t_card_update_0".equals(tag)) {
            return new ActivityIoTCardUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_io_t_card_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYINFO: {
          if ("layout/activity_key_info_0".equals(tag)) {
            return new ActivityKeyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYSMANAGER: {
          if ("layout/activity_keys_manager_0".equals(tag)) {
            return new ActivityKeysManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keys_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKASSOCIATIONBIND: {
          if ("layout/activity_lock_association_bind_0".equals(tag)) {
            return new ActivityLockAssociationBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_association_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKCALIBRATE: {
          if ("layout/activity_lock_calibrate_0".equals(tag)) {
            return new ActivityLockCalibrateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_calibrate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKCARDBLACKLIST: {
          if ("layout/activity_lock_card_blacklist_0".equals(tag)) {
            return new ActivityLockCardBlacklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_card_blacklist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKDELAYSETTING: {
          if ("layout/activity_lock_delay_setting_0".equals(tag)) {
            return new ActivityLockDelaySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_delay_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKDETAIL1: {
          if ("layout/activity_lock_detail1_0".equals(tag)) {
            return new ActivityLockDetail1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_detail1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKGRADEAUTH: {
          if ("layout/activity_lock_gradeauth_0".equals(tag)) {
            return new ActivityLockGradeauthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_gradeauth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKLIST: {
          if ("layout/activity_lock_list_0".equals(tag)) {
            return new ActivityLockListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKPANELMANAGE: {
          if ("layout/activity_lock_panel_manage_0".equals(tag)) {
            return new ActivityLockPanelManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_panel_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKPARAMETER: {
          if ("layout/activity_lock_parameter_0".equals(tag)) {
            return new ActivityLockParameterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_parameter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSECURITYSETTING: {
          if ("layout/activity_lock_security_setting_0".equals(tag)) {
            return new ActivityLockSecuritySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_security_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSETTINGTONE: {
          if ("layout/activity_lock_setting_tone_0".equals(tag)) {
            return new ActivityLockSettingToneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_setting_tone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKUPDATE: {
          if ("layout/activity_lock_update_0".equals(tag)) {
            return new ActivityLockUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEARLOCK: {
          if ("layout/activity_near_lock_0".equals(tag)) {
            return new ActivityNearLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_near_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATIONRECORD: {
          if ("layout/activity_operation_record_0".equals(tag)) {
            return new ActivityOperationRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operation_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLACELOCK: {
          if ("layout/activity_replace_lock_0".equals(tag)) {
            return new ActivityReplaceLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replace_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANADD: {
          if ("layout/activity_scan_add_0".equals(tag)) {
            return new ActivityScanAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLOCK: {
          if ("layout/activity_search_lock_0".equals(tag)) {
            return new ActivitySearchLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICEHELP: {
          if ("layout/activity_service_help_0".equals(tag)) {
            return new ActivityServiceHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETNAME: {
          if ("layout/activity_set_name_0".equals(tag)) {
            return new ActivitySetNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPPWD: {
          if ("layout/activity_temp_pwd_0".equals(tag)) {
            return new ActivityTempPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPPWDHISTORY: {
          if ("layout/activity_temp_pwd_history_0".equals(tag)) {
            return new ActivityTempPwdHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp_pwd_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMEADJUST: {
          if ("layout/activity_time_adjust_0".equals(tag)) {
            return new ActivityTimeAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOLUMESETTING: {
          if ("layout/activity_volume_setting_0".equals(tag)) {
            return new ActivityVolumeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_volume_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDLOCKSUCCESS: {
          if ("layout/dialog_add_lock_success_0".equals(tag)) {
            return new DialogAddLockSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_lock_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMPTYCYLINE: {
          if ("layout/dialog_empty_cyline_0".equals(tag)) {
            return new DialogEmptyCylineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_empty_cyline is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRADETIMESELECT: {
          if ("layout/dialog_grade_time_select_0".equals(tag)) {
            return new DialogGradeTimeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grade_time_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEMGRADETIME: {
          if ("layout/dialog_item_grade_time_0".equals(tag)) {
            return new DialogItemGradeTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_grade_time is invalid. Received: " + tag);
        }
        // Local id 50 is the last case in this switch. The split point between the two switches is
        // this number, not anything about the layouts themselves.
        case  LAYOUT_DIALOGSERVICEPHONE: {
          if ("layout/dialog_service_phone_0".equals(tag)) {
            return new DialogServicePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_service_phone is invalid. Received: " + tag);
        }
        // Every id above 50 goes on with the tag already read and known to be non-null, so
        // bindLayoutGroupTwo does neither the lookup nor the null check again.
        default:
          return bindLayoutGroupTwo(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; null reports that this
    // mapper has no binding for the layout, and the view is left untouched.
    return null;
  }

  // Layouts 51 to 69 are bound here to keep the main switch smaller.
  private  ViewDataBinding bindLayoutGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Takes the local id from getDataBinder, not an R.layout id. It does no lookup and no null
    // check of its own, so calling it with a raw resource id would match no case.
    switch(localizedLayoutId) {
        // Each case here follows the same pattern as in getDataBinder: an exact tag match returns
        // the binding, and anything else throws IllegalArgumentException with the layout name and
        // the received tag.
        case  LAYOUT_DIALOGUNLOCKSUCCESS: {
          if ("layout/dialog_unlock_success_0".equals(tag)) {
            return new DialogUnlockSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unlock_success is invalid. Received: " + tag);
        }
        // The drawer layout's root goes through the same tag check as any other layout. A view
        // tagged "layout/drawerlayout_locklist_main_0" yields DrawerlayoutLocklistMainBindingImpl.
        case  LAYOUT_DRAWERLAYOUTLOCKLISTMAIN: {
          if ("layout/drawerlayout_locklist_main_0".equals(tag)) {
            return new DrawerlayoutLocklistMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawerlayout_locklist_main is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDKPERMISSIONCYCLE: {
          if ("layout/include_dk_permission_cycle_0".equals(tag)) {
            return new IncludeDkPermissionCycleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dk_permission_cycle is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDKPERMISSIONLIMIT: {
          if ("layout/include_dk_permission_limit_0".equals(tag)) {
            return new IncludeDkPermissionLimitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dk_permission_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSECYLINDER: {
          if ("layout/item_choose_cylinder_0".equals(tag)) {
            return new ItemChooseCylinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_cylinder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONCYLINDER: {
          if ("layout/item_common_cylinder_0".equals(tag)) {
            return new ItemCommonCylinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_cylinder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRADELOCKKEY: {
          if ("layout/item_grade_lock_key_0".equals(tag)) {
            return new ItemGradeLockKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grade_lock_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRADELOCKTYPE: {
          if ("layout/item_grade_lock_type_0".equals(tag)) {
            return new ItemGradeLockTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grade_lock_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHELPLIST: {
          if ("layout/item_help_list_0".equals(tag)) {
            return new ItemHelpListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_help_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYSMANAGER: {
          if ("layout/item_keys_manager_0".equals(tag)) {
            return new ItemKeysManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_keys_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCKCARDBLACKLIST: {
          if ("layout/item_lock_card_blacklist_0".equals(tag)) {
            return new ItemLockCardBlacklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lock_card_blacklist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCKGROUP: {
          if ("layout/item_lock_group_0".equals(tag)) {
            return new ItemLockGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lock_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCKNEWLIST: {
          if ("layout/item_lock_newlist_0".equals(tag)) {
            return new ItemLockNewlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lock_newlist is invalid. Received: " + tag);
        }
        // item_lock_newlist and item_lock_newlist_empty are separate layouts with ids 63 and 64.
        // The "_empty" tag cannot satisfy the earlier case because equals compares the whole
        // string, not a prefix.
        case  LAYOUT_ITEMLOCKNEWLISTEMPTY: {
          if ("layout/item_lock_newlist_empty_0".equals(tag)) {
            return new ItemLockNewlistEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lock_newlist_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPLACELOCK: {
          if ("layout/item_replace_lock_0".equals(tag)) {
            return new ItemReplaceLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_replace_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEMPPWDRECORD: {
          if ("layout/item_temp_pwd_record_0".equals(tag)) {
            return new ItemTempPwdRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_temp_pwd_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEMPPWDRECORDTITLE: {
          if ("layout/item_temp_pwd_record_title_0".equals(tag)) {
            return new ItemTempPwdRecordTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_temp_pwd_record_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHOOSEWEEK: {
          if ("layout/layout_choose_week_0".equals(tag)) {
            return new LayoutChooseWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_choose_week is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPEMPTYADD: {
          if ("layout/layout_pop_empty_add_0".equals(tag)) {
            return new LayoutPopEmptyAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_empty_add is invalid. Received: " + tag);
        }
    }
    // Returns null for a local id with no case here, unlike the tag-mismatch branches, which
    // throw.
    return null;
  }

  /**
   * Handles the form that takes several root views. A null or empty array returns null before any
   * lookup. Otherwise only views[0] is examined, and a known layout whose first view has no tag
   * throws RuntimeException. No branch of this method constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checking for null and zero length first keeps views[0] below from throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; 0 again means the layout is not one of this
    // module's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the other views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check, turning a tag string such as "layout/activity_key_info_0" into
   * R.layout.activity_key_info. A tag must match a key exactly, so the same name without "_0",
   * with a different case, or with extra spaces gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value as any unknown tag, so callers get one answer
    // for "no layout".
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization and fills the map.
    // The 69 entries are therefore built only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key; the conditional avoids unboxing that null, which
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id, or null when the id is not in the table. For
   * example, 11 gives "lock", 28 gives "vm", and 29 or -1 gives null. Unlike getLayoutId there is
   * no default value, so the null from SparseArray.get passes straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout map, this first use initializes InnerBrLookup and builds its 29 names.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the other mappers this one delegates to. Every call builds a new list holding new mapper
   * instances, so no list or mapper is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx base adapters mapper is added first and the com.ut.base mapper second; the list
    // keeps that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ut.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names indexed by id. As a static nested class it is initialized on
   * the first use of sKeys, not when DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 29 matches the ids 0 to 28 put below. They are contiguous, so every id in that
     * range has a name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      // Id 0 is "_all". The names from 1 on are in ASCII order, where uppercase letters sort
      // before lowercase; that is why "lockGroup" (12) and "lockKey" (13) come before "lockkey"
      // (16).
      sKeys.put(0, "_all");
      sKeys.put(1, "black");
      sKeys.put(2, "data");
      sKeys.put(3, "dialogInfo");
      sKeys.put(4, "help");
      sKeys.put(5, "industry");
      sKeys.put(6, "industryLock");
      sKeys.put(7, "industryLockMsg");
      sKeys.put(8, "innerKeyPage");
      sKeys.put(9, "isSelectedLock");
      sKeys.put(10, "keyItem");
      sKeys.put(11, "lock");
      sKeys.put(12, "lockGroup");
      sKeys.put(13, "lockKey");
      sKeys.put(14, "lockSetting");
      sKeys.put(15, "lockType");
      // "lockKey" and "lockkey", like "lockType" and "locktype", are different entries because
      // names are case-sensitive. Each has its own id (13 and 16, 15 and 17), so a lookup must use
      // the exact spelling.
      sKeys.put(16, "lockkey");
      sKeys.put(17, "locktype");
      sKeys.put(18, "msg");
      sKeys.put(19, "operationRecord");
      sKeys.put(20, "present");
      sKeys.put(21, "presenter");
      sKeys.put(22, "pwdRecord");
      sKeys.put(23, "title");
      sKeys.put(24, "type");
      sKeys.put(25, "typeData");
      sKeys.put(26, "user");
      sKeys.put(27, "viewmodel");
      sKeys.put(28, "vm");
    }
  }

  /**
   * Maps each root-view tag string back to its R.layout id for getLayoutId. An initial capacity of
   * 69 gives HashMap 128 buckets and a resize threshold of 96 at the default load factor of 0.75,
   * so all 69 puts fit without rehashing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      // Each key is the same literal that the matching case in getDataBinder or bindLayoutGroupTwo
      // compares against. A tag accepted there therefore resolves here to the layout that accepted
      // it, and changing one without the other breaks that round trip.
      sKeys.put("layout/acitivity_choose_group_0", com.ut.module_lock.R.layout.acitivity_choose_group);
      // The fully qualified com.ut.module_lock.R is the same R class that
      // INTERNAL_LAYOUT_ID_LOOKUP uses unqualified, since this file sits in that package.
      sKeys.put("layout/acitivity_lock_setting_0", com.ut.module_lock.R.layout.acitivity_lock_setting);
      sKeys.put("layout/activity_add_guide_0", com.ut.module_lock.R.layout.activity_add_guide);
      sKeys.put("layout/activity_add_lock_cylinder_0", com.ut.module_lock.R.layout.activity_add_lock_cylinder);
      sKeys.put("layout/activity_apply_key_0", com.ut.module_lock.R.layout.activity_apply_key);
      sKeys.put("layout/activity_choose_lock_device_0", com.ut.module_lock.R.layout.activity_choose_lock_device);
      sKeys.put("layout/activity_cylinder_batch_0", com.ut.module_lock.R.layout.activity_cylinder_batch);
      sKeys.put("layout/activity_cylinder_common_0", com.ut.module_lock.R.layout.activity_cylinder_common);
      sKeys.put("layout/activity_cylinder_data_0", com.ut.module_lock.R.layout.activity_cylinder_data);
      sKeys.put("layout/activity_cylinder_manage_0", com.ut.module_lock.R.layout.activity_cylinder_manage);
      sKeys.put("layout/activity_device_key_detail_0", com.ut.module_lock.R.layout.activity_device_key_detail);
      sKeys.put("layout/activity_device_key_entry_0", com.ut.module_lock.R.layout.activity_device_key_entry);
      sKeys.put("layout/activity_device_key_entry_password_0", com.ut.module_lock.R.layout.activity_device_key_entry_password);
      sKeys.put("layout/activity_device_key_list_0", com.ut.module_lock.R.layout.activity_device_key_list);
      sKeys.put("layout/activity_device_key_rule_0", com.ut.module_lock.R.layout.activity_device_key_rule);
      sKeys.put("layout/activity_devicekey_add_0", com.ut.module_lock.R.layout.activity_devicekey_add);
      sKeys.put("layout/activity_edit_limited_time_0", com.ut.module_lock.R.layout.activity_edit_limited_time);
      sKeys.put("layout/activity_edit_loop_0", com.ut.module_lock.R.layout.activity_edit_loop);
      sKeys.put("layout/activity_error_reporting_0", com.ut.module_lock.R.layout.activity_error_reporting);
      sKeys.put("layout/activity_io_t_card_update_0", com.ut.module_lock.R.layout.activity_io_t_card_update);
      sKeys.put("layout/activity_key_info_0", com.ut.module_lock.R.layout.activity_key_info);
      sKeys.put("layout/activity_keys_manager_0", com.ut.module_lock.R.layout.activity_keys_manager);
      sKeys.put("layout/activity_lock_association_bind_0", com.ut.module_lock.R.layout.activity_lock_association_bind);
      sKeys.put("layout/activity_lock_calibrate_0", com.ut.module_lock.R.layout.activity_lock_calibrate);
      sKeys.put("layout/activity_lock_card_blacklist_0", com.ut.module_lock.R.layout.activity_lock_card_blacklist);
      sKeys.put("layout/activity_lock_delay_setting_0", com.ut.module_lock.R.layout.activity_lock_delay_setting);
      sKeys.put("layout/activity_lock_detail1_0", com.ut.module_lock.R.layout.activity_lock_detail1);
      sKeys.put("layout/activity_lock_gradeauth_0", com.ut.module_lock.R.layout.activity_lock_gradeauth);
      sKeys.put("layout/activity_lock_list_0", com.ut.module_lock.R.layout.activity_lock_list);
      sKeys.put("layout/activity_lock_panel_manage_0", com.ut.module_lock.R.layout.activity_lock_panel_manage);
      sKeys.put("layout/activity_lock_parameter_0", com.ut.module_lock.R.layout.activity_lock_parameter);
      sKeys.put("layout/activity_lock_security_setting_0", com.ut.module_lock.R.layout.activity_lock_security_setting);
      sKeys.put("layout/activity_lock_setting_tone_0", com.ut.module_lock.R.layout.activity_lock_setting_tone);
      sKeys.put("layout/activity_lock_update_0", com.ut.module_lock.R.layout.activity_lock_update);
      sKeys.put("layout/activity_near_lock_0", com.ut.module_lock.R.layout.activity_near_lock);
      sKeys.put("layout/activity_operation_record_0", com.ut.module_lock.R.layout.activity_operation_record);
      sKeys.put("layout/activity_replace_lock_0", com.ut.module_lock.R.layout.activity_replace_lock);
      sKeys.put("layout/activity_scan_add_0", com.ut.module_lock.R.layout.activity_scan_add);
      sKeys.put("layout/activity_search_lock_0", com.ut.module_lock.R.layout.activity_search_lock);
      sKeys.put("layout/activity_service_help_0", com.ut.module_lock.R.layout.activity_service_help);
      sKeys.put("layout/activity_set_name_0", com.ut.module_lock.R.layout.activity_set_name);
      sKeys.put("layout/activity_temp_pwd_0", com.ut.module_lock.R.layout.activity_temp_pwd);
      sKeys.put("layout/activity_temp_pwd_history_0", com.ut.module_lock.R.layout.activity_temp_pwd_history);
      sKeys.put("layout/activity_time_adjust_0", com.ut.module_lock.R.layout.activity_time_adjust);
      sKeys.put("layout/activity_volume_setting_0", com.ut.module_lock.R.layout.activity_volume_setting);
      sKeys.put("layout/dialog_add_lock_success_0", com.ut.module_lock.R.layout.dialog_add_lock_success);
      sKeys.put("layout/dialog_empty_cyline_0", com.ut.module_lock.R.layout.dialog_empty_cyline);
      sKeys.put("layout/dialog_grade_time_select_0", com.ut.module_lock.R.layout.dialog_grade_time_select);
      sKeys.put("layout/dialog_item_grade_time_0", com.ut.module_lock.R.layout.dialog_item_grade_time);
      sKeys.put("layout/dialog_service_phone_0", com.ut.module_lock.R.layout.dialog_service_phone);
      sKeys.put("layout/dialog_unlock_success_0", com.ut.module_lock.R.layout.dialog_unlock_success);
      sKeys.put("layout/drawerlayout_locklist_main_0", com.ut.module_lock.R.layout.drawerlayout_locklist_main);
      sKeys.put("layout/include_dk_permission_cycle_0", com.ut.module_lock.R.layout.include_dk_permission_cycle);
      sKeys.put("layout/include_dk_permission_limit_0", com.ut.module_lock.R.layout.include_dk_permission_limit);
      sKeys.put("layout/item_choose_cylinder_0", com.ut.module_lock.R.layout.item_choose_cylinder);
      sKeys.put("layout/item_common_cylinder_0", com.ut.module_lock.R.layout.item_common_cylinder);
      sKeys.put("layout/item_grade_lock_key_0", com.ut.module_lock.R.layout.item_grade_lock_key);
      sKeys.put("layout/item_grade_lock_type_0", com.ut.module_lock.R.layout.item_grade_lock_type);
      sKeys.put("layout/item_help_list_0", com.ut.module_lock.R.layout.item_help_list);
      sKeys.put("layout/item_keys_manager_0", com.ut.module_lock.R.layout.item_keys_manager);
      sKeys.put("layout/item_lock_card_blacklist_0", com.ut.module_lock.R.layout.item_lock_card_blacklist);
      sKeys.put("layout/item_lock_group_0", com.ut.module_lock.R.layout.item_lock_group);
      sKeys.put("layout/item_lock_newlist_0", com.ut.module_lock.R.layout.item_lock_newlist);
      sKeys.put("layout/item_lock_newlist_empty_0", com.ut.module_lock.R.layout.item_lock_newlist_empty);
      sKeys.put("layout/item_replace_lock_0", com.ut.module_lock.R.layout.item_replace_lock);
      sKeys.put("layout/item_temp_pwd_record_0", com.ut.module_lock.R.layout.item_temp_pwd_record);
      sKeys.put("layout/item_temp_pwd_record_title_0", com.ut.module_lock.R.layout.item_temp_pwd_record_title);
      sKeys.put("layout/layout_choose_week_0", com.ut.module_lock.R.layout.layout_choose_week);
      // Last of the 69 entries. This count, the LAYOUT_ constants and INTERNAL_LAYOUT_ID_LOOKUP
      // must stay equal for every known layout to resolve in both directions.
      sKeys.put("layout/layout_pop_empty_add_0", com.ut.module_lock.R.layout.layout_pop_empty_add);
    }
  }
}

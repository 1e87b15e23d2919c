/*
 * Abstract data binding for the lock settings layout. It holds each view that has an id, as final
 * non-null fields, together with two bindable variables: a LockSettingActivity.LockSettingListener
 * handler and the LockKey being shown. The concrete binding passes every view to the constructor,
 * and it implements setHandler and setLockKey, which store into mHandler and mLockKey. Screen code
 * reaches views through these fields and reads the current key back with getLockKey. The fields
 * come in three kinds: FrameLayout rows, TextViews inside them, and plain View fields that
 * separate rows. Two switches differ in type: switchCanOpen is a platform Switch, while
 * switchNormallyOpen is a CustomSwitch.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.LockKey;
import com.ut.module_lock.activity.LockSettingActivity;
import com.ut.module_lock.view.CustomSwitch;

/**
 * Binding base of acitivity_lock_setting: the lock settings screen, its rows bound to the lock's
 * key (lockKey) and their clicks to the screen's handler.
 */
public abstract class AcitivityLockSettingBinding extends ViewDataBinding {
  /**
   * Field names follow the layout ids; changing an id changes the field name, and every screen
   * that uses it has to change too.
   */
  @NonNull
  public final FrameLayout flAdjustTime;

  /**
   * Typed as plain View because only its visibility or layout is reached through the binding.
   */
  @NonNull
  public final View adjustTimeLine;

  @NonNull
  public final Button btnDeleteKey;

  @NonNull
  public final FrameLayout flCardBlacklist;

  @NonNull
  public final FrameLayout flLockGroup;

  @NonNull
  public final FrameLayout flRuleTypeItem;

  @NonNull
  public final FrameLayout flPressTransfer;

  @NonNull
  public final FrameLayout flSecuritySettings;

  @NonNull
  public final FrameLayout flKeyType;

  @NonNull
  public final FrameLayout flLockCalibration;

  @NonNull
  public final FrameLayout flElectric;

  @NonNull
  public final FrameLayout flLockVoice;

  @NonNull
  public final View flLockVoiceLine;

  @NonNull
  public final FrameLayout flReplaceLock;

  @NonNull
  public final FrameLayout flSettingItem;

  @NonNull
  public final View flSecuritySettingsLine;

  @NonNull
  public final FrameLayout flVolumeSetting;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final RelativeLayout rlLockName;

  @NonNull
  public final View lockCalibrationLine;

  /**
   * A platform Switch, unlike the CustomSwitch below, so listeners and checked-state calls differ
   * between the two.
   */
  @NonNull
  public final Switch switchCanOpen;

  @NonNull
  public final CustomSwitch switchNormallyOpen;

  @NonNull
  public final View switchNormallyOpenLine;

  /**
   * A plain View, not a TextView, so only View methods are available on it here.
   */
  @NonNull
  public final View title;

  @NonNull
  public final TextView tvPressTransfer;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvDeviceLock;

  @NonNull
  public final TextView tvElectric;

  @NonNull
  public final TextView tvKeyType;

  @NonNull
  public final TextView tvLockTime;

  @NonNull
  public final TextView tvLockCalibrationLeft;

  @NonNull
  public final TextView tvLockCalibrationRight;

  @NonNull
  public final TextView tvLockCardBlacklist;

  @NonNull
  public final TextView tvLockGroup;

  @NonNull
  public final TextView tvLockUpdateFirmware;

  @NonNull
  public final TextView tvLockVoice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSecuritySettings;

  @NonNull
  public final TextView tvSecuritySettingsLeft;

  @NonNull
  public final TextView tvUpdateFirmwareLeft;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final FrameLayout flUpdateFirmware;

  @NonNull
  public final View updateFirmwareLine;

  @NonNull
  public final View volumeSettingLine;

  /**
   * Click handler bound into the layout; it stays null until setHandler is called.
   */
  @Bindable
  protected LockSettingActivity.LockSettingListener mHandler;

  /**
   * The lock key bound into the layout; this is the value getLockKey returns.
   */
  @Bindable
  protected LockKey mLockKey;

  /**
   * Parameter order has to match the order in which the concrete binding passes views; swapping
   * two views of the same type would compile and bind the wrong one.
   */
  protected AcitivityLockSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdjustTime,
      View adjustTimeLine,
      Button btnDeleteKey,
      FrameLayout flCardBlacklist,
      FrameLayout flLockGroup,
      FrameLayout flRuleTypeItem,
      FrameLayout flPressTransfer,
      FrameLayout flSecuritySettings,
      FrameLayout flKeyType,
      FrameLayout flLockCalibration,
      FrameLayout flElectric,
      FrameLayout flLockVoice,
      View flLockVoiceLine,
      FrameLayout flReplaceLock,
      FrameLayout flSettingItem,
      View flSecuritySettingsLine,
      FrameLayout flVolumeSetting,
      ImageView ivNameArrow,
      RelativeLayout rlLockName,
      View lockCalibrationLine,
      Switch switchCanOpen,
      CustomSwitch switchNormallyOpen,
      View switchNormallyOpenLine,
      View title,
      TextView tvPressTransfer,
      TextView tvChoose,
      TextView tvDeviceLock,
      TextView tvElectric,
      TextView tvKeyType,
      TextView tvLockTime,
      TextView tvLockCalibrationLeft,
      TextView tvLockCalibrationRight,
      TextView tvLockCardBlacklist,
      TextView tvLockGroup,
      TextView tvLockUpdateFirmware,
      TextView tvLockVoice,
      TextView tvName,
      TextView tvSecuritySettings,
      TextView tvSecuritySettingsLeft,
      TextView tvUpdateFirmwareLeft,
      TextView tvVolume,
      FrameLayout flUpdateFirmware,
      View updateFirmwareLine,
      View volumeSettingLine) {
    // The local field count tells the base class how many observable fields the layout watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdjustTime = flAdjustTime;
    this.adjustTimeLine = adjustTimeLine;
    this.btnDeleteKey = btnDeleteKey;
    this.flCardBlacklist = flCardBlacklist;
    this.flLockGroup = flLockGroup;
    this.flRuleTypeItem = flRuleTypeItem;
    this.flPressTransfer = flPressTransfer;
    this.flSecuritySettings = flSecuritySettings;
    this.flKeyType = flKeyType;
    this.flLockCalibration = flLockCalibration;
    this.flElectric = flElectric;
    this.flLockVoice = flLockVoice;
    this.flLockVoiceLine = flLockVoiceLine;
    this.flReplaceLock = flReplaceLock;
    this.flSettingItem = flSettingItem;
    this.flSecuritySettingsLine = flSecuritySettingsLine;
    this.flVolumeSetting = flVolumeSetting;
    this.ivNameArrow = ivNameArrow;
    this.rlLockName = rlLockName;
    this.lockCalibrationLine = lockCalibrationLine;
    this.switchCanOpen = switchCanOpen;
    this.switchNormallyOpen = switchNormallyOpen;
    this.switchNormallyOpenLine = switchNormallyOpenLine;
    this.title = title;
    this.tvPressTransfer = tvPressTransfer;
    this.tvChoose = tvChoose;
    this.tvDeviceLock = tvDeviceLock;
    this.tvElectric = tvElectric;
    this.tvKeyType = tvKeyType;
    this.tvLockTime = tvLockTime;
    this.tvLockCalibrationLeft = tvLockCalibrationLeft;
    this.tvLockCalibrationRight = tvLockCalibrationRight;
    this.tvLockCardBlacklist = tvLockCardBlacklist;
    this.tvLockGroup = tvLockGroup;
    this.tvLockUpdateFirmware = tvLockUpdateFirmware;
    this.tvLockVoice = tvLockVoice;
    this.tvName = tvName;
    this.tvSecuritySettings = tvSecuritySettings;
    this.tvSecuritySettingsLeft = tvSecuritySettingsLeft;
    this.tvUpdateFirmwareLeft = tvUpdateFirmwareLeft;
    this.tvVolume = tvVolume;
    this.flUpdateFirmware = flUpdateFirmware;
    this.updateFirmwareLine = updateFirmwareLine;
    this.volumeSettingLine = volumeSettingLine;
  }

  /**
   * Implemented by the concrete binding, which stores the value and schedules a rebind.
   */
  public abstract void setHandler(@Nullable LockSettingActivity.LockSettingListener handler);

  public abstract void setLockKey(@Nullable LockKey lockKey);

  /**
   * Returns null until setLockKey has been called with a key.
   */
  @Nullable
  public LockKey getLockKey() {
    return mLockKey;
  }
}

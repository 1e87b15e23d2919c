/*
 * Exposes the tone screen's save button, alarm row and tip, two switches and two TickSeekBars. It
 * also holds the bound lockKey, which the generated subclass writes into the switches and seek
 * bars.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.view.TickSeekBar;

/**
 * Binding base of activity_lock_setting_tone: the lock's sound switches and volume levels, from its key (lockKey).
 */
public abstract class ActivityLockSettingToneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout rlAlarmVoice;

  @NonNull
  public final TickSeekBar seekBarAlarm;

  @NonNull
  public final TickSeekBar seekBarVolume;

  @NonNull
  public final Switch switchBeeper;

  @NonNull
  public final Switch switchDoorBell;

  @NonNull
  public final TextView tvAlarmTip;

  /**
   * Set only through the subclass's setLockKey, which also schedules the rebind that copies the
   * key into the views.
   */
  @Bindable
  protected LockKey mLockKey;

  /**
   * The seek bars come alarm first and volume second here, while the subclass takes them from
   * slots 4 and 3; pairing is by parameter position, so swapping either side swaps the bars.
   */
  protected ActivityLockSettingToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave,
      RelativeLayout rlAlarmVoice,
      TickSeekBar seekBarAlarm,
      TickSeekBar seekBarVolume,
      Switch switchBeeper,
      Switch switchDoorBell,
      TextView tvAlarmTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.rlAlarmVoice = rlAlarmVoice;
    this.seekBarAlarm = seekBarAlarm;
    this.seekBarVolume = seekBarVolume;
    this.switchBeeper = switchBeeper;
    this.switchDoorBell = switchDoorBell;
    this.tvAlarmTip = tvAlarmTip;
  }

  public abstract void setLockKey(@Nullable LockKey lockKey);

  @Nullable
  public LockKey getLockKey() {
    return mLockKey;
  }
}

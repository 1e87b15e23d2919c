/*
 * Declares the volume screen's views and the lockKey variable that the implementation writes into
 * the two seek bars. setLockKey is left to the implementation, which stores the key in mLockKey
 * and schedules a rebind. getLockKey reads that field back.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.view.TickSeekBar;

/**
 * Binding base of activity_volume_setting: the lock's volume and its doorbell volume, from its key (lockKey).
 */
public abstract class ActivityVolumeSettingBinding extends ViewDataBinding {
  @NonNull
  public final TickSeekBar alarmSeekBar;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final View doorbellLayout;

  @NonNull
  public final TextView doorbellTip;

  @NonNull
  public final TickSeekBar volumeSeekBar;

  @Bindable
  protected LockKey mLockKey;

  protected ActivityVolumeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TickSeekBar alarmSeekBar,
      Button btnSave,
      View doorbellLayout,
      TextView doorbellTip,
      TickSeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmSeekBar = alarmSeekBar;
    this.btnSave = btnSave;
    this.doorbellLayout = doorbellLayout;
    this.doorbellTip = doorbellTip;
    this.volumeSeekBar = volumeSeekBar;
  }

  /**
   * Implemented in the subclass, which must both store the key and mark the binding dirty so the
   * seek bars update.
   */
  public abstract void setLockKey(@Nullable LockKey lockKey);

  @Nullable
  public LockKey getLockKey() {
    // Returns null until a key is set, or after setLockKey(null).
    return mLockKey;
  }
}

/*
 * Declares the three notification switches and the bindable User that the subclass binds to them.
 * setUser is left to the subclass, which stores mUser and schedules a rebind.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.User;

/**
 * Binding base of activity_notification: the switches of the user's notifications (lock opened,
 * keys, key applications), checked from the user's settings.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat keyApplySwitch;

  @NonNull
  public final SwitchCompat lockKeySwitch;

  @NonNull
  public final SwitchCompat openLockSwitch;

  /**
   * Read only by the subclass's executeBindings; while it is null, every switch is left unchecked.
   */
  @Bindable
  protected User mUser;

  protected ActivityNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat keyApplySwitch, SwitchCompat lockKeySwitch,
      SwitchCompat openLockSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyApplySwitch = keyApplySwitch;
    this.lockKeySwitch = lockKeySwitch;
    this.openLockSwitch = openLockSwitch;
  }

  /**
   * Until this is called after inflation, mUser stays null.
   */
  public abstract void setUser(@Nullable User user);
}

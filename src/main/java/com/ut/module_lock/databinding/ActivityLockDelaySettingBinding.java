/*
 * Keeps final references to the delay screen's wheel picker and its confirm and close texts,
 * passed in already found by the subclass; nothing is bound.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Binding base of activity_lock_delay_setting: the delay times to pick from, with confirm and close.
 */
public abstract class ActivityLockDelaySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final WheelPicker wheelPicker;

  /**
   * The order is close, confirm, picker: the subclass casts slots 3, 2 and 1, in that order.
   */
  protected ActivityLockDelaySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close,
      TextView confirm,
      WheelPicker wheelPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.confirm = confirm;
    this.wheelPicker = wheelPicker;
  }
}

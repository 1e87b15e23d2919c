/*
 * Holds the five views of the time-adjust screen. They are handed in once by the implementation's
 * constructor and are final afterwards.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding base of activity_time_adjust: the lock's date and time as read, and the button that sets it.
 */
public abstract class ActivityTimeAdjustBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdjust;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTip;

  /**
   * The view arguments come in name order: button, date, time, label, tip. That is not the order
   * of their layout slots, so a caller must pass each slot in the matching position.
   */
  protected ActivityTimeAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAdjust,
      TextView tvDate,
      TextView tvTime,
      TextView tvTimeLabel,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdjust = btnAdjust;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTip = tvTip;
  }
}

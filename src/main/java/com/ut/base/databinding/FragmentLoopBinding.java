/*
 * Exposes the form's four texts as public final fields, grouped as two dates and two times. A
 * subclass finds the views and passes them up in alphabetical field order.
 */
package com.ut.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the send-key form for a recurring key: its dates and daily times.
 */
public abstract class FragmentLoopBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvInvalidTime;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvValidTime;

  protected FragmentLoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEndDate, TextView tvInvalidTime, TextView tvStartDate, TextView tvValidTime) {
    // Only the local field count goes to the base class; the subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEndDate = tvEndDate;
    this.tvInvalidTime = tvInvalidTime;
    this.tvStartDate = tvStartDate;
    this.tvValidTime = tvValidTime;
  }
}

package com.ut.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the send-key form for a time-limited key: its start and end times.
 */
public abstract class FragmentLimitTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvInvalidTime;

  @NonNull
  public final TextView tvValidTime;

  /**
   * The invalid time comes first here, while the subclass maps the valid time to slot 1 and the
   * invalid time to slot 2.
   */
  protected FragmentLimitTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInvalidTime, TextView tvValidTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInvalidTime = tvInvalidTime;
    this.tvValidTime = tvValidTime;
  }
}

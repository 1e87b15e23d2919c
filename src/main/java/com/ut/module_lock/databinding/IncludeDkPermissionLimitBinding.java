/*
 * Holds the limited-use key's open-count input and its start and end time texts, set once by the
 * implementation's constructor.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of include_dk_permission_limit (DeviceKeyLimitFrag): a limited key's start, end
 * and number of opens.
 */
public abstract class IncludeDkPermissionLimitBinding extends ViewDataBinding {
  /**
   * An EditText, so the count arrives as text the user typed.
   */
  @NonNull
  public final EditText etOpenCount;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Arguments come in name order; the implementation passes slots 1, 2 and 3 in this order.
   */
  protected IncludeDkPermissionLimitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etOpenCount, TextView tvEndTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOpenCount = etOpenCount;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }
}

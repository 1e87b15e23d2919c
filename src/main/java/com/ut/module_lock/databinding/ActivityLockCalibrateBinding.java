/*
 * Keeps final references to the calibration screen's step text, tip text and next button, passed
 * in already found by the subclass; no variable is bound.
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
 * Binding base of activity_lock_calibrate: the calibration step shown and the button that runs it.
 */
public abstract class ActivityLockCalibrateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvCalibrateTip;

  @NonNull
  public final TextView tvStep;

  /**
   * The parameter order is button, tip, step, so the subclass passes slots 3, 2 and 1 in that
   * order.
   */
  protected ActivityLockCalibrateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      TextView tvCalibrateTip,
      TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.tvCalibrateTip = tvCalibrateTip;
    this.tvStep = tvStep;
  }
}

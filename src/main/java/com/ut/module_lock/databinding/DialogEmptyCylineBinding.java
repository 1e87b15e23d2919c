package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of dialog_empty_cyline, the tip that a lock has no cylinder yet. No variables.
 */
public abstract class DialogEmptyCylineBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEmptyConfirm;

  @NonNull
  public final TextView tvEmptyTip;

  /**
   * The button comes before the tip text. Their types differ, so a swapped call fails to compile.
   */
  protected DialogEmptyCylineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEmptyConfirm, TextView tvEmptyTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmptyConfirm = btnEmptyConfirm;
    this.tvEmptyTip = tvEmptyTip;
  }
}

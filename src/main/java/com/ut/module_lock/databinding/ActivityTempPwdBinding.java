package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_temp_pwd: the temporary password, how long it holds, the button that asks for a new one and the way to the history.
 */
public abstract class ActivityTempPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetPassword;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvValidTime;

  /**
   * Views come in field order. The three TextViews share a type, so a slip in their order compiles
   * and only shows on screen.
   */
  protected ActivityTempPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGetPassword, TextView tvHistory, TextView tvPassword, TextView tvValidTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetPassword = btnGetPassword;
    this.tvHistory = tvHistory;
    this.tvPassword = tvPassword;
    this.tvValidTime = tvValidTime;
  }
}

/*
 * Declares the binding for one grade-time row: it exposes the row's icon and label views and holds
 * the bound time option, which the subclass writes and reads when it rebinds.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.activity.GradeAuthActivity;

public abstract class DialogItemGradeTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected GradeAuthActivity.TimeOption mGradeTime;

  protected DialogItemGradeTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * Null until a time option has been bound.
   */
  @Nullable
  public GradeAuthActivity.TimeOption getGradeTime() {
    return mGradeTime;
  }
}

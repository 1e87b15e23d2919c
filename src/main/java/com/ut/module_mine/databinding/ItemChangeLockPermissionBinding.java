/*
 * Declares the row binding for one lock permission choice. It exposes the checkbox, icon and title
 * views and holds the bindable PermissionItem that the subclass reads when it binds them.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.activity.ChangeLockPermissionActivity;

public abstract class ItemChangeLockPermissionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  /**
   * Assigned through the subclass's setViewModel, which also marks the row dirty and requests a
   * rebind.
   */
  @Bindable
  protected ChangeLockPermissionActivity.PermissionItem mViewModel;

  protected ItemChangeLockPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView iconView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.titleView = titleView;
  }
}

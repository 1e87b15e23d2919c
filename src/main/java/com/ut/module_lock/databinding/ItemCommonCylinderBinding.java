/*
 * Declares the check box and container of a row listing a cylinder's keys, plus the bound
 * InnerKeyPage. The subclass implements setInnerKeyPage to store the page and trigger a rebind.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.InnerKeyPage;

/**
 * A row of a cylinder's keys (innerKeyPage): the key and its tick.
 */
public abstract class ItemCommonCylinderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clBle;

  @Bindable
  protected InnerKeyPage mInnerKeyPage;

  /**
   * Receives views already mapped from the inflated row. The subclass passes 0 local fields, so
   * nothing is observed for changes.
   */
  protected ItemCommonCylinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ConstraintLayout clBle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.clBle = clBle;
  }

  public abstract void setInnerKeyPage(@Nullable InnerKeyPage innerKeyPage);
}

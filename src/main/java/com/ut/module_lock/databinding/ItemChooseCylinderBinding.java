/*
 * Declares the views and the bound lock entry that a cylinder-picker row exposes. A subclass
 * supplies setIndustryLockMsg, which stores the entry and schedules the rebind that writes it into
 * these views.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.IndustryLockMsg;

/**
 * A row of the cylinder picker (industryLockMsg): its name and its tick.
 */
public abstract class ItemChooseCylinderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clBle;

  @NonNull
  public final ImageView ivLock;

  @Bindable
  protected IndustryLockMsg mIndustryLockMsg;

  /**
   * Takes the views already located in the inflated row. The subclass passes 0 as the local field
   * count, so no observable fields are watched.
   */
  protected ItemChooseCylinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ConstraintLayout clBle, ImageView ivLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.clBle = clBle;
    this.ivLock = ivLock;
  }

  public abstract void setIndustryLockMsg(@Nullable IndustryLockMsg industryLockMsg);
}

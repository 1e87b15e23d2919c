/*
 * Declares the cylinder page's single name view and the bindable mLockMsg.
 * ActivityCylinderDataBindingImpl implements setLockMsg, storing the cylinder and later copying
 * its inner name into nameText.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.IndustryLockMsg;

/**
 * Binding base of a cylinder's page (lockMsg): its name.
 */
public abstract class ActivityCylinderDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @Bindable
  protected IndustryLockMsg mLockMsg;

  protected ActivityCylinderDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public abstract void setLockMsg(@Nullable IndustryLockMsg lockMsg);
}

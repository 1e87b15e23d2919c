/*
 * Abstract data-binding base for the change-lock-permission layout. It exposes the next-step
 * button, the lock list RecyclerView and the no-data view to activity code, and concrete
 * subclasses supply these views from the inflated layout.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityChangeLockPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button nextStep;

  @NonNull
  public final RecyclerView rvLockList;

  @NonNull
  public final View viewNoData;

  protected ActivityChangeLockPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View include10, Button nextStep, RecyclerView rvLockList,
      View viewNoData) {
    // The local field count tells the base binding how many observable fields the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.nextStep = nextStep;
    this.rvLockList = rvLockList;
    this.viewNoData = viewNoData;
  }
}

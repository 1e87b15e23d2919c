package com.ut.base.databinding;

import android.view.View;

/** Binding for activity_grant_permission; for now its root only (see LayoutRootBinding). */
public class ActivityGrantPermissionBindingImpl extends LayoutRootBinding {
  public ActivityGrantPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

package com.ut.base.databinding;

import android.view.View;

/** Binding for activity_safe_verify; for now its root only (see LayoutRootBinding). */
public class ActivitySafeVerifyBindingImpl extends LayoutRootBinding {
  public ActivitySafeVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

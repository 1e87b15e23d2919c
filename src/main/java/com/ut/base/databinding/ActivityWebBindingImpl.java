package com.ut.base.databinding;

import android.view.View;

/** Binding for activity_web; for now its root only (see LayoutRootBinding). */
public class ActivityWebBindingImpl extends LayoutRootBinding {
  public ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

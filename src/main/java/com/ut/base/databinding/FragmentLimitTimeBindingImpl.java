package com.ut.base.databinding;

import android.view.View;

/** Binding for fragment_limit_time; for now its root only (see LayoutRootBinding). */
public class FragmentLimitTimeBindingImpl extends LayoutRootBinding {
  public FragmentLimitTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

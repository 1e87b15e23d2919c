package com.ut.base.databinding;

import android.view.View;

/** Binding for fragment_once; for now its root only (see LayoutRootBinding). */
public class FragmentOnceBindingImpl extends LayoutRootBinding {
  public FragmentOnceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

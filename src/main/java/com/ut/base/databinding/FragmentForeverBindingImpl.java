package com.ut.base.databinding;

import android.view.View;

/** Binding for fragment_forever; for now its root only (see LayoutRootBinding). */
public class FragmentForeverBindingImpl extends LayoutRootBinding {
  public FragmentForeverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

package com.ut.base.databinding;

import android.view.View;

/** Binding for fragment_loop; for now its root only (see LayoutRootBinding). */
public class FragmentLoopBindingImpl extends LayoutRootBinding {
  public FragmentLoopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

package com.ut.base.databinding;

import android.view.View;

/** Binding for layout_custom_ios_dialog; for now its root only (see LayoutRootBinding). */
public class LayoutCustomIosDialogBindingImpl extends LayoutRootBinding {
  public LayoutCustomIosDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

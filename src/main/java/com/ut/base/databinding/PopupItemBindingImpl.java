package com.ut.base.databinding;

import android.view.View;

/** Binding for popup_item; for now its root only (see LayoutRootBinding). */
public class PopupItemBindingImpl extends LayoutRootBinding {
  public PopupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

package com.ut.base.databinding;

import android.view.View;

/** Binding for dialog_update_version; for now its root only (see LayoutRootBinding). */
public class DialogUpdateVersionBindingImpl extends LayoutRootBinding {
  public DialogUpdateVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

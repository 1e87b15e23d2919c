package com.ut.base.databinding;

import android.view.View;

/** Binding for dialog_customer_alert; for now its root only (see LayoutRootBinding). */
public class DialogCustomerAlertBindingImpl extends LayoutRootBinding {
  public DialogCustomerAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}

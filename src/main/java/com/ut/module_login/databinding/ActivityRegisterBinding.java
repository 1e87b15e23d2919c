/*
 * Holds the one view of the register screen's layout, the container the register form is inflated
 * into; a subclass finds that view and passes it up through the constructor.
 */
package com.ut.module_login.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_register: the place of the register form.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout registerContainer;

  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout registerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerContainer = registerContainer;
  }
}

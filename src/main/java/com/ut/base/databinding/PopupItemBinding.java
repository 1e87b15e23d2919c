package com.ut.base.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base of popup_item (nothing inflates it yet): its root only.
 */
public abstract class PopupItemBinding extends ViewDataBinding {
  /**
   * The local field count is how many observable fields the binding watches; the subclass passes
   * 0.
   */
  protected PopupItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

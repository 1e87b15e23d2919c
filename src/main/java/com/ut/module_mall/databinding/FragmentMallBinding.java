/*
 * Abstract binding type for fragment_mall; it declares no variables and only forwards its
 * constructor.
 */
package com.ut.module_mall.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentMallBinding extends ViewDataBinding {
  protected FragmentMallBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

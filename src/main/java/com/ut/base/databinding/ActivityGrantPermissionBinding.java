package com.ut.base.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_grant_permission (its screen is not written yet): its root only.
 */
public abstract class ActivityGrantPermissionBinding extends ViewDataBinding {
  /**
   * Holds only the root view: the layout names no views by id and declares no variables.
   */
  protected ActivityGrantPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

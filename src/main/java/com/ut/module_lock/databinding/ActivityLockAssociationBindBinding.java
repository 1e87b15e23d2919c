package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_lock_association_bind: the free panels to choose from and the button that associates the chosen one.
 */
public abstract class ActivityLockAssociationBindBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBind;

  @NonNull
  public final ListView lvPanels;

  /**
   * Both views come from mapBindings slots 1 and 2 of the Impl. The binding itself never sets
   * their content or listeners.
   */
  protected ActivityLockAssociationBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBind, ListView lvPanels) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.lvPanels = lvPanels;
  }
}

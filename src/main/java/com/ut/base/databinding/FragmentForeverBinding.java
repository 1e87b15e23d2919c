package com.ut.base.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the send-key form for a permanent key: its offline and admin switches.
 */
public abstract class FragmentForeverBinding extends ViewDataBinding {
  @NonNull
  public final Switch swIsAdmin;

  @NonNull
  public final Switch swIsOffline;

  /**
   * swIsAdmin comes first here, while the subclass maps the offline switch to slot 1 and the admin
   * switch to slot 2.
   */
  protected FragmentForeverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch swIsAdmin, Switch swIsOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swIsAdmin = swIsAdmin;
    this.swIsOffline = swIsOffline;
  }
}

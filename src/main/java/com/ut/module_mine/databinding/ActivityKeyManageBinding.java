/*
 * Holds the single view with an id in the key-manage layout, the key list, set once by the
 * constructor from slot 1 of the views the subclass maps.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_key_manage: the list of keys. No variables.
 */
public abstract class ActivityKeyManageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView keyList;

  protected ActivityKeyManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView keyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyList = keyList;
  }
}

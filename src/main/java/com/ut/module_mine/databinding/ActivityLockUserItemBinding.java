/*
 * Holds the two views of a user item that have ids, the lock list and the refresh layout, as final
 * fields the subclass fills from mapped slots 1 and 2. Nothing here is bound to data, so callers
 * drive both views directly.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_lock_user_item: one user's keys (pull to reload). No variables.
 */
public abstract class ActivityLockUserItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView lockList;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  protected ActivityLockUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView lockList,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockList = lockList;
    this.refreshLayout = refreshLayout;
  }
}

package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_lock_group: the groups (pull to reload) and the page shown when there
 * is none. No variables.
 */
public abstract class ActivityLockGroupBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView groupList;

  @NonNull
  public final android.view.View noDataPage;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  /**
   * Views arrive in the Impl's slot order: groupList 1, noDataPage 2, refreshLayout 3. noDataPage
   * is held as a plain View, so only View methods are reachable without a cast.
   */
  protected ActivityLockGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView groupList,
      android.view.View noDataPage,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupList = groupList;
    this.noDataPage = noDataPage;
    this.refreshLayout = refreshLayout;
  }
}

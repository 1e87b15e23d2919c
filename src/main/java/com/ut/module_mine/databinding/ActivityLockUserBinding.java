package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_lock_user: the users of the account's locks (pull to reload) and the
 * page shown when there is none. No variables.
 */
public abstract class ActivityLockUserBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View noDataPage;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView userList;

  /**
   * The slot order here differs from activity_lock_group: noDataPage 1, refreshLayout 2, userList
   * 3. noDataPage is a plain View, so only View methods are available without a cast.
   */
  protected ActivityLockUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View noDataPage,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataPage = noDataPage;
    this.refreshLayout = refreshLayout;
    this.userList = userList;
  }
}

/*
 * Keeps final references to the blacklist screen's search box, pull-to-refresh layout, list and
 * empty-state text, all passed in already found by the subclass; no variable is bound.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding base of activity_lock_card_blacklist: the lock's IoT-card blacklist, searched by account.
 */
public abstract class ActivityLockCardBlacklistBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBlacklist;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The subclass passes slots 1 to 4 in this same order, so reordering these parameters means
   * changing its casts too.
   */
  protected ActivityLockCardBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      SwipeRefreshLayout refreshLayout,
      RecyclerView rvBlacklist,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.refreshLayout = refreshLayout;
    this.rvBlacklist = rvBlacklist;
    this.tvEmpty = tvEmpty;
  }
}

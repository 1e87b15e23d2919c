/*
 * Declares the views of a lock's cylinder list, namely the list, its empty placeholder, a hint and
 * the pull-to-refresh container, along with the bindable mLockKey.
 * ActivityCylinderManageBindingImpl implements setLockKey and uses the key's user type to show or
 * hide an add button that is not among these public fields.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.database.entity.LockKey;

/**
 * Binding base of the cylinder list of a lock (lockKey).
 */
public abstract class ActivityCylinderManageBinding extends ViewDataBinding {
  @NonNull
  public final ListView deviceList;

  @NonNull
  public final TextView emptyViewList;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected LockKey mLockKey;

  protected ActivityCylinderManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView deviceList, TextView emptyViewList, TextView hintText, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceList = deviceList;
    this.emptyViewList = emptyViewList;
    this.hintText = hintText;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setLockKey(@Nullable LockKey lockKey);
}

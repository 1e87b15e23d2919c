/*
 * Declares the views of a batch list screen and a bindable Integer mode; a subclass turns the mode
 * into the action button's look and the title's visibility.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Only four of the views passed in are kept as public fields.
 */
public abstract class ActivityCylinderBatchBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ListView deviceListView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  /**
   * A null mode is allowed and is treated as 0 by the implementation.
   */
  @Bindable
  protected Integer mode;

  /**
   * The list and refresh views are stored under different names: rvIndustry becomes deviceListView
   * and swfBleDevice becomes refreshLayout.
   */
  protected ActivityCylinderBatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteButton, View emptyViewList, ImageView ivReturn, ListView rvIndustry,
      SwipeRefreshLayout swfBleDevice, Toolbar toolbar, TextView titleView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.deviceListView = rvIndustry;
    this.refreshLayout = swfBleDevice;
    this.titleView = titleView;
  }

  /**
   * Implementations must store the value and schedule a rebind so the button and title follow it.
   */
  public abstract void setMode(@Nullable Integer mode);
}

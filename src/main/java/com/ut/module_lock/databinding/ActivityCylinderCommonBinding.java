/*
 * Declares a list screen's delete button, list view and refresh layout as public fields; the
 * layout has no bindable variables.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityCylinderCommonBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ListView industryListView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Of the five views passed in, only three are kept: btnDelete, rvIndustry and swfBleDevice. The
   * empty view and title view are not stored.
   */
  protected ActivityCylinderCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDelete, View emptyViewList, ListView rvIndustry,
      SwipeRefreshLayout swfBleDevice, View tbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = btnDelete;
    this.industryListView = rvIndustry;
    this.refreshLayout = swfBleDevice;
  }
}

/*
 * Holds the six views of the card search screen as public final fields for callers to drive
 * directly: the progress bar and divider, the SwipeRefreshLayout wrapping the RecyclerView of
 * found cards, and the empty layout with its button. With no layout variables, nothing in the
 * binding sets their content or visibility.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding base of activity_io_t_card_search: the scan's progress, the list of cards found (pull
 * to search again) and the empty view with its search-again button. No variables.
 */
public abstract class ActivityIoTCardSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Button researchButton;

  /**
   * Stores the views found by the subclass; the base class keeps the binding component, root and
   * observed-field count.
   */
  protected ActivityIoTCardSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView deviceList, View divider, LinearLayout emptyLayout,
      ProgressBar progressBar, SwipeRefreshLayout refreshLayout, Button researchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceList = deviceList;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.researchButton = researchButton;
  }
}

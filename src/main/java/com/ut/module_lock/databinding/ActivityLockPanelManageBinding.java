package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_lock_panel_manage: the panels associated with the lock, the text shown while there are none, and the button that adds one.
 */
public abstract class ActivityLockPanelManageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPanel;

  @NonNull
  public final ListView lvPanels;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Keeps the three views found by id for the binding's life. This layout observes no fields.
   */
  protected ActivityLockPanelManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPanel, ListView lvPanels, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPanel = btnAddPanel;
    this.lvPanels = lvPanels;
    this.tvEmpty = tvEmpty;
  }
}

/*
 * Holds the group item's delete button, lock list and rename button as final fields set once by
 * the constructor. The subclass supplies them from its mapped slots 1, 2 and 3, in that order.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_lock_group_item: the group's locks and its rename and delete buttons.
 * No variables.
 */
public abstract class ActivityLockGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button deleteButton;

  /**
   * A nested list inside the item; no binding code sets an adapter on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView lockList;

  @NonNull
  public final android.widget.Button renameButton;

  protected ActivityLockGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button deleteButton,
      androidx.recyclerview.widget.RecyclerView lockList,
      android.widget.Button renameButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.lockList = lockList;
    this.renameButton = renameButton;
  }
}

/*
 * Declares the row binding for one lock key. It exposes the icon and name views and holds the
 * bindable LockKey; getLockKey returns whatever was last set, or null before any set.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.LockKey;

public abstract class ItemLockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  /**
   * Written by the subclass's setLockKey, which also schedules a rebind.
   */
  @Bindable
  protected LockKey mLockKey;

  protected ItemLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Nullable
  public LockKey getLockKey() {
    return mLockKey;
  }
}

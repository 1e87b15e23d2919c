/*
 * Abstract base for the lock-user row binding: it holds the icon, title, subtitle and description
 * views plus the bound UserKeyEntry, which a subclass stores and renders.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.activity.LockUserItemActivity;

public abstract class MineItemLockListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvDesc;

  @Bindable
  protected LockUserItemActivity.UserKeyEntry mLockUserItem;

  protected MineItemLockListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvTitle, TextView tvSubtitle, TextView tvDelete, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDesc = tvDesc;
  }

  @Nullable
  public LockUserItemActivity.UserKeyEntry getLockUserItem() {
    return mLockUserItem;
  }
}

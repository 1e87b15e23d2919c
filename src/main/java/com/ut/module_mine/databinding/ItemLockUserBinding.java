/*
 * Declares the row binding for one lock user. It exposes the avatar, account and name views and
 * holds the bindable LockUser; getLockUser returns the last user set, or null.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.LockUser;

public abstract class ItemLockUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView accountView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected LockUser mLockUser;

  /**
   * Of the two image views passed in, the second is the one kept as avatarView.
   */
  protected ItemLockUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView avatarView, TextView accountView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.accountView = accountView;
    this.nameView = nameView;
  }

  @Nullable
  public LockUser getLockUser() {
    return mLockUser;
  }
}

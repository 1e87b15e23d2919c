/*
 * Declares the account, time and user name views of a card-blacklist row and holds the bound
 * BlackMenu. getBlack returns it, and a subclass implements setBlack to store a new entry and
 * schedule its rebind.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.ut.database.entity.BlackMenu;

/**
 * Binding base of item_lock_card_blacklist: one blacklisted card (black).
 */
public abstract class ItemLockCardBlacklistBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @Bindable
  protected BlackMenu mBlack;

  /**
   * The views arrive already mapped from the inflated row, in the order account, time, user name.
   */
  protected ItemLockCardBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAccount,
      TextView tvTime,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAccount = tvAccount;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  public abstract void setBlack(@Nullable BlackMenu black);

  @Nullable
  public BlackMenu getBlack() {
    return mBlack;
  }
}

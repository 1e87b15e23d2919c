/*
 * Exposes the delay time row and its text for the lock parameter screen and holds the bound
 * lockKey, which the generated subclass writes into the delay text on rebind.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ut.database.entity.LockKey;

/**
 * Binding base of activity_lock_parameter: the lock's parameters (its delay time) from its key (lockKey).
 */
public abstract class ActivityLockParameterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDelayTime;

  @NonNull
  public final TextView tvDelayTime;

  @Bindable
  protected LockKey mLockKey;

  protected ActivityLockParameterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDelayTime,
      TextView tvDelayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDelayTime = flDelayTime;
    this.tvDelayTime = tvDelayTime;
  }

  public abstract void setLockKey(@Nullable LockKey lockKey);

  @Nullable
  public LockKey getLockKey() {
    return mLockKey;
  }
}

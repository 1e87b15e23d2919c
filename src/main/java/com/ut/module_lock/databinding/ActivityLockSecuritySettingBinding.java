/*
 * Exposes the anti-pry switch, the reset password text and their frame for the security settings
 * screen. It also holds the two bound variables, lockKey and handler, which the generated subclass
 * writes into those views.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.activity.LockSecuritySettingActivity;

/**
 * Binding base of activity_lock_security_setting: the anti-pry switch from the lock's key (lockKey), and the admin password reset that the handler starts.
 */
public abstract class ActivityLockSecuritySettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Switch switchLock;

  @NonNull
  public final TextView tvResetPassword;

  @Bindable
  protected LockKey mLockKey;

  /**
   * The subclass routes the reset text's click to this helper's showVerifyCodeDialog; while the
   * helper is null the text gets no click listener.
   */
  @Bindable
  protected LockSecuritySettingActivity.VerifyCodeDialogHelper mHandler;

  protected ActivityLockSecuritySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout,
      Switch switchLock,
      TextView tvResetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.switchLock = switchLock;
    this.tvResetPassword = tvResetPassword;
  }

  public abstract void setLockKey(@Nullable LockKey lockKey);

  @Nullable
  public LockKey getLockKey() {
    return mLockKey;
  }

  /**
   * Abstract so that the subclass, besides storing the handler, can mark it dirty and request a
   * rebind.
   */
  public abstract void setHandler(@Nullable LockSecuritySettingActivity.VerifyCodeDialogHelper handler);

  @Nullable
  public LockSecuritySettingActivity.VerifyCodeDialogHelper getHandler() {
    return mHandler;
  }
}

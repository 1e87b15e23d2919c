/*
 * Keeps final references to the lock detail screen's views and the bound LockKey. The subclass
 * finds the views and passes them in this constructor's parameter order. It also implements
 * setLockKey, which stores the key in mLockKey and schedules the bound views to refresh;
 * getLockKey returns whatever was last set.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.pagemenu.PageMenuLayout;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.view.ripplecircle.RippleCircleAni;

/**
 * Binding base of activity_lock_detail1: the lock's name, type, role, key type and battery, the
 * open button over the lock icon, the invalid-key panel and the feature grid. The one variable is
 * the lock's key.
 */
public abstract class ActivityLockDetail1Binding extends ViewDataBinding {
  @NonNull
  public final Button btnApplyKeyAgain;

  @NonNull
  public final RippleCircleAni btnOpenLock;

  @NonNull
  public final TextView btnReturn;

  @NonNull
  public final ImageView ivLockIcon;

  @NonNull
  public final LinearLayout layoutInvalid;

  @NonNull
  public final FrameLayout layoutOpenLock;

  @NonNull
  public final LinearLayout layoutOpening;

  @NonNull
  public final LinearLayout layoutOptional;

  @NonNull
  public final PageMenuLayout pageMenu;

  @NonNull
  public final TextView tvElectric;

  @NonNull
  public final TextView tvKeyType;

  @NonNull
  public final TextView tvLockName;

  @NonNull
  public final TextView tvLockType;

  @NonNull
  public final TextView tvUserType;

  /**
   * Set only through setLockKey, which also marks it dirty; protected so the subclass can read it
   * during a rebind.
   */
  @Bindable
  protected LockKey mLockKey;

  /**
   * Parameters are alphabetical by field, not by slot: the subclass passes slot 12 first, for
   * btnApplyKeyAgain, and slot 3 last, for tvUserType.
   */
  protected ActivityLockDetail1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApplyKeyAgain, RippleCircleAni btnOpenLock, TextView btnReturn, ImageView ivLockIcon,
      LinearLayout layoutInvalid, FrameLayout layoutOpenLock, LinearLayout layoutOpening,
      LinearLayout layoutOptional, PageMenuLayout pageMenu, TextView tvElectric, TextView tvKeyType,
      TextView tvLockName, TextView tvLockType, TextView tvUserType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyKeyAgain = btnApplyKeyAgain;
    this.btnOpenLock = btnOpenLock;
    this.btnReturn = btnReturn;
    this.ivLockIcon = ivLockIcon;
    this.layoutInvalid = layoutInvalid;
    this.layoutOpenLock = layoutOpenLock;
    this.layoutOpening = layoutOpening;
    this.layoutOptional = layoutOptional;
    this.pageMenu = pageMenu;
    this.tvElectric = tvElectric;
    this.tvKeyType = tvKeyType;
    this.tvLockName = tvLockName;
    this.tvLockType = tvLockType;
    this.tvUserType = tvUserType;
  }

  /**
   * Implementations store the key and request a rebind; the views update on that pass, not inside
   * this call.
   */
  public abstract void setLockKey(@Nullable LockKey lockKey);

  @Nullable
  public LockKey getLockKey() {
    // Null until setLockKey is called, or after it is called with null.
    return mLockKey;
  }
}

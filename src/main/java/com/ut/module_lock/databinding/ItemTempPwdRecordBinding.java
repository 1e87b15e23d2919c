/*
 * Base type of a temporary-password record row that holds the password, time and validity texts
 * passed in by the subclass from the mapped layout, plus the record that setPwdRecord stores and
 * getPwdRecord returns.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.LockOfflinePasswordRecord;

/**
 * Binding base of item_temp_pwd_record: one temporary password made (pwdRecord), its time of day
 * and how long it held.
 */
public abstract class ItemTempPwdRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValid;

  @Bindable
  protected LockOfflinePasswordRecord mPwdRecord;

  /**
   * The subclass passes slots 1, 2 and 3 of its mapping here in that order.
   */
  protected ItemTempPwdRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPassword, TextView tvTime, TextView tvValid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPassword = tvPassword;
    this.tvTime = tvTime;
    this.tvValid = tvValid;
  }

  public abstract void setPwdRecord(@Nullable LockOfflinePasswordRecord pwdRecord);

  @Nullable
  public LockOfflinePasswordRecord getPwdRecord() {
    return mPwdRecord;
  }
}

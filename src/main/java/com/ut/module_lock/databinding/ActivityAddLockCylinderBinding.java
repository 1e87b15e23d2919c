/*
 * Holds the add-cylinder screen's views as public final fields, each set once by the constructor,
 * so screen code reaches them directly instead of looking them up by id. The cylinder to show sits
 * in the bindable mLockMsg, which a concrete subclass writes through setLockMsg and then pushes
 * into the views.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.IndustryLockMsg;

/**
 * Binding base of the add-cylinder screen: the cylinder the lock reads (lockMsg), its name field
 * and the two buttons.
 */
public abstract class ActivityAddLockCylinderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final ConstraintLayout clLock;

  @NonNull
  public final ConstraintLayout clNoScan;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivNoScan;

  @NonNull
  public final TextView tvKeyScan;

  @NonNull
  public final TextView tvIndustryName;

  @NonNull
  public final TextView tvQrcode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Marked Bindable so a property id exists for it; it stays null until a setLockMsg
   * implementation stores a value.
   */
  @Bindable
  protected IndustryLockMsg mLockMsg;

  /**
   * Views arrive in a fixed order that the subclass must match; the first three arguments go
   * unchanged to ViewDataBinding, with _localFieldCount giving how many observable fields the
   * subclass tracks.
   */
  protected ActivityAddLockCylinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOne, Button btnTwo, ConstraintLayout clLock, ConstraintLayout clNoScan,
      EditText editTextView, ImageView ivLock, ImageView ivNoScan, TextView tvKeyScan,
      TextView tvIndustryName, TextView tvQrcode, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.clLock = clLock;
    this.clNoScan = clNoScan;
    this.editTextView = editTextView;
    this.ivLock = ivLock;
    this.ivNoScan = ivNoScan;
    this.tvKeyScan = tvKeyScan;
    this.tvIndustryName = tvIndustryName;
    this.tvQrcode = tvQrcode;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  public abstract void setLockMsg(@Nullable IndustryLockMsg lockMsg);
}

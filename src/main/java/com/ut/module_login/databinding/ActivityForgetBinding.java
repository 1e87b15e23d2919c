/*
 * Abstract binding for a screen with phone, verification-code and password fields. It exposes the
 * bound views as public final fields and declares the presenter setter, which the concrete
 * subclass implements to wire click handlers.
 */
package com.ut.module_login.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.customView.ForbidEmojiEditText;
import com.ut.commoncomponent.LoadingButton;
import com.ut.module_login.ui.ForgetPasswordActivity;

public abstract class ActivityForgetBinding extends ViewDataBinding {
  @NonNull
  public final ForbidEmojiEditText edtPassword;

  @NonNull
  public final ForbidEmojiEditText edtPhone;

  @NonNull
  public final ForbidEmojiEditText edtVerifyCode;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox seePasswordCheckBox;

  @NonNull
  public final FrameLayout seePasswordLayout;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View viewPwd;

  @Bindable
  protected ForgetPasswordActivity.ForgetClickHandler presenter;

  /**
   * Receives the views already looked up from the inflated layout and assigns each public final
   * field once. _localFieldCount goes to ViewDataBinding as the number of observable local fields;
   * the subclass passes 0.
   */
  protected ActivityForgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ForbidEmojiEditText edtPassword, ForbidEmojiEditText edtPhone,
      ForbidEmojiEditText edtVerifyCode, FrameLayout firstFrame, FrameLayout secondFrame,
      LinearLayout passwordLayout, LinearLayout phoneLayout, ConstraintLayout rootLayout,
      CheckBox seePasswordCheckBox, FrameLayout seePasswordLayout, LoadingButton submitButton,
      View titleBar, TextView titleView, LinearLayout verifyCodeLayout, View viewPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.edtVerifyCode = edtVerifyCode;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.phoneLayout = phoneLayout;
    this.rootLayout = rootLayout;
    this.seePasswordCheckBox = seePasswordCheckBox;
    this.seePasswordLayout = seePasswordLayout;
    this.submitButton = submitButton;
    this.titleView = titleView;
    this.viewPwd = viewPwd;
  }

  /**
   * Implementations store the handler, mark it dirty and request a rebind, so that the clickable
   * views get listeners that call it.
   */
  public abstract void setPresenter(@Nullable ForgetPasswordActivity.ForgetClickHandler presenter);
}

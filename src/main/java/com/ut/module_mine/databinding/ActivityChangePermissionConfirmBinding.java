/*
 * Gives ChangePermissionConfirmActivity typed access to the confirm screen's views, plus the two
 * variables amount and viewModel that the layout reads. The activity sets both variables, and also
 * wires click handlers and text directly on the views held here.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.customView.ForbidEmojiEditText;
import com.ut.module_mine.viewModel.ConfirmChangePermissionViewModel;

/**
 * Binding base of activity_change_permission_confirm: the receiver (verifyCodeText, from
 * viewModel.msg), the admin's own account (tipText), the number of locks (amount, tvNumber), the
 * SMS code with its get-code button, and confirm.
 */
public abstract class ActivityChangePermissionConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  /**
   * The SMS code input, whose text is copied into viewModel.verifyCode when confirm is tapped.
   */
  @NonNull
  public final ForbidEmojiEditText etMsg;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlAmount;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final RelativeLayout rlRevicer;

  @NonNull
  public final View title;

  @NonNull
  public final TextView tipText;

  /**
   * Passed to viewModel.getVerifyCode as the view that asks for a code.
   */
  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvMsgTip;

  /**
   * Set directly by the activity as well as through amount, so it shows the count either way.
   */
  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView verifyCodeText;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * The number of locks being handed over, which is the count of MACs in
   * GlobalData.changeLockMacs.
   */
  @Bindable
  protected int amount;

  @Bindable
  protected ConfirmChangePermissionViewModel viewModel;

  protected ActivityChangePermissionConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, ForbidEmojiEditText etMsg, RelativeLayout rlAccount,
      RelativeLayout rlAmount, RelativeLayout rlMsg, RelativeLayout rlRevicer, View title,
      TextView tipText, TextView tvGetVerifyCode, TextView tvMsgTip, TextView tvNumber,
      TextView verifyCodeText, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etMsg = etMsg;
    this.rlAccount = rlAccount;
    this.rlAmount = rlAmount;
    this.rlMsg = rlMsg;
    this.rlRevicer = rlRevicer;
    this.title = title;
    this.tipText = tipText;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvMsgTip = tvMsgTip;
    this.tvNumber = tvNumber;
    this.verifyCodeText = verifyCodeText;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * The activity calls this before setViewModel, passing the number of comma-separated MACs.
   */
  public abstract void setAmount(int amount);

  /**
   * Receives the view model whose msg holds the receiver's name and phone.
   */
  public abstract void setViewModel(@Nullable ConfirmChangePermissionViewModel viewModel);
}

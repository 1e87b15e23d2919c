/*
 * Exposes the six views of the register form as public final fields: the area-code label, the
 * account field, the code field with the button that requests a code, and the password field with
 * its submit button. A subclass finds the views and passes them in the constructor's order, so
 * callers must keep that order.
 */
package com.ut.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of fragment_register, the register form: account, code, password.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final Button submitButton;

  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCodeText,
      EditText phoneEdit,
      EditText verifyCodeEdit,
      Button getCodeButton,
      EditText passwordEdit,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeText = areaCodeText;
    this.phoneEdit = phoneEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.getCodeButton = getCodeButton;
    this.passwordEdit = passwordEdit;
    this.submitButton = submitButton;
  }
}

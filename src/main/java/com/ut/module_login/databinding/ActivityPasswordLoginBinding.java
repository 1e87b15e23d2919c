/*
 * Holds the views of the password login page that other code reaches through fields, and declares
 * the presenter setter that the subclass implements. The constructor only stores the views it is
 * given; the subclass decides which view goes to which field through its bindings array.
 */
package com.ut.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_login.common.MailBoxAssociateView;
import com.ut.module_login.ui.LoginActivity;

/**
 * Holds the views of activity_password_login, the password page of LoginActivity, and the
 * presenter for its clicks.
 */
public abstract class ActivityPasswordLoginBinding extends ViewDataBinding {
  @NonNull
  public final MailBoxAssociateView accountEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final CheckBox protocolCheckBox;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @Bindable
  protected LoginActivity.ClickHandler presenter;

  protected ActivityPasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MailBoxAssociateView accountEdit, EditText passwordEdit, CheckBox protocolCheckBox,
      Button loginButton, TextView textOne, TextView textTwo, TextView textThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEdit = accountEdit;
    this.passwordEdit = passwordEdit;
    this.protocolCheckBox = protocolCheckBox;
    this.loginButton = loginButton;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  /**
   * Stores the handler and requests a rebind that attaches its click methods to the page's views.
   */
  public abstract void setPresenter(@Nullable LoginActivity.ClickHandler presenter);
}

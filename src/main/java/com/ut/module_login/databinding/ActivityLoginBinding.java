/*
 * Abstract binding for the activity_login layout. It keeps two buttons, the protocol check box,
 * the phone and code fields, two clear icons and three text views as public final fields, and
 * declares the presenter setter that the concrete subclass implements.
 */
package com.ut.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_login.ui.LoginActivity;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final CheckBox protocolCheckBox;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ImageView clearCodeIcon;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @Bindable
  protected LoginActivity.ClickHandler presenter;

  /**
   * Takes the views already resolved from the layout, in the order the subclass casts them, and
   * assigns each public field once. _localFieldCount is forwarded to ViewDataBinding.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, CheckBox protocolCheckBox, EditText phoneEdit,
      EditText verifyCodeEdit, ImageView clearPhoneIcon, ImageView clearCodeIcon, TextView tvAnd,
      TextView textOne, TextView textTwo, TextView textThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.protocolCheckBox = protocolCheckBox;
    this.phoneEdit = phoneEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.clearPhoneIcon = clearPhoneIcon;
    this.clearCodeIcon = clearCodeIcon;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  /**
   * The implementation reattaches all six click listeners to the new handler on the next bind.
   * Passing null leaves the views with null listeners.
   */
  public abstract void setPresenter(@Nullable LoginActivity.ClickHandler presenter);
}

/*
 * Exposes the two views of the set-password layout, the password field and its submit button, as
 * public final fields that a subclass fills once, through the constructor, from the views it
 * finds.
 */
package com.ut.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_set_pwd: the new password and its button.
 */
public abstract class ActivitySetPwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final Button submitButton;

  protected ActivitySetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText passwordEdit,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEdit = passwordEdit;
    this.submitButton = submitButton;
  }
}

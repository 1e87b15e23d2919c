/*
 * Holds the views of the password entry screen as public final fields, so an activity can reach
 * them without looking each one up; a generated subclass finds the views and hands them to the
 * constructor.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_device_key_entry_password (DeviceKeyEntryPasswordActivity): the
 * password, the second field that the admin password reset shows, and the button.
 */
public abstract class ActivityDeviceKeyEntryPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordAgain;

  @NonNull
  public final LinearLayout llPasswordAgain;

  /**
   * The subclass passes each view from its lookup slot and 0 as the field count, since no
   * observable fields are watched.
   */
  protected ActivityDeviceKeyEntryPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegister, EditText etPassword, EditText etPasswordAgain, LinearLayout llPasswordAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.llPasswordAgain = llPasswordAgain;
  }
}

package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_device_key_rule (DeviceKeyRuleActivity): the permission row that opens
 * the picker, and the Save button; the rule's fragment goes in R.id.container.
 */
public abstract class ActivityDeviceKeyRuleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout card1;

  /**
   * This field holds the view with id tv_lock_authorize_type.
   */
  @NonNull
  public final TextView tvLockAuthorizeType;

  /**
   * The views arrive already located by the subclass. The fields are final, so each holds the same
   * view for the binding's whole life.
   */
  protected ActivityDeviceKeyRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, LinearLayout card1, TextView tvLockAuthorizeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.card1 = card1;
    this.tvLockAuthorizeType = tvLockAuthorizeType;
  }
}

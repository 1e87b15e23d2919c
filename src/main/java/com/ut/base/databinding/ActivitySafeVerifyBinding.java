/*
 * Holds the four views of the safe-verify layout, besides its root, as public fields for the
 * screen to use directly.
 */
package com.ut.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_safe_verify: the tip with the phone, the code and the two buttons.
 */
public abstract class ActivitySafeVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tipText;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final Button submitButton;

  /**
   * Views come from the subclass, which finds them in the layout and passes them here in this
   * order.
   */
  protected ActivitySafeVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tipText, EditText codeEdit, Button getCodeButton, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipText = tipText;
    this.codeEdit = codeEdit;
    this.getCodeButton = getCodeButton;
    this.submitButton = submitButton;
  }
}

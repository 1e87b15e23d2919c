/*
 * Exposes the iOS-style dialog's buttons and check box as public fields and holds the bindable
 * params that fill them. A subclass implements setParams to store the params and schedule a rebind
 * that reads every text from them. The title and message views have no field here and are held by
 * the subclass.
 */
package com.ut.base.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.dialog.IosDialog;

/**
 * Binding base of layout_custom_ios_dialog: title, message, an optional check box and up to four
 * buttons, all filled from the dialog's params.
 */
public abstract class LayoutCustomIosDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView neutralButton;

  @NonNull
  public final TextView rightButton;

  /**
   * Read by the subclass's binding pass; a null value fills the texts with null.
   */
  @Bindable
  protected IosDialog.DialogParams mParams;

  protected LayoutCustomIosDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomButton, CheckBox checkBox, TextView leftButton, TextView neutralButton,
      TextView rightButton) {
    // The local field count goes to the base class; the shown subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.checkBox = checkBox;
    this.leftButton = leftButton;
    this.neutralButton = neutralButton;
    this.rightButton = rightButton;
  }

  /**
   * An implementation must store the params and mark them dirty so the next binding pass rereads
   * every text.
   */
  public abstract void setParams(@Nullable IosDialog.DialogParams params);
}

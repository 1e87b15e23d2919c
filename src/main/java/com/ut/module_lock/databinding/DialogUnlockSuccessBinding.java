/*
 * Declares the binding for the unlock-success dialog and keeps only its close button as a field.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogUnlockSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  /**
   * The content image arrives as an argument but is not stored; the button is exposed as
   * closeButton.
   */
  protected DialogUnlockSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton iBtnClose, ImageView ivContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = iBtnClose;
  }
}

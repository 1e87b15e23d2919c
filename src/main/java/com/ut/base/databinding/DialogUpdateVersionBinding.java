/*
 * Exposes the version dialog's four views as public final fields, so callers reach them directly
 * without lookups. A subclass locates the views and passes them up through the constructor.
 */
package com.ut.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the version dialog: its close icon, the two texts and the confirm button.
 */
public abstract class DialogUpdateVersionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView versionText;

  protected DialogUpdateVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, TextView confirmButton, TextView contentText, TextView versionText) {
    // The local field count is passed through unchanged; the shown subclass gives zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.versionText = versionText;
  }
}

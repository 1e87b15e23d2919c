/*
 * Holds the views of the alert dialog layout and three bindable values: a button handler, a title
 * and a message. Each setter below takes the new value for the layout's expressions to use. The
 * views are public and final, so the dialog can also change them directly.
 */
package com.ut.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.dialog.CustomerAlertDialog;

/**
 * Binding base of dialog_customer_alert: an optional icon, title and message over two buttons.
 * The title and message are variables; the handler's two methods are the buttons' clicks.
 */
public abstract class DialogCustomerAlertBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blueIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView titleView;

  /**
   * The Bindable fields keep the last value given to their setters; they are protected so a
   * subclass binding can read them when it runs a pass.
   */
  @Bindable
  protected CustomerAlertDialog.ButtonHandler mHandler;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mMessage;

  protected DialogCustomerAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blueIcon, View divider, TextView messageView, TextView negativeButton,
      TextView positiveButton, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blueIcon = blueIcon;
    this.divider = divider;
    this.messageView = messageView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleView = titleView;
  }

  /**
   * Null is accepted, as the annotation says; the setters have no body here, so a subclass decides
   * what each value does.
   */
  public abstract void setHandler(@Nullable CustomerAlertDialog.ButtonHandler handler);

  public abstract void setTitle(@Nullable String title);

  public abstract void setMessage(@Nullable String message);
}

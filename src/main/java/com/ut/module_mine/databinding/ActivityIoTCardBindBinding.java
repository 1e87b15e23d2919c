package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_io_t_card_bind: the guide image, the guide text and the action button
 * of the bind (0), sync (1) or unbind (2) step that cardStatus names.
 */
public abstract class ActivityIoTCardBindBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final TextView tipText;

  /**
   * Set through setCardStatus. Any value other than 1 or 2, including 0, shows the bind step.
   */
  @Bindable
  protected int mCardStatus;

  protected ActivityIoTCardBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ImageView cardImageView, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cardImageView = cardImageView;
    this.tipText = tipText;
  }

  /**
   * Takes a primitive int. Callers going through setVariable must pass a non-null Integer.
   */
  public abstract void setCardStatus(int cardStatus);
}

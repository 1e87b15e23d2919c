/*
 * Holds the five TextViews of the card details screen and the IoTCard they show, stored in
 * mCardInfo; a subclass fills the views through the constructor and implements setCardInfo to
 * store the card and schedule the rebind that writes its fields into the views.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.IoTCard;

/**
 * Binding base of activity_io_t_card_info: the card's name, Bluetooth MAC, card number, version
 * and the time it was bound.
 */
public abstract class ActivityIoTCardInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView bindTimeText;

  @NonNull
  public final TextView macText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView versionText;

  /**
   * May be null, in which case the subclass binds the rows with null text.
   */
  @Bindable
  protected IoTCard mCardInfo;

  protected ActivityIoTCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bindTimeText, TextView macText, TextView nameText, TextView numberText,
      TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindTimeText = bindTimeText;
    this.macText = macText;
    this.nameText = nameText;
    this.numberText = numberText;
    this.versionText = versionText;
  }

  public abstract void setCardInfo(@Nullable IoTCard cardInfo);
}

/*
 * Declares the row layout's three views and two bindable values, the found card and the tap
 * listener, which a subclass receives through the abstract setters. Callers get an instance from
 * inflate and then set both values.
 */
package com.ut.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.IoTCardFound;
import com.ut.module_mine.R;
import com.ut.module_mine.activity.IoTCardSearchActivity;

/**
 * Binding base of item_card_list: one card the search found, its MAC (unbound) or its owner's
 * mobile, and a tap that goes to the listener.
 */
public abstract class ItemCardListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  @Bindable
  protected IoTCardFound mIotCard;

  /**
   * The listener type is declared inside the search screen's list adapter, so this row depends on
   * that screen's class.
   */
  @Bindable
  protected IoTCardSearchActivity.NearCardListAdapter.OnCardClickListener mListener;

  protected ItemCardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView cardImage, TextView cardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cardImage = cardImage;
    this.cardText = cardText;
  }

  public abstract void setIotCard(@Nullable IoTCardFound iotCard);

  public abstract void setListener(
      @Nullable IoTCardSearchActivity.NearCardListAdapter.OnCardClickListener listener);

  /**
   * Resolves item_card_list through DataBindingUtil, so the object returned is the class the
   * module's mapper registers for that layout. With attachToRoot false the row is not added to
   * root, which then only supplies layout parameters.
   */
  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_card_list, root, attachToRoot);
  }
}

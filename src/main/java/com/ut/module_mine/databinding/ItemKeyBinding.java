/*
 * Declares the row binding for one key entry. It exposes the title and description text views and
 * holds the bindable KeyEntry that the subclass shows in them.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.activity.KeyManageActivity;

public abstract class ItemKeyBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView titleView;

  /**
   * Assigned by the subclass's setViewModel, under the layout variable id keyEntry.
   */
  @Bindable
  protected KeyManageActivity.KeyEntry mViewModel;

  protected ItemKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, TextView descriptionView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }
}

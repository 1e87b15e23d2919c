/*
 * Declares the binding for one lock group list item. It exposes the title view and holds the
 * bindable GroupEntry for a subclass to show.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.activity.LockGroupActivity;

public abstract class ListLockGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * Protected, so only subclasses in this hierarchy read or assign the shown entry.
   */
  @Bindable
  protected LockGroupActivity.GroupEntry mViewModel;

  protected ListLockGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeperatorLine, ImageView imageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}

/*
 * Declares the four views of a key-type group header and the bound KeyTypeGroup, and offers
 * inflate to build a standalone header from the layout. The subclass's setGradeLockType stores the
 * group and schedules the rebind that fills the views.
 */
package com.ut.module_lock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;
import com.ut.module_lock.activity.GradeAuthActivity;

/**
 * Binding base of item_grade_lock_type: the header of one key type's group (gradeLockType): its
 * icon, title, "selected/total" summary and an arrow that points down while it is open.
 */
public abstract class ItemGradeLockTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @Bindable
  protected GradeAuthActivity.KeyTypeGroup mGradeLockType;

  /**
   * Stores the views located during inflation; each is marked non-null.
   */
  protected ItemGradeLockTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView icon, TextView summary, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
  }

  public abstract void setGradeLockType(@Nullable GradeAuthActivity.KeyTypeGroup gradeLockType);

  @Nullable
  public GradeAuthActivity.KeyTypeGroup getGradeLockType() {
    return mGradeLockType;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component, so the
   * caller must add the root view itself and supply any layout params its parent needs.
   */
  @NonNull
  public static ItemGradeLockTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return (ItemGradeLockTypeBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_grade_lock_type, null, false, DataBindingUtil.getDefaultComponent());
  }
}

package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.GradeKeyData;

/**
 * Binding base of item_grade_lock_key: one key of a group (item), its name, whether it is chosen
 * and the divider that the group's last key goes without.
 */
public abstract class ItemGradeLockKeyBinding extends ViewDataBinding {
  /**
   * check shows the choice through its selected state. divider is hidden for the group's last key.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView keyName;

  /**
   * The current key. It may be null, changes only through setItem, and is read back by getItem.
   */
  @Bindable
  protected GradeKeyData mItem;

  protected ItemGradeLockKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView check, View divider, TextView keyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.divider = divider;
    this.keyName = keyName;
  }

  public abstract void setItem(@Nullable GradeKeyData item);

  @Nullable
  public GradeKeyData getItem() {
    return mItem;
  }
}

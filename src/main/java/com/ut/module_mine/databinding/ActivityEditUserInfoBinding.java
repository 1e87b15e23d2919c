package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.viewModel.EditUserInfoViewModel;

/**
 * Binding base of activity_edit_user_info: the user's photo, name, account and member-since date,
 * all bound to the view model; the rows' clicks go to the screen.
 */
public abstract class ActivityEditUserInfoBinding extends ViewDataBinding {
  /**
   * setViewModel in the generated subclass stores the view model here and schedules a rebind.
   */
  @Bindable
  protected EditUserInfoViewModel mViewModel;

  /**
   * There are no public view fields. The views stay private in the subclass, and their clicks
   * reach the screen's onXxx methods.
   */
  protected ActivityEditUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EditUserInfoViewModel viewModel);
}

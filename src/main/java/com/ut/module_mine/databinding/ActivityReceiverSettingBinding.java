package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.viewModel.ReceiverSettingViewModel;

/**
 * Binding base of activity_receiver_setting: the receiver's account (two-way on
 * viewModel.account), the address book and next buttons, and the tip for the kind of hand-over
 * (tipType, GlobalData.changeLockOrKey: 0 locks).
 */
public abstract class ActivityReceiverSettingBinding extends ViewDataBinding {
  /**
   * A plain View rather than a Button, so only View methods such as click listeners are reachable
   * without a cast.
   */
  @NonNull
  public final View addressBookButton;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Button nextStepButton;

  @Bindable
  protected ReceiverSettingViewModel mViewModel;

  /**
   * An int field starts at 0 until setTipType is called, so an unset tip type shows the same tip
   * as 0.
   */
  @Bindable
  protected int mTipType;

  protected ActivityReceiverSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View addressBookButton, EditText nameEditText, Button nextStepButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBookButton = addressBookButton;
    this.nameEditText = nameEditText;
    this.nextStepButton = nextStepButton;
  }

  public abstract void setViewModel(@Nullable ReceiverSettingViewModel viewModel);

  /**
   * Takes a primitive, so there is no null case. Any value other than 0 is passed through as
   * given.
   */
  public abstract void setTipType(int tipType);
}

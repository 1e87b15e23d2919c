package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.viewModel.IoTCardSettingVM;

/**
 * Binding base of activity_io_t_card_setting: the rows card info, report loss (delete once the
 * card is lost, viewModel.lossStatus), unbind and firmware with its version text.
 */
public abstract class ActivityIoTCardSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView lossText;

  @NonNull
  public final TextView updateText;

  /**
   * Bindable so that setting a new view model is announced through notifyPropertyChanged, and the
   * loss row is rebound from it.
   */
  @Bindable
  protected IoTCardSettingVM mViewModel;

  protected ActivityIoTCardSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView lossText, TextView updateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lossText = lossText;
    this.updateText = updateText;
  }

  /**
   * Null is accepted. The loss row then falls back to the report-loss text, because a missing
   * status unboxes to false.
   */
  public abstract void setViewModel(@Nullable IoTCardSettingVM viewModel);
}

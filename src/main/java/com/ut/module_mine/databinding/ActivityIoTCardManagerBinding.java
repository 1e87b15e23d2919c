/*
 * Holds the views of the card manager screen and the IoTCardManagerVM variable in mViewModel; the
 * subclass supplies the views through the constructor and implements setViewModel to store the
 * model and schedule a rebind.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.viewModel.IoTCardManagerVM;

/**
 * Binding base of activity_io_t_card_manager: the bound card (viewModel.ioTCard) with its name,
 * MAC and state, the settings entry and the sync (or lift loss) button.
 */
public abstract class ActivityIoTCardManagerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSync;

  @NonNull
  public final TextView macText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView statusText;

  /**
   * May be null; the subclass then binds the views as if no card were loaded.
   */
  @Bindable
  protected IoTCardManagerVM mViewModel;

  /**
   * The _localFieldCount passed on is the number of observable slots; the subclass passes 1.
   */
  protected ActivityIoTCardManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSync, TextView macText, TextView nameText, TextView setting,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSync = btnSync;
    this.macText = macText;
    this.nameText = nameText;
    this.setting = setting;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable IoTCardManagerVM viewModel);
}

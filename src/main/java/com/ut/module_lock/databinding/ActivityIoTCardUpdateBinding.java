package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_io_t_card_update: the card's firmware version line, the up-to-date
 * tip, the progress bar with its percent and the check/update button. No variables.
 */
public abstract class ActivityIoTCardUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckUpdate;

  @NonNull
  public final TextView latestVersionTip;

  /**
   * This field holds the view with id pb_update.
   */
  @NonNull
  public final ProgressBar pbUpdate;

  @NonNull
  public final TextView txtFirmwareVersion;

  @NonNull
  public final TextView txtProgress;

  /**
   * The parameters run in alphabetical order, not layout order. The subclass must map each slot to
   * the matching parameter, as it does with bindings[5] first.
   */
  protected ActivityIoTCardUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckUpdate, TextView latestVersionTip, ProgressBar pbUpdate,
      TextView txtFirmwareVersion, TextView txtProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckUpdate = btnCheckUpdate;
    this.latestVersionTip = latestVersionTip;
    this.pbUpdate = pbUpdate;
    this.txtFirmwareVersion = txtFirmwareVersion;
    this.txtProgress = txtProgress;
  }
}

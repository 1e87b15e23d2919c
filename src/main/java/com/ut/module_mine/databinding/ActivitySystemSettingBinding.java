package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_system_setting: the settings rows (their clicks go to the screen's
 * on...Click methods) and the version text. No variables.
 */
public abstract class ActivitySystemSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView versionText;

  /**
   * versionText is the only view with an id, so it is the only one passed to this constructor.
   */
  protected ActivitySystemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionText = versionText;
  }
}

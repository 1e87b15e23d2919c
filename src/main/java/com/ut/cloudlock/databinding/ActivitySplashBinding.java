/*
 * Holds the five views of activity_splash that carry ids, as final fields set once by the
 * constructor from views its subclass locates. SplashActivity reads them to show the consent panel
 * and wire its links and buttons.
 */
package com.ut.cloudlock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_splash: the consent panel, its two links and its two buttons.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;
  @NonNull
  public final Button btnDisagree;
  @NonNull
  public final LinearLayout consentLayout;
  @NonNull
  public final TextView tvPolicy;
  @NonNull
  public final TextView tvProtocol;

  /**
   * The view arguments must come in this order, because the subclass passes them by position from
   * its bindings array.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgree, Button btnDisagree, LinearLayout consentLayout, TextView tvPolicy,
      TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.consentLayout = consentLayout;
    this.tvPolicy = tvPolicy;
    this.tvProtocol = tvProtocol;
  }
}

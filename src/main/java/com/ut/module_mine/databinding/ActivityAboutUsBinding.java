/*
 * Holds the about page's views as final fields, each set once by the constructor from views that a
 * subclass passes in. SystemSettingActivity writes the version into textView49 and turns include9
 * into a working back button.
 */
package com.ut.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_about_us: the about page's title bar, the app's logo, name and version,
 * and the contact rows. No variables.
 */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView companyEmail;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final TextView deveperWeb;

  @NonNull
  public final ImageView imageView9;

  /**
   * Typed as a plain View, so callers cast it to Toolbar to reach toolbar methods.
   */
  @NonNull
  public final View include9;

  @NonNull
  public final TextView officeWebAddress;

  @NonNull
  public final TextView phoneNum;

  /**
   * Receives the same formatted version as the settings screen, or an empty string when the
   * package info could not be read.
   */
  @NonNull
  public final TextView textView49;

  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName, TextView companyEmail, ConstraintLayout constraintLayout11,
      TextView deveperWeb, ImageView imageView9, View include9, TextView officeWebAddress,
      TextView phoneNum, TextView textView49) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.companyEmail = companyEmail;
    this.constraintLayout11 = constraintLayout11;
    this.deveperWeb = deveperWeb;
    this.imageView9 = imageView9;
    this.include9 = include9;
    this.officeWebAddress = officeWebAddress;
    this.phoneNum = phoneNum;
    this.textView49 = textView49;
  }
}

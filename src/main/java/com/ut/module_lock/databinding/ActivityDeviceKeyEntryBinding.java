/*
 * Declares the key capture screen's views as public final fields, each set once by the
 * constructor, with no bindable variables. Screen code therefore sets every value itself, from
 * imageView's picture to counterText's count, directly on these fields.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_device_key_entry (DeviceKeyEntryActivity): the picture, counter and
 * hint of a key's capture, and the buttons shown when it ends.
 */
public abstract class ActivityDeviceKeyEntryBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView entryTitle;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView typeTitleText;

  /**
   * The nine views arrive in the same order as the subclass's mapped slots 1 to 9, so adding a
   * view means updating both.
   */
  protected ActivityDeviceKeyEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, LinearLayout bottomLayout, Button cancelButton, TextView counterText, TextView entryTitle, TextView hintText, ImageView imageView, FrameLayout toolbarLayout, TextView typeTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.counterText = counterText;
    this.entryTitle = entryTitle;
    this.hintText = hintText;
    this.imageView = imageView;
    this.toolbarLayout = toolbarLayout;
    this.typeTitleText = typeTitleText;
  }
}

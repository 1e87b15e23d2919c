/*
 * Declares the views of a key's detail page, three of which are clickable rows, plus the bindable
 * mHandler whose methods serve those rows. ActivityDeviceKeyDetailBindingImpl implements
 * setHandler and attaches click listeners that forward to the handler; deleteButton gets no
 * listener from this binding.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.activity.DeviceKeyDetailActivity;

/**
 * Binding base of activity_device_key_detail (DeviceKeyDetailActivity): the key's name, kind,
 * permission and opens left, and the delete button. The handler's onNameClick,
 * onPermissionClick and onRecordClick are the clicks of the name, permission and records rows.
 */
public abstract class ActivityDeviceKeyDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout authTypeLayout;

  @NonNull
  public final TextView authTypeText;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView keyTypeText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout openCountLayout;

  @NonNull
  public final TextView openCountText;

  /**
   * Stays null until setHandler runs; while it is null the rows get no click listeners.
   */
  @Bindable
  protected DeviceKeyDetailActivity.DeviceKeyDetailClickHandler mHandler;

  /**
   * authTypeLayout here is the permission row and nameLayout is the name row; the records row is
   * not a public field.
   */
  protected ActivityDeviceKeyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout authTypeLayout, TextView authTypeText, Button deleteButton, TextView keyTypeText,
      LinearLayout nameLayout, TextView nameText, LinearLayout openCountLayout, TextView openCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authTypeLayout = authTypeLayout;
    this.authTypeText = authTypeText;
    this.deleteButton = deleteButton;
    this.keyTypeText = keyTypeText;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.openCountLayout = openCountLayout;
    this.openCountText = openCountText;
  }

  public abstract void setHandler(@Nullable DeviceKeyDetailActivity.DeviceKeyDetailClickHandler handler);
}

/*
 * Exposes the eight views of the device key list screen as fields and declares the listHandler
 * variable, which the generated subclass stores, marks dirty and turns into click listeners on its
 * next binding pass.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.activity.DeviceKeyListActivity;

/**
 * Binding base of activity_device_key_list (DeviceKeyListActivity): the connection banner, the
 * first-visit tip, the key type's heading, the list and its empty view. The listHandler's
 * onReloadClick is the banner's click and its onAddClick the add button's.
 */
public abstract class ActivityDeviceKeyListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Written only through setListHandler; a null value leaves the banner and the add button without
   * click listeners after the next pass.
   */
  @Bindable
  protected DeviceKeyListActivity.ClickHandler mListHandler;

  /**
   * titleText arrives from slot 1, a view found through its binding tag rather than through an id
   * in the subclass's table.
   */
  protected ActivityDeviceKeyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addImage, LinearLayout contentLayout, ListView deviceList, TextView emptyLayout,
      TextView nameText, ImageView settingsImage, TextView statusText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.contentLayout = contentLayout;
    this.deviceList = deviceList;
    this.emptyLayout = emptyLayout;
    this.nameText = nameText;
    this.settingsImage = settingsImage;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  /**
   * Setting a handler triggers a rebind; the handler's methods are later called with the clicked
   * view.
   */
  public abstract void setListHandler(@Nullable DeviceKeyListActivity.ClickHandler listHandler);
}

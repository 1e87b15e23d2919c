/*
 * Gives the add-key screen typed fields for its name input, two labels, tab strip, pager and Next
 * button, set once by the generated subclass's constructor and final from then on.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding base of activity_devicekey_add (DeviceKeyAddActivity): the key's name, the tabs and
 * pages of the permission kinds, and the Next button.
 */
public abstract class ActivityDevicekeyAddBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etKeyName;

  @NonNull
  public final TabLayout tabDeviceAdd;

  @NonNull
  public final TextView tvAddKeyName;

  @NonNull
  public final TextView tvDeviceAddSet;

  @NonNull
  public final ViewPager vpAddKey;

  /**
   * Parameters come in the same order as slots 1 to 6 in the subclass; 0 is passed for the field
   * count as nothing is observed.
   */
  protected ActivityDevicekeyAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, EditText etKeyName, TabLayout tabDeviceAdd, TextView tvAddKeyName, TextView tvDeviceAddSet, ViewPager vpAddKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etKeyName = etKeyName;
    this.tabDeviceAdd = tabDeviceAdd;
    this.tvAddKeyName = tvAddKeyName;
    this.tvDeviceAddSet = tvDeviceAddSet;
    this.vpAddKey = vpAddKey;
  }
}

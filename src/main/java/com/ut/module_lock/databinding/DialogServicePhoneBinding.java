/*
 * Declares the binding for the service-phone dialog and inflates its layout. Of the views the
 * constructor receives, only the three phone-number text views are kept as fields.
 */
package com.ut.module_lock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;

public abstract class DialogServicePhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView phoneOne;

  @NonNull
  public final TextView phoneThree;

  @NonNull
  public final TextView phoneTwo;

  /**
   * The three row layouts and the cancel text arrive as arguments but are not stored, so callers
   * can reach only phoneOne, phoneTwo and phoneThree.
   */
  protected DialogServicePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutServicePhone1, LinearLayout layoutServicePhone2,
      LinearLayout layoutServicePhone3, TextView phoneOne, TextView phoneTwo, TextView phoneThree,
      TextView txtServicePhoneCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneOne = phoneOne;
    this.phoneTwo = phoneTwo;
    this.phoneThree = phoneThree;
  }

  @NonNull
  public static DialogServicePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogServicePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return (DialogServicePhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_service_phone,
        null, false, bindingComponent);
  }
}

package com.ut.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the send-key form for a one-off key: its explanation text.
 */
public abstract class FragmentOnceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  /**
   * The single view arrives from slot 1 of the subclass's array.
   */
  protected FragmentOnceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }
}

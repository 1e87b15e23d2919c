package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_temp_pwd_history: the list of the temporary passwords made, and the text shown while it is empty.
 */
public abstract class ActivityTempPwdHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The list comes first, then the empty text. Their types differ, so a swapped call fails to
   * compile.
   */
  protected ActivityTempPwdHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvRecords, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecords = rvRecords;
    this.tvEmpty = tvEmpty;
  }
}

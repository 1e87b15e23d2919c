/*
 * Declares the duration-choice dialog's views and a way to create it from a LayoutInflater. The
 * one-argument inflate passes the library's default component to the two-argument form. That form
 * inflates dialog_grade_time_select with no parent and returns the result cast to this type.
 */
package com.ut.module_lock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.module_lock.R;

/**
 * Binding base of dialog_grade_time_select: the list of durations (recycler_view, read as
 * timeList) and its confirm button (confirm, read as confirmButton), in the order that
 * DialogGradeTimeSelectBindingImpl passes them.
 */
public abstract class DialogGradeTimeSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  /**
   * A plain View, so no widget-specific calls are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView timeList;

  /**
   * The label text view of the dialog; it is final like the others and set once by the
   * constructor.
   */
  @NonNull
  public final TextView txtTimeSelect;

  protected DialogGradeTimeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, View line, RecyclerView timeList, TextView txtTimeSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.line = line;
    this.timeList = timeList;
    this.txtTimeSelect = txtTimeSelect;
  }

  @NonNull
  public static DialogGradeTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless the app has set
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGradeTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToParent false, the view is returned unattached. Layout
    // attributes on its root are not turned into LayoutParams until it is added to a parent.
    return (DialogGradeTimeSelectBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_grade_time_select, null, false, bindingComponent);
  }
}

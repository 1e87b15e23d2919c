package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of activity_lock_gradeauth: the grade authorisation screen's own title bar, the
 * key search, the key list with its pinned group header, and the duration; no variables (the
 * layout's clicks name the screen's onRight, onSelectGradeTime and onSave).
 */
public abstract class ActivityLockGradeauthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final RecyclerView gradeRecyclerView;

  @NonNull
  public final ImageView returnImage;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FrameLayout sectionBox;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes each view already found by its id and keeps it for the binding's whole life. None of
   * them may be null. _localFieldCount goes to ViewDataBinding as the number of observed fields,
   * and it is zero for this layout because no variables are declared.
   */
  protected ActivityLockGradeauthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearButton, TextView emptyLayout, RecyclerView gradeRecyclerView,
      ImageView returnImage, EditText searchEdit, FrameLayout sectionBox, TextView timeText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.emptyLayout = emptyLayout;
    this.gradeRecyclerView = gradeRecyclerView;
    this.returnImage = returnImage;
    this.searchEdit = searchEdit;
    this.sectionBox = sectionBox;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}

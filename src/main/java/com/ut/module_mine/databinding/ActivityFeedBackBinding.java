/*
 * Holds the three views of the feedback screen as public final fields that a subclass fills
 * through the constructor; with no layout variables, these fields are all a caller reads.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_feed_back: the contact and feedback fields and the submit button. No
 * variables.
 */
public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText contactEdit;

  @NonNull
  public final android.widget.EditText contentEdit;

  @NonNull
  public final android.widget.Button submitButton;

  /**
   * Passes the binding component, root and observed-field count to ViewDataBinding, then keeps the
   * views the subclass located.
   */
  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText contactEdit,
      android.widget.EditText contentEdit,
      android.widget.Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactEdit = contactEdit;
    this.contentEdit = contentEdit;
    this.submitButton = submitButton;
  }
}

/*
 * Exposes the error report screen's submit button, remark field and fault list as final fields,
 * set once by the generated subclass's constructor from its view slots; no variables are declared.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of activity_error_reporting: the faults to choose from, the remark and the button that reports.
 */
public abstract class ActivityErrorReportingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ListView lvFailures;

  /**
   * 0 is passed as the field count, as nothing is observed.
   */
  protected ActivityErrorReportingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etRemark, ListView lvFailures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.lvFailures = lvFailures;
  }
}

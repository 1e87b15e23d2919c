/*
 * Abstract binding base for the choose-group layout. It exposes the save button view, which a
 * subclass supplies through the constructor.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AcitivityChooseGroupBinding extends ViewDataBinding {
  @NonNull
  public final Button saveKeyButton;

  protected AcitivityChooseGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveKey, ListView groupList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveKeyButton = saveKey;
  }
}

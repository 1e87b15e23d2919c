/*
 * Concrete binding for the choose-group layout with no bound variables. It finds views by id, then
 * tracks a single dirty flag. The constructor maps the views and calls invalidateAll, which sets
 * the flag and asks for a rebind. executeBindings clears the flag, and hasPendingBindings reads
 * it.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;

public class AcitivityChooseGroupBindingImpl extends AcitivityChooseGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array, and slot 0 holds the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group_list, 1);
    sViewsWithIds.put(R.id.btn_save_key, 2);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The flag starts with every bit set, so bindings count as pending until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public AcitivityChooseGroupBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the array size: the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AcitivityChooseGroupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (ListView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Associates this binding with the root view so the framework can find it from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int fieldId, Object object, int fieldChangeBase) {
    // No observable fields are bound, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 is the only dirty bit this binding uses. Setting it under the lock keeps it consistent
        // with hasPendingBindings.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
  synchronized(this) {
    return mDirtyFlags != 0;
  }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No variables exist, so executing just clears the flag and makes hasPendingBindings return
      // false.
      mDirtyFlags = 0;
    }
  }
}

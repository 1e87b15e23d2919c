/*
 * Concrete binding for the activity_login layout that connects a LoginActivity.ClickHandler to six
 * clickable views. The constructor gathers views into a 12-slot array, passes them to
 * ActivityLoginBinding, keeps the root ConstraintLayout privately and requests the first bind.
 * Setting the presenter marks a dirty bit. executeBindings snapshots and clears the bits under the
 * lock and, for any relevant bit, refreshes the cached listener objects and attaches them through
 * the debounced click adapter.
 */
package com.ut.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_login.BindingVariables;
import com.ut.module_login.R;
import com.ut.module_login.ui.LoginActivity;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 6 to 11 are found by view id. Slots 0 to 5 come from the layout's binding tags, which
    // the constructor clears afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edt_phone, 6);
    sViewsWithIds.put(R.id.iv_delete_text, 7);
    sViewsWithIds.put(R.id.edt_verify_code, 8);
    sViewsWithIds.put(R.id.iv_delete_text_2, 9);
    sViewsWithIds.put(R.id.cb_protocol, 10);
    sViewsWithIds.put(R.id.tv_and, 11);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // variables
  private LoginActivity.ClickHandler mPresenter;
  /**
   * Each listener is created once, on the first pass with a non-null presenter, and after that
   * only retargeted by setValue.
   */
  private BackClickListener mPresenterOnLoginClickAndroidViewViewOnClickListener;
  private SubmitClickListener mPresenterOnSubmitClickAndroidViewViewOnClickListener;
  private ContainerClickListener mPresenterHideKeyboardAndroidViewViewOnClickListener;
  private ProtocolClickListener mPresenterOnProtocolClickAndroidViewViewOnClickListener;
  private PolicyClickListener mPresenterOnPolicyClickAndroidViewViewOnClickListener;
  private GetCodeClickListener mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener;

  /**
   * The array size of 12 matches slots 0 to 11, which the private constructor reads.
   */
  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  /**
   * Slot order must match ActivityLoginBinding's parameters. For example, textOne is slot 3,
   * textThree is slot 4, textTwo is slot 5, and slot 11 is passed as tvAnd.
   */
  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[1]
      , (android.widget.Button) bindings[2]
      , (android.widget.CheckBox) bindings[10]
      , (android.widget.EditText) bindings[6]
      , (android.widget.EditText) bindings[8]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      );
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    // The root layout is slot 0. It is not a field of the base class, so this class keeps it in
    // order to attach the hideKeyboard listener.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textOne.setTag(null);
    this.textTwo.setTag(null);
    this.textThree.setTag(null);
    // Registers this binding on the root and then marks everything dirty, so the listeners are set
    // on the first pass even before a presenter arrives.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces all flags with bit 1 (0x2), the catch-all bit that executeBindings includes in its
   * 0x3 mask.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Reports whether any dirty bit is still waiting for executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts only BindingVariables.presenterVariableId. A null value is passed through as a null
   * presenter, and any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.presenterVariableId == variableId) {
      setPresenter((com.ut.module_login.ui.LoginActivity.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Assigns mPresenter before setting bit 0 (0x1) under the lock, so a pass that sees the bit also
   * sees the handler. It then notifies observers of the presenter id and requests a rebind.
   */
  @Override
  public void setPresenter(@Nullable com.ut.module_login.ui.LoginActivity.ClickHandler Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.presenterVariableId);
    super.requestRebind();
  }

  /**
   * Nothing observable is bound, so this always returns false and marks nothing dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes the flags and resets them in one locked step. Changes that arrive while the views are
    // being updated set new bits and are handled by a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener presenterOnLoginClickAndroidViewViewOnClickListener = null;
    com.ut.module_login.ui.LoginActivity.ClickHandler presenter = mPresenter;
    android.view.View.OnClickListener presenterOnSubmitClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterHideKeyboardAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnProtocolClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnPolicyClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnPasswordLoginClickAndroidViewViewOnClickListener = null;

    // Bits 0 and 1 both lead to a full refresh. With dirtyFlags 0x1 after setPresenter, or 0x2
    // after invalidateAll, the AND with 0x3 is non-zero.
    if ((dirtyFlags & 0x3L) != 0) {



                // When the presenter is null, none of the six locals is assigned, so the second
                // block hands null to every view.
                if (presenter != null) {
                    // read presenter::onLoginClick
                    presenterOnLoginClickAndroidViewViewOnClickListener = (((mPresenterOnLoginClickAndroidViewViewOnClickListener == null) ? (mPresenterOnLoginClickAndroidViewViewOnClickListener = new BackClickListener()) : mPresenterOnLoginClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onSubmitClick
                    presenterOnSubmitClickAndroidViewViewOnClickListener = (((mPresenterOnSubmitClickAndroidViewViewOnClickListener == null) ? (mPresenterOnSubmitClickAndroidViewViewOnClickListener = new SubmitClickListener()) : mPresenterOnSubmitClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::hideKeyboard
                    presenterHideKeyboardAndroidViewViewOnClickListener = (((mPresenterHideKeyboardAndroidViewViewOnClickListener == null) ? (mPresenterHideKeyboardAndroidViewViewOnClickListener = new ContainerClickListener()) : mPresenterHideKeyboardAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onProtocolClick
                    presenterOnProtocolClickAndroidViewViewOnClickListener = (((mPresenterOnProtocolClickAndroidViewViewOnClickListener == null) ? (mPresenterOnProtocolClickAndroidViewViewOnClickListener = new ProtocolClickListener()) : mPresenterOnProtocolClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onPolicyClick
                    presenterOnPolicyClickAndroidViewViewOnClickListener = (((mPresenterOnPolicyClickAndroidViewViewOnClickListener == null) ? (mPresenterOnPolicyClickAndroidViewViewOnClickListener = new PolicyClickListener()) : mPresenterOnPolicyClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onPasswordLoginClick
                    presenterOnPasswordLoginClickAndroidViewViewOnClickListener = (((mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener == null) ? (mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener = new GetCodeClickListener()) : mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener).setValue(presenter));
                }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // Wiring: firstButton to onLoginClick, secondButton to onSubmitClick, the root to
        // hideKeyboard, textOne to onPasswordLoginClick, textTwo to onPolicyClick and textThree to
        // onProtocolClick.
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.firstButton, presenterOnLoginClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.secondButton, presenterOnSubmitClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.mboundView0, presenterHideKeyboardAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.textOne, presenterOnPasswordLoginClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.textTwo, presenterOnPolicyClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.textThree, presenterOnProtocolClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
    public static class GetCodeClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        /**
         * Returns itself only for a non-null handler, and that result is what executeBindings
         * passes to the view. The other five listener classes follow the same rule.
         */
        public GetCodeClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the handler from the most recent setValue. A later null presenter does not
            // reset it, because setValue is skipped in that case.
            this.value.onPasswordLoginClick(arg0);
        }
    }
  public static class PolicyClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public PolicyClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPolicyClick(arg0);
        }
    }
  public static class ProtocolClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public ProtocolClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onProtocolClick(arg0);
        }
    }
  /**
   * Bound to firstButton; forwards the click to onLoginClick.
   */
  public static class BackClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public BackClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0);
        }
    }
  /**
   * Bound to the root ConstraintLayout; forwards clicks to hideKeyboard.
   */
  public static class ContainerClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public ContainerClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hideKeyboard(arg0);
        }
    }
  public static class SubmitClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public SubmitClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmitClick(arg0);
        }
    }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Concrete binding for the activity_forget layout that turns a presenter into click listeners. The
 * constructor collects the layout's views into a 15-slot array, hands them to
 * ActivityForgetBinding and schedules a first bind. setPresenter, or setVariable with the
 * presenter id, stores the handler and sets a dirty bit. executeBindings later reads and clears
 * those bits under the object lock. When a relevant bit is set, it routes clicks on five views to
 * the handler through cached listener objects and the debounced click adapter.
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
import com.ut.module_login.ui.ForgetPasswordActivity;

public class ActivityForgetBindingImpl extends ActivityForgetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to binding slots 5 to 14. mapBindings finds slots 0 to 4 from the layout's
    // binding tags instead, which is why the constructor clears those five tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 5);
    sViewsWithIds.put(R.id.phone_layout, 6);
    sViewsWithIds.put(R.id.edt_phone, 7);
    sViewsWithIds.put(R.id.view_pwd, 8);
    sViewsWithIds.put(R.id.password_layout, 9);
    sViewsWithIds.put(R.id.edt_password, 10);
    sViewsWithIds.put(R.id.see_password_layout, 11);
    sViewsWithIds.put(R.id.see_password, 12);
    sViewsWithIds.put(R.id.verify_code_layout, 13);
    sViewsWithIds.put(R.id.edt_verify_code, 14);
  }
  // variables
  private ForgetPasswordActivity.ForgetClickHandler mPresenter;
  /**
   * Each listener object is created on the first bind with a non-null presenter and reused
   * afterwards; setValue swaps the handler it calls.
   */
  private CloseClickListener mPresenterClearAccountAndroidViewViewOnClickListener;
  private ShowPasswordClickListener mPresenterClearPasswordAndroidViewViewOnClickListener;
  private NextClickListener mPresenterHideKeyboardAndroidViewViewOnClickListener;
  private SendCodeClickListener mPresenterOnGetCodeClickAndroidViewViewOnClickListener;
  private SubmitClickListener mPresenterOnSubmitClickAndroidViewViewOnClickListener;

  /**
   * The slot count of 15 covers indices 0 to 14, which the private constructor's casts read.
   */
  public ActivityForgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot to the type expected at that constructor position, so the order must match
   * ActivityForgetBinding's parameter list. For example, slot 10 is the password field and slot 7
   * is the phone field.
   */
  private ActivityForgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.ut.base.customView.ForbidEmojiEditText) bindings[10]
      , (com.ut.base.customView.ForbidEmojiEditText) bindings[7]
      , (com.ut.base.customView.ForbidEmojiEditText) bindings[14]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.FrameLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.CheckBox) bindings[12]
      , (android.widget.FrameLayout) bindings[11]
      , (com.ut.commoncomponent.LoadingButton) bindings[4]
      , (android.view.View) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[13]
      , (android.view.View) bindings[8]
      );
    // Clears the tags of the views in slots 0 to 4, the ones mapBindings located through their
    // tags.
    this.firstFrame.setTag(null);
    this.secondFrame.setTag(null);
    this.rootLayout.setTag(null);
    this.submitButton.setTag(null);
    this.titleView.setTag(null);
    // Links the binding to the root view; invalidateAll then schedules the first executeBindings
    // pass.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets only bit 1 (0x2), which executeBindings treats like a presenter change. Every listener is
   * therefore reassigned even when no presenter has been set.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * True while any dirty bit remains, that is, between a change and the next executeBindings pass.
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
   * Only the presenter id (31) is accepted and routed to setPresenter; any other id returns false
   * without side effects. A non-null value of another type fails the cast with ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.presenterVariableId == variableId) {
      setPresenter((com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the handler before setting bit 0, so the next pass reads the new value. It then
   * notifies observers of the presenter id and asks for a rebind.
   */
  @Override
  public void setPresenter(@Nullable com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.presenterVariableId);
    super.requestRebind();
  }

  /**
   * No observable fields are bound, so this always returns false and marks nothing dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed inside the lock. A setPresenter call made during this pass
    // therefore sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener presenterClearAccountAndroidViewViewOnClickListener = null;
    com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler presenter = mPresenter;
    android.view.View.OnClickListener presenterClearPasswordAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterHideKeyboardAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnGetCodeClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnSubmitClickAndroidViewViewOnClickListener = null;

    // Mask 0x3 covers both the presenter bit and the invalidateAll bit. For example, the first
    // pass sees 0x2 and a later setPresenter gives 0x1; both get through.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter the locals stay null, so each view gets a null listener.
                // The cached listener objects keep their previous handler.
                if (presenter != null) {
                    // read presenter::clearAccount
                    presenterClearAccountAndroidViewViewOnClickListener = (((mPresenterClearAccountAndroidViewViewOnClickListener == null) ? (mPresenterClearAccountAndroidViewViewOnClickListener = new CloseClickListener()) : mPresenterClearAccountAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::clearPassword
                    presenterClearPasswordAndroidViewViewOnClickListener = (((mPresenterClearPasswordAndroidViewViewOnClickListener == null) ? (mPresenterClearPasswordAndroidViewViewOnClickListener = new ShowPasswordClickListener()) : mPresenterClearPasswordAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::hideKeyboard
                    presenterHideKeyboardAndroidViewViewOnClickListener = (((mPresenterHideKeyboardAndroidViewViewOnClickListener == null) ? (mPresenterHideKeyboardAndroidViewViewOnClickListener = new NextClickListener()) : mPresenterHideKeyboardAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onGetCodeClick
                    presenterOnGetCodeClickAndroidViewViewOnClickListener = (((mPresenterOnGetCodeClickAndroidViewViewOnClickListener == null) ? (mPresenterOnGetCodeClickAndroidViewViewOnClickListener = new SendCodeClickListener()) : mPresenterOnGetCodeClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onSubmitClick
                    presenterOnSubmitClickAndroidViewViewOnClickListener = (((mPresenterOnSubmitClickAndroidViewViewOnClickListener == null) ? (mPresenterOnSubmitClickAndroidViewViewOnClickListener = new SubmitClickListener()) : mPresenterOnSubmitClickAndroidViewViewOnClickListener).setValue(presenter));
                }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // Clicks map as follows: firstFrame to clearAccount, secondFrame to clearPassword,
        // rootLayout to hideKeyboard, submitButton to onSubmitClick and titleView to
        // onGetCodeClick. Each goes through the debounced click adapter.
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.firstFrame, presenterClearAccountAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.secondFrame, presenterClearPasswordAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.rootLayout, presenterHideKeyboardAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.submitButton, presenterOnSubmitClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.titleView, presenterOnGetCodeClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
    public static class NextClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value;
        /**
         * Returning null for a null handler lets executeBindings pass null to the view instead of
         * a listener with no target. The other listener classes below follow the same pattern.
         */
        public NextClickListener setValue(com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hideKeyboard(arg0);
        }
    }
  public static class SendCodeClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value;
        public SendCodeClickListener setValue(com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGetCodeClick(arg0);
        }
    }
  public static class ShowPasswordClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value;
        public ShowPasswordClickListener setValue(com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearPassword(arg0);
        }
    }
  public static class CloseClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value;
        public CloseClickListener setValue(com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearAccount(arg0);
        }
    }
  public static class SubmitClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value;
        public SubmitClickListener setValue(com.ut.module_login.ui.ForgetPasswordActivity.ForgetClickHandler value) {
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

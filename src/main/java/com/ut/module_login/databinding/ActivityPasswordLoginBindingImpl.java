/*
 * Attaches the five click methods of a LoginActivity.ClickHandler to the password login page.
 * setPresenter, called directly or through setVariable, stores the handler, sets dirty bit 0 and
 * requests a rebind. executeBindings then wraps each method in a reusable listener object and
 * hands it to BindingAdapters.setDebouncedOnClick for the login button, the root and three texts.
 * Every read or write of the dirty flags is done under this object's lock. With a null presenter,
 * all five listeners are handed to the adapter as null.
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

/**
 * Binds the LoginActivity.ClickHandler methods to five views of activity_password_login.
 */
public class ActivityPasswordLoginBindingImpl extends ActivityPasswordLoginBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0 to 4 are the root and the views with bindings, 5 to 7 the views with ids only.
    sViewsWithIds = new SparseIntArray();
    // Views without a binding expression get their slots from this map and are reached through the
    // superclass fields accountEdit, passwordEdit and protocolCheckBox.
    sViewsWithIds.put(R.id.edt_account, 5);
    sViewsWithIds.put(R.id.edt_password, 6);
    sViewsWithIds.put(R.id.cb_protocol, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  private LoginActivity.ClickHandler mPresenter;
  /**
   * One listener object per click method is created for the first non-null presenter and reused
   * afterwards, so a later presenter only replaces the handler inside it.
   */
  private LoginClickListener mPresenterOnLoginClickAndroidViewViewOnClickListener;
  private SwitchClickListener mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener;
  private ContainerClickListener mPresenterHideKeyboardAndroidViewViewOnClickListener;
  private ProtocolClickListener mPresenterOnProtocolClickAndroidViewViewOnClickListener;
  private PolicyClickListener mPresenterOnPolicyClickAndroidViewViewOnClickListener;

  public ActivityPasswordLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, four views with bindings and three views with ids only.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityPasswordLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order. The slots are login button 1, textOne
    // 2, textThree 3 and textTwo 4, so textTwo gets bindings[4] and textThree gets bindings[3].
    super(bindingComponent, root, 0
      , (com.ut.module_login.common.MailBoxAssociateView) bindings[5]
      , (android.widget.EditText) bindings[6]
      , (android.widget.CheckBox) bindings[7]
      , (android.widget.Button) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    this.loginButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textOne.setTag(null);
    this.textTwo.setTag(null);
    this.textThree.setTag(null);
    setRootTag(root);
    // invalidateAll sets bit 1 (0x2), which falls inside the 0x3 mask tested in executeBindings,
    // so the first pass runs before any presenter is set and hands over null listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flags are assigned rather than ORed, so a pending 0x1 becomes 0x2; both fall inside
        // mask 0x3, so the pass still reads the current mPresenter.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the presenter id is accepted; any other id returns false.
    if (BindingVariables.presenterVariableId == variableId) {
      setPresenter((com.ut.module_login.ui.LoginActivity.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.ut.module_login.ui.LoginActivity.ClickHandler Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Bit 0 marks the presenter as changed, notifyPropertyChanged informs observers of the
      // property, and requestRebind schedules executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.presenterVariableId);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The presenter is read once into a local, so all five listeners wrap the same handler.
    com.ut.module_login.ui.LoginActivity.ClickHandler presenter = mPresenter;
    android.view.View.OnClickListener presenterOnLoginClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnPasswordLoginClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterHideKeyboardAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnProtocolClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterOnPolicyClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // read presenter::onLoginClick
                    presenterOnLoginClickAndroidViewViewOnClickListener = (((mPresenterOnLoginClickAndroidViewViewOnClickListener == null) ? (mPresenterOnLoginClickAndroidViewViewOnClickListener = new LoginClickListener()) : mPresenterOnLoginClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onPasswordLoginClick
                    presenterOnPasswordLoginClickAndroidViewViewOnClickListener = (((mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener == null) ? (mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener = new SwitchClickListener()) : mPresenterOnPasswordLoginClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::hideKeyboard
                    presenterHideKeyboardAndroidViewViewOnClickListener = (((mPresenterHideKeyboardAndroidViewViewOnClickListener == null) ? (mPresenterHideKeyboardAndroidViewViewOnClickListener = new ContainerClickListener()) : mPresenterHideKeyboardAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onProtocolClick
                    presenterOnProtocolClickAndroidViewViewOnClickListener = (((mPresenterOnProtocolClickAndroidViewViewOnClickListener == null) ? (mPresenterOnProtocolClickAndroidViewViewOnClickListener = new ProtocolClickListener()) : mPresenterOnProtocolClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onPolicyClick
                    presenterOnPolicyClickAndroidViewViewOnClickListener = (((mPresenterOnPolicyClickAndroidViewViewOnClickListener == null) ? (mPresenterOnPolicyClickAndroidViewViewOnClickListener = new PolicyClickListener()) : mPresenterOnPolicyClickAndroidViewViewOnClickListener).setValue(presenter));
                }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Login button gets onLoginClick, root gets hideKeyboard, textOne gets
        // onPasswordLoginClick, textTwo gets onPolicyClick and textThree gets onProtocolClick.
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.loginButton, presenterOnLoginClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.mboundView0, presenterHideKeyboardAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.textOne, presenterOnPasswordLoginClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.textTwo, presenterOnPolicyClickAndroidViewViewOnClickListener);
        com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.textThree, presenterOnProtocolClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class LoginClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public LoginClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            // A null handler returns null, so the view gets no listener; otherwise the method
            // returns this object for the inline use in executeBindings.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the handler stored by the latest setValue. executeBindings calls setValue only
            // with a non-null presenter, so an attached listener holds one.
            this.value.onLoginClick(arg0);
        }
    }
  /**
   * Same shape as LoginClickListener, forwarding to onPasswordLoginClick; textOne uses it.
   */
  public static class SwitchClickListener implements android.view.View.OnClickListener{
        private com.ut.module_login.ui.LoginActivity.ClickHandler value;
        public SwitchClickListener setValue(com.ut.module_login.ui.LoginActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPasswordLoginClick(arg0);
        }
    }
  /**
   * Forwards to hideKeyboard; it is attached to the root layout, so taps that no child handles
   * reach it.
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
  /**
   * Forwards to onProtocolClick; textThree uses it.
   */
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
   * Forwards to onPolicyClick; textTwo uses it.
   */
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}

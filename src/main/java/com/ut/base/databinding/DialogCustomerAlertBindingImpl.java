/*
 * Binds the alert dialog layout to three variables: a button handler, a title and a message. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose bits are set. Clicks go
 * through two cached stub listeners that forward to the handler and are reused across rebinds. The
 * constructor ends with invalidateAll, so the first pass writes every view.
 */
package com.ut.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.BR;
import com.ut.base.R;

/**
 * title and message fill their text views; the handler's onPositiveClick and onNegativeClick are
 * the clicks of the two buttons.
 */
public class DialogCustomerAlertBindingImpl extends DialogCustomerAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings builds no nested bindings.
        sIncludes = null;
        // Slots 1 to 4 are the bound views (title, message, the two buttons); the icon and the
        // divider have ids only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blue_icon, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnPositiveClickAndroidViewViewOnClickListener;
    /**
     * Each stub is created on the first non-null handler and then kept; later rebinds only swap
     * the handler stored inside it.
     */
    private OnClickListenerImpl1 mHandlerOnNegativeClickAndroidViewViewOnClickListener;

    public DialogCustomerAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the four bound views at 1 to 4 and the two id-only views at
        // 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogCustomerAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields; no variable here is observable, which is
        // why onFieldChange never has work.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has located it.
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Resets mDirtyFlags from its all-ones initial value to the single invalidate bit, which
        // is enough to force a full first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 alone suffices because every mask tested in
                // executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no child bindings, pending work means only nonzero dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout doesn't declare. A value of the wrong type for a
        // known id fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.ut.base.dialog.CustomerAlertDialog.ButtonHandler) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.ut.base.dialog.CustomerAlertDialog.ButtonHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 drives only the listener step of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // requestRebind schedules executeBindings instead of running it, so several setters called
        // in a row share one pass.
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Example: setTitle alone leaves 0x2. Both 0x2 & 0x9 and 0x2 & 0xc are zero, so the
            // next pass rewrites only titleView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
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
            // The bits are read and zeroed under the lock, so a setter that runs during the pass
            // marks a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied into locals once, so every view in this pass sees the same
        // values.
        com.ut.base.dialog.CustomerAlertDialog.ButtonHandler handler = mHandler;
        java.lang.String title = mTitle;
        java.lang.String message = mMessage;
        android.view.View.OnClickListener handlerOnPositiveClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnNegativeClickAndroidViewViewOnClickListener = null;

        // 0x9 is the handler bit or the invalidate-all bit.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null handler leaves both listeners null, which unbinds the clicks.
                if (handler != null) {
                    // read handler::onPositiveClick
                    handlerOnPositiveClickAndroidViewViewOnClickListener = (((mHandlerOnPositiveClickAndroidViewViewOnClickListener == null) ? (mHandlerOnPositiveClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnPositiveClickAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onNegativeClick
                    handlerOnNegativeClickAndroidViewViewOnClickListener = (((mHandlerOnNegativeClickAndroidViewViewOnClickListener == null) ? (mHandlerOnNegativeClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnNegativeClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
        }
        // Both buttons take the listeners computed above, so a null handler clears the clicks of
        // both.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            this.negativeButton.setOnClickListener(handlerOnNegativeClickAndroidViewViewOnClickListener);
            this.positiveButton.setOnClickListener(handlerOnPositiveClickAndroidViewViewOnClickListener);
        }
        // 0xa is the title bit or the invalidate-all bit; 0xc above is the same test for the
        // message.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler the positive button currently calls, replaced in place by setValue whenever
         * the handler is rebound.
         */
        private com.ut.base.dialog.CustomerAlertDialog.ButtonHandler value;
        public OnClickListenerImpl setValue(com.ut.base.dialog.CustomerAlertDialog.ButtonHandler value) {
            this.value = value;
            // Returning null for a null handler lets a caller clear the click listener in one
            // expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on to the handler's positive action.
            this.value.onPositiveClick(arg0);
        }
    }
    /**
     * Mirror of the stub above for the negative button, so each button reaches a different handler
     * method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ut.base.dialog.CustomerAlertDialog.ButtonHandler value;
        public OnClickListenerImpl1 setValue(com.ut.base.dialog.CustomerAlertDialog.ButtonHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on to the handler's negative action.
            this.value.onNegativeClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): title
        flag 2 (0x4L): message
        flag 3 (0x8L): null
    flag mapping end*/
}

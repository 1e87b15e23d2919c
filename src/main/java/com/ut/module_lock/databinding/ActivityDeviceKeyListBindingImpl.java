/*
 * Wires a DeviceKeyListActivity click handler to two views: the banner (titleText) and the button
 * in slot 2. setListHandler stores the handler, sets dirty bit 0x1 and requests a rebind;
 * executeBindings later copies the flags and, if bit 0x1 or 0x2 is set, wraps the handler in two
 * cached listener objects and puts them on the views. Each listener class holds the handler and
 * forwards a click to onReloadClick or onAddClick. The dirty flags are read and written under the
 * instance lock.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * listHandler's onReloadClick is the click of the connection banner (titleText) and its onAddClick
 * the click of the add button.
 */
public class ActivityDeviceKeyListBindingImpl extends ActivityDeviceKeyListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are the bound views (the banner, the add button).
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 9 are the views found by id; the array size passed to mapBindings is 10,
        // covering slots 0 to 9.
        sViewsWithIds.put(R.id.add_image, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.device_list, 5);
        sViewsWithIds.put(R.id.empty_layout, 6);
        sViewsWithIds.put(R.id.name_text, 7);
        sViewsWithIds.put(R.id.settings_image, 8);
        sViewsWithIds.put(R.id.status_text, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // variables
    private OnClickListenerImpl mListHandlerOnReloadClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mListHandlerOnAddClickAndroidViewViewOnClickListener;

    public ActivityDeviceKeyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceKeyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: titleText, the last
        // parameter, comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ListView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        // Like slots 0 and 2, titleText carried a tag used only for lookup; clearing it leaves the
        // view's tag free for other use.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; it also overwrites the all-ones start value,
                // so the first pass sees 0x2 and, with no handler yet, sets both click listeners
                // to null.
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
        if (BR.listHandler == variableId) {
            setListHandler((com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler) variable);
        }
        else {
            // Any other id is rejected with false so callers know this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListHandler(@Nullable com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler ListHandler) {
        this.mListHandler = ListHandler;
        synchronized(this) {
            // ORed in so a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listHandler);
        // The base requestRebind folds several setter calls into one pass.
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
        com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler listHandler = mListHandler;
        android.view.View.OnClickListener listHandlerOnReloadClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener listHandlerOnAddClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the handler bit and the full-rebind bit; for example, after
        // setListHandler(h) the flags are 0x1, 0x1 & 0x3 is nonzero, and both listeners are built
        // from h.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler both locals stay null, so the setOnClickListener calls below
                // remove any earlier listeners.
                if (listHandler != null) {
                    // read listHandler::onReloadClick
                    listHandlerOnReloadClickAndroidViewViewOnClickListener = (((mListHandlerOnReloadClickAndroidViewViewOnClickListener == null) ? (mListHandlerOnReloadClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListHandlerOnReloadClickAndroidViewViewOnClickListener).setValue(listHandler));
                    // read listHandler::onAddClick
                    listHandlerOnAddClickAndroidViewViewOnClickListener = (((mListHandlerOnAddClickAndroidViewViewOnClickListener == null) ? (mListHandlerOnAddClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mListHandlerOnAddClickAndroidViewViewOnClickListener).setValue(listHandler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(listHandlerOnAddClickAndroidViewViewOnClickListener);
            this.titleText.setOnClickListener(listHandlerOnReloadClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler value;
        /**
         * Returns null for a null handler so the result can go straight to setOnClickListener;
         * executeBindings only calls it with a non-null one.
         */
        public OnClickListenerImpl setValue(com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the handler held at the last binding pass, not one set since then but not yet
            // bound.
            this.value.onReloadClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler value;
        public OnClickListenerImpl1 setValue(com.ut.module_lock.activity.DeviceKeyListActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listHandler
        flag 1 (0x2L): null
    flag mapping end*/
}

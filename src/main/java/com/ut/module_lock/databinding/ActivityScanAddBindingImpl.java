/*
 * Binds the scan-to-add layout, which has no data variables. mapBindings fills a six-slot array
 * from viewIndexMap. The private constructor passes slots 1 to 5 to the base class and keeps slot
 * 0 as the root ConstraintLayout. invalidateAll sets dirtyFlags to 1 and requests a rebind.
 * executeBindings only clears the flags, which is the point where hasPendingBindings turns false.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.king.zxing.ViewfinderView;
import com.ut.module_lock.R;

public class ActivityScanAddBindingImpl extends ActivityScanAddBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Every bit is set at first. The constructor's invalidateAll then replaces it with 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        viewIndexMap.put(R.id.surfaceView, 1);
        viewIndexMap.put(R.id.scanner, 2);
        viewIndexMap.put(R.id.iv_flash_light, 3);
        viewIndexMap.put(R.id.iv_photo_album, 4);
        viewIndexMap.put(R.id.iv_back, 5);
    }

    public ActivityScanAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as handled, but nothing is stored.
        return true;
    }

    private ActivityScanAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order is back, flash light, photo album, viewfinder, surface, which takes
        // slots 5, 3, 4, 2, 1. Only the last two end up in fields.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[4],
                (ViewfinderView) bindings[2], (SurfaceView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

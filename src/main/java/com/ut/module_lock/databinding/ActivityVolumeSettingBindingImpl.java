/*
 * Binds a lock key to the volume screen: the key's volume and alarm volume become the progress of
 * the two seek bars. setLockKey or setVariable stores the key, sets dirty bit 0x1, notifies
 * observers and requests a rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and
 * clears the bits under a lock, then writes both progresses when either bit is set and a key is
 * present.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * The bindings of activity_volume_setting.xml: lockKey written to the views.
 */
public class ActivityVolumeSettingBindingImpl extends ActivityVolumeSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the views that are not bound are listed here. The two seek bars, at slots 1 and 2,
        // are bound by lockKey and are found by their binding tags.
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.doorbell_tip, 4);
        sViewsWithIds.put(R.id.doorbell_layout, 5);
    }

    /**
     * Bit 0x1 means lockKey changed and bit 0x2 means a full invalidation. The initial value of -1
     * keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityVolumeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityVolumeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.ut.module_lock.view.TickSeekBar) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.ut.module_lock.view.TickSeekBar) bindings[1]
        );
        // Clears the tags that marked the bound seek bars for mapBindings.
        this.volumeSeekBar.setTag(null);
        this.alarmSeekBar.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidation bit. That is still inside the 0x3 mask that
            // executeBindings tests, so the views are rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.lockKey; a wrong object type for that id fails in the cast with a
        // ClassCastException.
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLockKey(@Nullable LockKey lockKey) {
        this.mLockKey = lockKey;
        synchronized (this) {
            // The key is stored before the bit is set. A pass that sees the bit therefore also
            // reads the new key.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the property hear of the change at once, while the views wait for the
        // scheduled pass.
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LockKey lockKey = mLockKey;
        // Example: after setLockKey(k), the flags are 0x1, and 0x1 & 0x3 is not 0, so both bars
        // take k's values. With a null key the bars keep whatever progress they had.
        if ((dirtyFlags & 0x3L) != 0L && lockKey != null) {
            this.volumeSeekBar.setProgress(lockKey.getVolume());
            this.alarmSeekBar.setProgress(lockKey.getAlarmVol());
        }
    }
}

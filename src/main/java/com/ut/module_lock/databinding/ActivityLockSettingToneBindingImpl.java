/*
 * Binds the tone settings layout: slots 1 to 4 are the beeper and door bell switches and the
 * volume and alarm seek bars, bound from lockKey. Slots 5 to 7 are the save button, alarm row and
 * tip, found by id. setLockKey sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * 0x2. On rebind the four bound views are refreshed together from the key.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * The bindings of activity_lock_setting_tone.xml: lockKey written to the views.
 */
public class ActivityLockSettingToneBindingImpl extends ActivityLockSettingToneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_save, 5);
        sViewsWithIds.put(R.id.rl_alarm_voice, 6);
        sViewsWithIds.put(R.id.tv_alarm_tip, 7);
    }

    private long mDirtyFlags = -1L;

    public ActivityLockSettingToneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityLockSettingToneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (com.ut.module_lock.view.TickSeekBar) bindings[4]
                , (com.ut.module_lock.view.TickSeekBar) bindings[3]
                , (android.widget.Switch) bindings[1]
                , (android.widget.Switch) bindings[2]
                , (android.widget.TextView) bindings[7]
        );
        // Only the four views that mapBindings found by binding tag have their tag cleared; the
        // three found by id are left alone.
        this.switchBeeper.setTag(null);
        this.switchDoorBell.setTag(null);
        this.seekBarVolume.setTag(null);
        this.seekBarAlarm.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            mDirtyFlags |= 0x1L;
        }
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
        // Runs on a new key or a full rebind, but only with a non-null key, so setting null leaves
        // the switches and bars showing the previous key's values.
        if ((dirtyFlags & 0x3L) != 0L && lockKey != null) {
            // A switch is checked only when its field is exactly 1, so 0 or any other value leaves
            // it off; for example, getBeeper() of 1 checks the beeper switch and 2 does not.
            CompoundButtonBindingAdapter.setChecked(this.switchBeeper, lockKey.getBeeper() == 1);
            CompoundButtonBindingAdapter.setChecked(this.switchDoorBell, lockKey.getDoorBell() == 1);
            // The volume and alarm volume go to TickSeekBar.setProgress unchanged, with no scaling
            // or range check here.
            this.seekBarVolume.setProgress(lockKey.getVolume());
            this.seekBarAlarm.setProgress(lockKey.getAlarmVol());
        }
    }
}

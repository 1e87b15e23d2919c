/*
 * Fills a password-record row from a LockOfflinePasswordRecord: the password as is, the creation
 * time through TimeFormatter.formatTime and the valid duration through the temp_pwd_valid_minutes
 * format string. setPwdRecord and invalidateAll mark mDirtyFlags and request a rebind.
 * executeBindings takes and clears the flags inside synchronized(this) and writes all three texts
 * when a flag was set and a record is present.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.LockOfflinePasswordRecord;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.TimeFormatter;

/**
 * The bindings of item_temp_pwd_record.xml: pwdRecord written to the views.
 */
public class ItemTempPwdRecordBindingImpl extends ItemTempPwdRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0 marks a new record and bit 1 a full rebind; the field holds all ones until the
     * constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemTempPwdRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: the root at 0 and the password, time and validity texts at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemTempPwdRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.tvPassword.setTag(null);
        this.tvTime.setTag(null);
        this.tvValid.setTag(null);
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
        if (BR.pwdRecord == variableId) {
            setPwdRecord((LockOfflinePasswordRecord) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPwdRecord(@Nullable LockOfflinePasswordRecord pwdRecord) {
        this.mPwdRecord = pwdRecord;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pwdRecord);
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
        LockOfflinePasswordRecord record = mPwdRecord;
        // A null record writes nothing, so the views keep their last text. Example: construction
        // leaves 0x2 and setPwdRecord makes it 0x3; both values pass the mask.
        if ((dirtyFlags & 0x3L) != 0L && record != null) {
            TextViewBindingAdapter.setText(this.tvPassword, record.getPassword());
            TextViewBindingAdapter.setText(this.tvTime, TimeFormatter.formatTime(record.getCreateTime()));
            // The format string is taken from the view's resources each time the row is bound,
            // with the duration as its argument.
            TextViewBindingAdapter.setText(this.tvValid, this.tvValid.getResources()
                    .getString(R.string.temp_pwd_valid_minutes, record.getValidDuration()));
        }
    }
}

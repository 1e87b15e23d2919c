/*
 * Base type of a lock-list row binding that holds the seven views, handed in by the generated
 * subclass after it maps the layout, and the bound LockKey, which only the subclass's setLockKey
 * writes.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ut.database.entity.LockKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A row of the lock list: the lock's icon, name, the user's role, key state, key rule and battery.
 */
public abstract class ItemLockNewlistBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLockIcon;
    @NonNull
    public final TextView tvLockName;
    @NonNull
    public final TextView tvUserType;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvKeyType;
    @NonNull
    public final ImageView ivBattery;
    @NonNull
    public final TextView tvElectric;
    @Bindable
    protected LockKey mLockKey;

    /**
     * The subclass passes 0 as the local field count because it observes no fields of the key, and
     * it supplies the views from slots 1 to 7 in this parameter order.
     */
    protected ItemLockNewlistBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLockIcon, TextView tvLockName, TextView tvUserType, TextView tvStatus, TextView tvKeyType, ImageView ivBattery, TextView tvElectric) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLockIcon = ivLockIcon;
        this.tvLockName = tvLockName;
        this.tvUserType = tvUserType;
        this.tvStatus = tvStatus;
        this.tvKeyType = tvKeyType;
        this.ivBattery = ivBattery;
        this.tvElectric = tvElectric;
    }

    @Nullable
    public LockKey getLockKey() {
        return mLockKey;
    }

    public abstract void setLockKey(@Nullable LockKey lockKey);
}

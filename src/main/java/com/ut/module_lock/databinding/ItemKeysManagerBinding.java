/*
 * Declares the six views of a key-list row and the bound Key. The subclass implements setKeyItem
 * to store the key and schedule the rebind that writes its display values into those views.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.Key;

/**
 * A row of a lock's key list: the key's rule icon, name, receiver, rule, permission and status.
 */
public abstract class ItemKeysManagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRuleType;
    @NonNull
    public final TextView tvKeyName;
    @NonNull
    public final TextView tvReceiver;
    @NonNull
    public final TextView tvRuleType;
    @NonNull
    public final TextView tvUserType;
    @NonNull
    public final TextView tvStatus;
    @Bindable
    protected Key mKeyItem;

    /**
     * Receives views mapped from the inflated row in the order icon, name, receiver, rule, user
     * type and status. The subclass passes 0 local fields, so no observable is watched.
     */
    protected ItemKeysManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRuleType,
                                     TextView tvKeyName, TextView tvReceiver, TextView tvRuleType,
                                     TextView tvUserType, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRuleType = ivRuleType;
        this.tvKeyName = tvKeyName;
        this.tvReceiver = tvReceiver;
        this.tvRuleType = tvRuleType;
        this.tvUserType = tvUserType;
        this.tvStatus = tvStatus;
    }

    public abstract void setKeyItem(@Nullable Key keyItem);
}

/*
 * Holds final references to the views of one key's detail screen, plus the Key they show. The
 * subclass finds each view, passes it in through the constructor and implements setKeyItem, which
 * stores the Key in mKeyItem and asks for the texts to refresh; getKeyItem returns what was last
 * stored.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.Key;

/**
 * One key of a lock: its texts bound from keyItem; the rule row, the card switch, the records row
 * and the freeze, authorise and delete buttons, which the screen drives.
 */
public abstract class ActivityKeyInfoBinding extends ViewDataBinding {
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
    @NonNull
    public final TextView tvSender;
    @NonNull
    public final TextView tvValidTime;
    @NonNull
    public final View ruleLayout;
    @NonNull
    public final Switch cardSwitch;
    @NonNull
    public final TextView recordsText;
    @NonNull
    public final Button freezeButton;
    @NonNull
    public final Button authorizeButton;
    @NonNull
    public final Button deleteButton;
    /**
     * Written only through setKeyItem in the subclass, which also marks it dirty; protected so
     * that subclass can read it during a rebind.
     */
    @Bindable
    protected Key mKeyItem;

    /**
     * Each view must already be found by the caller, in this parameter order; the fields are
     * final, so a different view needs a new binding.
     */
    protected ActivityKeyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvKeyName,
                                     TextView tvReceiver, TextView tvRuleType, TextView tvUserType, TextView tvStatus,
                                     TextView tvSender, TextView tvValidTime, View ruleLayout, Switch cardSwitch,
                                     TextView recordsText, Button freezeButton, Button authorizeButton,
                                     Button deleteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvKeyName = tvKeyName;
        this.tvReceiver = tvReceiver;
        this.tvRuleType = tvRuleType;
        this.tvUserType = tvUserType;
        this.tvStatus = tvStatus;
        this.tvSender = tvSender;
        this.tvValidTime = tvValidTime;
        this.ruleLayout = ruleLayout;
        this.cardSwitch = cardSwitch;
        this.recordsText = recordsText;
        this.freezeButton = freezeButton;
        this.authorizeButton = authorizeButton;
        this.deleteButton = deleteButton;
    }

    @Nullable
    public Key getKeyItem() {
        return mKeyItem;
    }

    /**
     * Implementations store the key and request a rebind; the texts change on that later pass, not
     * inside this call.
     */
    public abstract void setKeyItem(@Nullable Key keyItem);
}

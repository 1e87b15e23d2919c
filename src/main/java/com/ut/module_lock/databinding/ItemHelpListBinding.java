/*
 * Declares the title text view of a help row and holds the bound Help entry. getHelp returns the
 * entry, and the subclass implements setHelp to store it and schedule the rebind.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;
import com.example.entity.entity.Cloudlockenterpriseinfo.Help;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A help topic of the service center.
 */
public abstract class ItemHelpListBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvHelpTitle;
    @Bindable
    protected Help mHelp;

    /**
     * The subclass passes 0 local fields, so no observable is watched.
     */
    protected ItemHelpListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHelpTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHelpTitle = tvHelpTitle;
    }

    @Nullable
    public Help getHelp() {
        return mHelp;
    }

    public abstract void setHelp(@Nullable Help help);
}

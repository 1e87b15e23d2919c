/*
 * Base binding for the replace-lock screen. It exposes the action button, the search field, its
 * clear icon and the lock list as final fields set once in the constructor. It also declares a
 * single bindable Boolean, enabled, which a subclass must apply through setEnabled.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityReplaceLockBinding extends ViewDataBinding {
    /**
     * May be null. The subclass unboxes null as false when it applies the value.
     */
    @Bindable
    protected Boolean enabled;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ListView lockListView;

    /**
     * The four views arrive already located by the subclass and are stored without checks.
     */
    protected ActivityReplaceLockBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton,
                                         EditText searchEditText, ImageView clearIcon,
                                         ListView lockListView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.searchEditText = searchEditText;
        this.clearIcon = clearIcon;
        this.lockListView = lockListView;
    }

    /**
     * Implementations store the value and schedule a rebind, so the UI changes on the next
     * executeBindings rather than right away.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);
}

/*
 * Base binding for the set-name screen. Of the button, name field and included view it receives,
 * it keeps only the ClearEditText name field.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.ClearEditText;

public abstract class ActivitySetNameBinding extends ViewDataBinding {
    @NonNull
    public final ClearEditText nameEditText;

    /**
     * button and includedView are accepted but not stored, so only nameEditText is reachable.
     */
    protected ActivitySetNameBinding(Object bindingComponent, View root, int localFieldCount, Button button,
                                     ClearEditText nameEditText, View includedView) {
        super(bindingComponent, root, localFieldCount);
        this.nameEditText = nameEditText;
    }
}

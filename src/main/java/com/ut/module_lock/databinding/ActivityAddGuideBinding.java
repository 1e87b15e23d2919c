/*
 * Declares the abstract binding for an add-guide screen. It holds a bindable guidePosition and
 * public references to two TextViewDrawable views for callers. A concrete subclass supplies
 * setGuidePosition and the binding logic.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.TextViewDrawable;

public abstract class ActivityAddGuideBinding extends ViewDataBinding {
    @Bindable
    protected int guidePosition;

    @NonNull
    public final TextViewDrawable firstTextDrawable;

    @NonNull
    public final TextViewDrawable secondTextDrawable;

    protected ActivityAddGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddLockBlue, ImageView ivAddLockBlue, View vLine, TextViewDrawable topTv, TextViewDrawable firstTextDrawable, TextViewDrawable thirdTextDrawable, TextViewDrawable fourthTextDrawable, TextViewDrawable secondTextDrawable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextDrawable = firstTextDrawable;

        this.secondTextDrawable = secondTextDrawable;

    }

    /**
     * Abstract; the concrete binding decides how a new position reaches the views.
     */
    public abstract void setGuidePosition(int guidePosition);

}

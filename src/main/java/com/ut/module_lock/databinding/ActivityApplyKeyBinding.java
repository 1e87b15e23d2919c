/*
 * Exposes the key-application form's views as public final fields, each set once by the
 * constructor, and keeps the requested key type in the bindable mKeyType. Screen code reads the
 * type through getKeyType and changes it through setKeyType, which a concrete subclass implements
 * so the form's views follow the stored value.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.customView.ForbidEmojiEditText;

/**
 * Binding of the key-application form: the lock's name, its cylinders (industry locks), the
 * applicant's name, the reason, the key type asked for (keyType checks its radio button) and the
 * apply button.
 */
public abstract class ActivityApplyKeyBinding extends ViewDataBinding {
    @NonNull
    public final Button btnApplyKey;
    @NonNull
    public final ForbidEmojiEditText edtAskFor;
    @NonNull
    public final ForbidEmojiEditText etApplyName;
    @NonNull
    public final LinearLayout flyCylinderName;
    @NonNull
    public final ImageView ivRightArrow;
    @NonNull
    public final RadioButton rbtnPermanent;
    @NonNull
    public final RadioGroup rbtnGroup;
    @NonNull
    public final RadioButton rbtnPre;
    @NonNull
    public final RadioButton rbtnTime;
    @NonNull
    public final RadioButton rbtnTimes;
    @NonNull
    public final TextView tvClinderName;
    @NonNull
    public final TextView tvClinderNameTip;
    @NonNull
    public final TextView tvKeyName;
    @NonNull
    public final View viewLine1;
    /**
     * A primitive int, so it reads 0, not null, before setKeyType is first called.
     */
    @Bindable
    protected int mKeyType;

    /**
     * Subclasses pass the located views in exactly this order; swapping two arguments of the same
     * type, such as rbtnPre and rbtnTime, would still compile but would wire fields to the wrong
     * views.
     */
    protected ActivityApplyKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Button btnApplyKey, ForbidEmojiEditText edtAskFor, ForbidEmojiEditText etApplyName,
                                      LinearLayout flyCylinderName, ImageView ivRightArrow, RadioButton rbtnPermanent,
                                      RadioGroup rbtnGroup, RadioButton rbtnPre, RadioButton rbtnTime, RadioButton rbtnTimes,
                                      TextView tvClinderName, TextView tvClinderNameTip, TextView tvKeyName, View viewLine1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApplyKey = btnApplyKey;
        this.edtAskFor = edtAskFor;
        this.etApplyName = etApplyName;
        this.flyCylinderName = flyCylinderName;
        this.ivRightArrow = ivRightArrow;
        this.rbtnPermanent = rbtnPermanent;
        this.rbtnGroup = rbtnGroup;
        this.rbtnPre = rbtnPre;
        this.rbtnTime = rbtnTime;
        this.rbtnTimes = rbtnTimes;
        this.tvClinderName = tvClinderName;
        this.tvClinderNameTip = tvClinderNameTip;
        this.tvKeyName = tvKeyName;
        this.viewLine1 = viewLine1;
    }

    /**
     * Returns the field as it stands, with no binding step run first.
     */
    public int getKeyType() {
        return mKeyType;
    }

    /**
     * The getter above reads the shared field directly, so an implementation must write mKeyType
     * for getKeyType to see the new value.
     */
    public abstract void setKeyType(int keyType);
}

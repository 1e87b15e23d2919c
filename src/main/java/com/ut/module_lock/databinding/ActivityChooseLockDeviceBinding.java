package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.cardview.CardView;
import com.ut.module_lock.activity.ChooseLockDeviceActivity;

/**
 * Holds the sixteen CardView references and the LockTypeHandler variable for the
 * choose-lock-device screen; a subclass supplies the views and implements setViewModel.
 */
public abstract class ActivityChooseLockDeviceBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView1;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final CardView cardView3;
    @NonNull
    public final CardView cardView4;
    @NonNull
    public final CardView cardView5;
    @Bindable
    protected ChooseLockDeviceActivity.LockTypeHandler mViewModel;
    @NonNull
    public final CardView cardView6;
    @NonNull
    public final CardView cardView7;
    @NonNull
    public final CardView cardView8;
    @NonNull
    public final CardView cardView9;
    @NonNull
    public final CardView cardView10;
    @NonNull
    public final CardView cardView11;
    @NonNull
    public final CardView cardView12;
    @NonNull
    public final CardView cardView13;
    @NonNull
    public final CardView cardView14;
    @NonNull
    public final CardView cardView15;
    @NonNull
    public final CardView cardView16;

    /**
     * Cards are assigned by position, so a subclass must pass them in exactly this order or cards
     * end up in the wrong fields.
     */
    protected ActivityChooseLockDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              CardView cardView1, CardView cardView2,
                                              CardView cardView3, CardView cardView4, CardView cardView5, CardView cardView6,
                                              CardView cardView7,
                                              CardView cardView8, CardView cardView9, CardView cardView10, CardView cardView11,
                                              CardView cardView12, CardView cardView13, CardView cardView14, CardView cardView15,
                                              CardView cardView16) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.cardView4 = cardView4;
        this.cardView5 = cardView5;
        this.cardView6 = cardView6;
        this.cardView7 = cardView7;
        this.cardView8 = cardView8;
        this.cardView9 = cardView9;
        this.cardView10 = cardView10;
        this.cardView11 = cardView11;
        this.cardView12 = cardView12;
        this.cardView13 = cardView13;
        this.cardView14 = cardView14;
        this.cardView15 = cardView15;
        this.cardView16 = cardView16;
    }

    /**
     * Declared here so callers can set the handler through this type without knowing the concrete
     * binding.
     */
    public abstract void setViewModel(@Nullable ChooseLockDeviceActivity.LockTypeHandler viewModel);

}

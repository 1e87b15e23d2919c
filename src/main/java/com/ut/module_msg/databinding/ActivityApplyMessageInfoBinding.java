/*
 * Exposes the apply-message detail screen's named views as public final fields and holds the
 * ApplyMessage the screen shows. Getting that message onto the views is left to a subclass through
 * setApplyMessage. The constructor only stores the view references handed to it, and the base
 * ViewDataBinding keeps the root, the binding component and the local field count.
 */
package com.ut.module_msg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.ApplyMessage;

public abstract class ActivityApplyMessageInfoBinding extends ViewDataBinding {

	@NonNull
	public final Button btnIgnoreApply;

	@NonNull
	public final LinearLayout layoutButtons;

	@NonNull
	public final Button btnSendKey;

	/**
	 * Set through setApplyMessage and read by the subclass on each binding pass; null is accepted.
	 */
	@Bindable
	protected ApplyMessage applyMessage;

	@NonNull
	public final TextView tvApplyTitle;

	protected ActivityApplyMessageInfoBinding(Object _bindingComponent,
                                              View _root, int _localFieldCount,
                                              Button btnIgnoreApply, LinearLayout layoutButtons,
                                              Button btnSendKey, TextView tvApplyTitle,
                                              TextView mboundView11) {
        // The last parameter, mboundView11, is not kept in any field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnIgnoreApply = btnIgnoreApply;
        this.layoutButtons = layoutButtons;
        this.btnSendKey = btnSendKey;
        this.tvApplyTitle = tvApplyTitle;
    }
	public abstract void setApplyMessage(@Nullable ApplyMessage applyMessage);
}

/*
 * Holds one apply-list row's name text, avatar image and time text, plus the ApplyMessage the row
 * shows in a bindable field. The constructor stores those three views; the layoutBottom frame it
 * also receives is not kept in any field.
 */
package com.ut.module_msg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.ApplyMessage;

public abstract class ItemApplyBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvApplyName;

	@NonNull
	public final ImageView ivAvatar;

	@Bindable
	protected ApplyMessage applyMessage;

	@NonNull
	public final TextView tvApplyTime;

	protected ItemApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView tvApplyName, ImageView ivAvatar, FrameLayout layoutBottom,
                               TextView tvApplyTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvApplyName = tvApplyName;
        this.ivAvatar = ivAvatar;
        this.tvApplyTime = tvApplyTime;
    }
}

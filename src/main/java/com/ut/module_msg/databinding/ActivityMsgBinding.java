/*
 * Gives callers the message screen's back button, tab bar and view pager as public final fields.
 * The constructor stores the three views it receives and passes the binding component, root and
 * local field count to ViewDataBinding.
 */
package com.ut.module_msg.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMsgBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivBack;

	@NonNull
	public final TabLayout tabsBar;

	@NonNull
	public final ViewPager viewPager;

	protected ActivityMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView ivBack, TabLayout tabsBar, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tabsBar = tabsBar;
        this.viewPager = viewpager;
    }
}

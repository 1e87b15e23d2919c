/*
 * Holds the message fragment's tab bar and view pager as public final fields. The constructor
 * stores both and passes the rest to ViewDataBinding.
 */
package com.ut.module_msg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMsgBinding extends ViewDataBinding {

	@NonNull
	public final TabLayout tabsBar;

	@NonNull
	public final ViewPager viewPager;

	protected FragmentMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TabLayout tabsBar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabsBar = tabsBar;
        this.viewPager = viewPager;
    }
}

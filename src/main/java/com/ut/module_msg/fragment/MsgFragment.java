/*
 * Puts the notification and application lists on two tabs of a view pager, here as a page of the
 * main screen. setUpPages is shared with MsgActivity, and each caller passes the fragment manager
 * that owns the pages.
 */
package com.ut.module_msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.ut.base.BaseFragment;
import com.ut.base.adapter.FragmentAdapter;
import com.ut.module_msg.R;
import com.ut.module_msg.databinding.FragmentMsgBinding;

import java.util.Arrays;

/**
 * The message centre as a page of the main screen: tabs over the lock notifications and the key
 * applications.
 */
@Route(path = "/msg/main")
public class MsgFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_msg, container, false);
        // The child fragment manager owns the pages here because they are nested inside this
        // fragment.
        setUpPages(getChildFragmentManager(), binding.tabsBar, binding.viewPager);
        return binding.getRoot();
    }

    /** The two lists, one page each, under their tabs. */
    public static void setUpPages(FragmentManager manager, TabLayout tabs, ViewPager pager) {
        pager.setAdapter(new FragmentAdapter(manager, Arrays.asList(new NotificationFragment(), new ApplyFragment())));
        // setupWithViewPager rebuilds the tabs from the pager's adapter, so titles must be set
        // after it; tab 0 is the notifications and tab 1 the applications, following the order of
        // the fragment list above.
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText(R.string.msg_notification);
        tabs.getTabAt(1).setText(R.string.msg_apply);
    }
}

package com.ut.module_msg;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.module_msg.databinding.ActivityMsgBinding;
import com.ut.module_msg.fragment.MsgFragment;

/**
 * The message centre as a screen of its own: a back button and the tabs over the lock
 * notifications and the key applications.
 */
@Route(path = "/msg/activity")
public class MsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMsgBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_msg);
        binding.ivBack.setOnClickListener(v -> finish());
        // The pages hang directly off this activity, so they go in its own fragment manager. The
        // back button just closes the screen.
        MsgFragment.setUpPages(getSupportFragmentManager(), binding.tabsBar, binding.viewPager);
    }
}

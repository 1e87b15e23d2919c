/*
 * Shows the adding guide for one kind of lock and passes that kind on. lock_type arrives as an
 * int, 0 when the caller sent none, and goes unchanged to /lock/nearLock when the add button is
 * tapped.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.module_lock.R;

/**
 * 添加引导: how to get the lock ready to be found; next scans for locks of the chosen type
 * (lock_type).
 */
@Route(path = "/lock/addGuide")
public class AddGuideActivity extends BaseActivity {
    private int lockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_add_guide);
        lockType = getIntent().getIntExtra("lock_type", 0);
        initToolbar();
        setTitle(R.string.lock_add_guide);
    }

    @Override
    public void onXmlClick(View view) {
        // Only the add button reacts; any other view routed here by the layout does nothing.
        if (view.getId() == R.id.btn_add_lock_blue) {
            ARouter.getInstance().build("/lock/nearLock").withInt("lock_type", lockType).navigation(this);
        }
    }
}

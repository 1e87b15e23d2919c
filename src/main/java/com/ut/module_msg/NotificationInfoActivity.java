/*
 * Shows every stored notification of one lock, named by the intent extras lockMac and lockName, in
 * a pull-to-refresh list that loads further pages as it scrolls. NotificationInfoVM must get the
 * lock's address before anything reads its infos. So the address is set first, then the list is
 * wired through showIn, the first page is fetched and the lock's messages are marked read on the
 * server.
 */
package com.ut.module_msg;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.common.CommonViewHolder;
import com.ut.base.common.SimpleListAdapter;
import com.ut.database.entity.LockMessageInfo;
import com.ut.module_msg.databinding.ActivityNotifiInfoBinding;
import com.ut.module_msg.fragment.NotificationFragment;
import com.ut.module_msg.viewmodel.NotificationInfoVM;

import java.util.ArrayList;

/**
 * One lock's notifications (extras lockMac and lockName), newest first; opening them marks them
 * read.
 */
@Route(path = "/msg/notificationInfo")
public class NotificationInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotifiInfoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_notifi_info);
        initToolbar();
        setTitle(getIntent().getStringExtra("lockName"));
        NotificationInfoVM viewModel = ViewModelProviders.of(this).get(NotificationInfoVM.class);
        // Must come before showIn: setLockMac is what creates infos, which is null until then, and
        // fetch also needs the address.
        viewModel.setLockMac(getIntent().getStringExtra("lockMac"));
        SimpleListAdapter<LockMessageInfo> adapter = new SimpleListAdapter<LockMessageInfo>(this, new ArrayList<>(), R.layout.item_lock_message) {
            @Override
            public void convert(CommonViewHolder holder, int position, LockMessageInfo item) {
                NotificationFragment.showRow(holder, item.getName(), item.getDescription(), item.getCreateTime());
                // Rows of a single lock carry no unread count, so the badge of the shared row
                // layout is hidden.
                holder.getView(R.id.tv_msg_unread).setVisibility(android.view.View.GONE);
            }
        };
        viewModel.showIn(this, viewModel.infos, adapter, binding.refreshLayout, binding.lvInfoList, binding.noDataLayout);
        viewModel.refresh();
        viewModel.markRead();
    }
}

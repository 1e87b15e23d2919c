/*
 * Lists one row per lock with its newest notification and an unread badge, fed by NotificationVM's
 * in-memory list; the list refreshes on pull and pages on scroll. A tap routes to
 * /msg/notificationInfo with the lock's address and name as extras. That screen reads them to load
 * the lock's messages and mark them read. showRow fills the shared item_lock_message row and is
 * also used by NotificationInfoActivity, and the first page is fetched again on every resume.
 */
package com.ut.module_msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseFragment;
import com.ut.base.common.CommonViewHolder;
import com.ut.base.common.SimpleListAdapter;
import com.ut.base.utils.DateUtils;
import com.ut.database.entity.LockMessage;
import com.ut.module_msg.R;
import com.ut.module_msg.databinding.FragmentNotificationBinding;
import com.ut.module_msg.viewmodel.NotificationVM;

import java.util.ArrayList;

/**
 * The lock notifications: a row per lock with its newest message and unread count; a tap opens
 * the lock's notifications.
 */
public class NotificationFragment extends BaseFragment {
    private NotificationVM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentNotificationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        viewModel = ViewModelProviders.of(this).get(NotificationVM.class);
        SimpleListAdapter<LockMessage> adapter = new SimpleListAdapter<LockMessage>(getContext(), new ArrayList<>(), R.layout.item_lock_message) {
            @Override
            public void convert(CommonViewHolder holder, int position, LockMessage item) {
                showRow(holder, item.lockName, item.description, item.createTime);
                TextView unread = (TextView) holder.getView(R.id.tv_msg_unread);
                // The badge shows the count and is hidden at zero, e.g. 3 shows as "3" while 0
                // hides it.
                unread.setText(String.valueOf(item.unReadCount));
                unread.setVisibility(item.unReadCount > 0 ? View.VISIBLE : View.GONE);
            }
        };
        viewModel.showIn(getViewLifecycleOwner(), viewModel.lockMessages, adapter,
                binding.swipeRefreshLayout, binding.notificationList, binding.noDataView);
        binding.notificationList.setOnItemClickListener((parent, view, position, id) -> {
            // Positions index the adapter's items, which the observer in showIn keeps equal to the
            // view model's list.
            LockMessage message = adapter.getItem(position);
            // lockMac and lockName are the extras NotificationInfoActivity reads for the lock's
            // address and its title.
            ARouter.getInstance().build("/msg/notificationInfo")
                    .withString("lockMac", message.lockMac)
                    .withString("lockName", message.lockName)
                    .navigation(getActivity());
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume updates the unread counts after a lock's messages were opened and
        // marked read.
        viewModel.refresh();
    }

    /** Fills a row of item_lock_message: its title, text and time. */
    public static void showRow(CommonViewHolder holder, String title, String content, long time) {
        ((TextView) holder.getView(R.id.tv_msg_title)).setText(title);
        ((TextView) holder.getView(R.id.tv_msg_content)).setText(content);
        ((TextView) holder.getView(R.id.tv_msg_time)).setText(DateUtils.formatDate(time) + " " + DateUtils.formatTime(time));
    }
}

/*
 * Lists the key applications that ApplyVM keeps in the database, in a pull-to-refresh list that
 * fetches further pages as it scrolls to the end. Each row is bound through item_apply with the
 * message as its applyMessage variable. A tap routes to /msg/applyInfo with the application's id,
 * and the first page is fetched again on every resume.
 */
package com.ut.module_msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseFragment;
import com.ut.base.adapter.BindingListAdapter;
import com.ut.database.entity.ApplyMessage;
import com.ut.module_msg.MsgTypes;
import com.ut.module_msg.R;
import com.ut.module_msg.databinding.FragmentApplyBinding;
import com.ut.module_msg.viewmodel.ApplyVM;

import java.util.ArrayList;

/**
 * The key applications to the user's locks (rows item_apply); a tap opens the application.
 */
public class ApplyFragment extends BaseFragment {
    private ApplyVM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentApplyBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apply, container, false);
        viewModel = ViewModelProviders.of(this).get(ApplyVM.class);
        // MsgTypes.applyType is the variable id under which each row's binding receives its
        // ApplyMessage, matching ItemApplyBindingImpl.setVariable.
        BindingListAdapter<ApplyMessage> adapter = new BindingListAdapter<>(getContext(), R.layout.item_apply, new ArrayList<>(), MsgTypes.applyType);
        // The view's lifecycle owns the observers, so they are removed when this view is destroyed
        // rather than piling up on a recreated one.
        viewModel.showIn(getViewLifecycleOwner(), viewModel.applyMessages, adapter,
                binding.swipeRefreshLayout, binding.applyList, binding.noDataView);
        binding.applyList.setOnItemClickListener((parent, view, position, id) ->
                ARouter.getInstance().build("/msg/applyInfo")
                        .withLong("applyId", adapter.getItem(position).getId())
                        .navigation(getActivity()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading page 1 here brings fresh data each time the fragment resumes, e.g. after
        // returning from an application.
        viewModel.refresh();
    }
}

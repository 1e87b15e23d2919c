/*
 * Turns each LockKey from the view model into a row that can be ticked, and a tap on a row toggles
 * its tick. On next, the ticked rows' MACs are joined into one comma-separated string before
 * routing to /mine/receive_setting. The items list is state shared by two paths: the lockKeys
 * observer rebuilds it on every change and onNextStep reads it, so ticks made before a reload are
 * lost.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.base.model.GlobalData;
import com.ut.database.entity.LockKey;
import com.ut.module_mine.BR;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityChangeLockPermissionBinding;
import com.ut.module_mine.databinding.ItemChangeLockPermissionBinding;
import com.ut.module_mine.viewModel.ChangeLockPermissionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The first step of handing locks' admin over: the locks the user administers, to tick; next goes
 * to the receiver with their MACs in GlobalData.
 */
@Route(path = "/mine/permission")
public class ChangeLockPermissionActivity extends BaseActivity {
    private ActivityChangeLockPermissionBinding binding;
    /**
     * Rows backing the adapter. The lockKeys observer refills this list in place, and onNextStep
     * scans it.
     */
    private final List<PermissionItem> items = new ArrayList<>();

    /** One lock of the list, ticked or not. */
    public static class PermissionItem {
        public final String name;
        public final int type;
        public final String mac;
        public final ObservableField<Boolean> checked = new ObservableField<>();

        PermissionItem(LockKey lockKey) {
            name = lockKey.getName();
            type = lockKey.getType();
            mac = lockKey.getMac();
            // Starting at false keeps get() from returning null, so the toggle and onNextStep can
            // unbox it without a null check.
            checked.set(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_lock_permission);
        initToolbar();
        setTitle(R.string.changeLockPermission);
        DataBindingAdapter<PermissionItem, ItemChangeLockPermissionBinding> adapter =
                new DataBindingAdapter<>(this, R.layout.item_change_lock_permission, BR.viewModel);
        // Flips the row's tick, so a second tap on the same row clears it again.
        adapter.setClickListener((b, position, item) -> item.checked.set(!item.checked.get()));
        binding.rvLockList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLockList.setAdapter(adapter);
        ChangeLockPermissionViewModel viewModel = ViewModelProviders.of(this).get(ChangeLockPermissionViewModel.class);
        viewModel.lockKeys.observe(this, lockKeys -> {
            items.clear();
            for (LockKey lockKey : lockKeys) {
                items.add(new PermissionItem(lockKey));
            }
            adapter.setItems(items);
            // The no-data view shows only while the list is empty, for example when the user
            // administers no lock.
            binding.viewNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        });
        binding.nextStep.setOnClickListener(v -> onNextStep());
    }

    private void onNextStep() {
        List<String> macs = new ArrayList<>();
        for (PermissionItem item : items) {
            if (item.checked.get()) {
                macs.add(item.mac);
            }
        }
        // With nothing ticked the user gets a toast, and neither GlobalData nor navigation is
        // touched.
        if (macs.isEmpty()) {
            toastShort(getString(R.string.change_permission_none_chosen));
            return;
        }
        // Three ticked locks with MACs A, B and C give "A,B,C". ChangePermissionConfirmActivity
        // splits this string on commas to count the locks.
        GlobalData.getInstance().changeLockMacs = TextUtils.join(",", macs);
        GlobalData.getInstance().changeLockOrKey = 0;
        ARouter.getInstance().build("/mine/receive_setting").navigation(this);
    }
}

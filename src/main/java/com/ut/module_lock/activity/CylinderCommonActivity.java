/*
 * Lists the inner key pages of one cylinder and lets the user tick entries and delete them. The
 * cylinder and its lock arrive as extras and are handed to CylinderCommonVM, which loads the pages
 * on creation and again on pull-to-refresh. Each delivered list goes through updateList, which
 * resets the selection and refreshes the adapter. Row clicks add or remove the entry's
 * user-relation id in selectedIds, and the delete confirmation passes those ids to deleteKeyPages.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.adapter.BindingListAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.InnerKeyPage;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityCylinderCommonBinding;
import com.ut.module_lock.viewmodel.CylinderCommonVM;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen under this path. Callers pass extra_industry, the cylinder, and
 * extra_lock_key, the lock.
 */
@Route(path = "/lock/cylinderCommon")
public class CylinderCommonActivity extends BaseActivity {
    private ActivityCylinderCommonBinding binding;
    private CylinderCommonVM viewModel;
    private LockKey lockKey;                                                                    //要管理的锁
    private BindingListAdapter<InnerKeyPage> cylinderAdapter;
    /**
     * User-relation ids of the ticked rows. They are cleared whenever a new list arrives.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * The list shown now. Row clicks read it and flip its entries by position.
     */
    private List<InnerKeyPage> pages;
    private IndustryLockMsg lockMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylinder_common);
        lockMsg = getIntent().getParcelableExtra("extra_industry");
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        initTitle();
        setupViewModel();
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.key_select);
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(CylinderCommonVM.class);
        // The lock and cylinder must be set before the first load.
        viewModel.setLockInfo(lockKey, lockMsg);
        viewModel.loadInnerKeyPages();
        viewModel.getInnerKeyPagesLiveData().observe(this, this::updateList);
        // Stops the spinner after 1.5 seconds even if no list has arrived by then.
        binding.refreshLayout.postDelayed(() -> binding.refreshLayout.setRefreshing(false), 1500);
        binding.refreshLayout.setColorSchemeResources(R.color.color_btn_bule);
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadInnerKeyPages());
        viewModel.getMessageLiveData().observe(this, s -> ToastUtils.show(this, s));
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading)
                showLoading();
            else
                hideLoading();
        });
    }

    //适配数据
    private void updateList(List<InnerKeyPage> list) {
        binding.refreshLayout.setRefreshing(false);
        // The delete button is hidden when there are no entries to delete.
        if(list.size()==0){
            binding.deleteButton.setVisibility(View.GONE);
        }else binding.deleteButton.setVisibility(View.VISIBLE);
        // Row clicks read and flip entries of pages, the list shown now; a new list starts with
        // nothing ticked.
        pages = list;
        selectedIds.clear();
        // Stays disabled until a row is ticked.
        binding.deleteButton.setEnabled(false);
        if (cylinderAdapter == null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // The adapter is built on the first list only. Later lists go through replaceItems.
            cylinderAdapter = new BindingListAdapter<InnerKeyPage>(this, R.layout.item_common_cylinder, pages, BR.innerKeyPage) {
                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    super.bindItem(binding, position);
                    ConstraintLayout constraintLayout = binding.getRoot().findViewById(R.id.cl_ble);
                    InnerKeyPage key = pages.get(position);
                    CheckBox checkBox = binding.getRoot().findViewById(R.id.check_box);

                    // A click sets the flag opposite to the checkbox's current state, adds or
                    // removes the entry's id, and enables delete only while something is ticked.
                    constraintLayout.setOnClickListener(v -> {
                        pages.get(position).setChoose(!checkBox.isChecked());
                        if (pages.get(position).isChoose()) {
                            selectedIds.add(key.getLockInnerUserRelId());
                        } else {
                            selectedIds.remove(key.getLockInnerUserRelId());
                        }
                        CylinderCommonActivity.this.binding.deleteButton.setEnabled(selectedIds.size() == 0 ? false : true);
                        cylinderAdapter.replaceItems(pages);
                    });
                }
            };
            binding.industryListView.setAdapter(cylinderAdapter);
            binding.industryListView.setEmptyView(findViewById(R.id.empty_view_list));
        } else {
            // Later loads only swap the adapter's items.
            cylinderAdapter.replaceItems(list);
        }
    }

    public void onDeleteClick(View view) {
        CustomerAlertDialog customerAlertDialog = new CustomerAlertDialog(this, false);
        customerAlertDialog.setMessageText(getString(R.string.cylinder_detele4));
        customerAlertDialog.showTopView();
        // The negative button confirms, and only then are the ticked ids sent for deletion.
        customerAlertDialog.setNegativeListener(v -> {
            viewModel.deleteKeyPages(selectedIds);
        });
        customerAlertDialog.show();
    }
}

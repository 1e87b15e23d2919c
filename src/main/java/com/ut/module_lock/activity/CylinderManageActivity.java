/*
 * Lists the inner cylinders (IndustryLockMsg entries) of one lock passed in as a LockKey extra,
 * and routes admins to cylinder detail, add and batch screens. onCreate reads the key, then
 * initObservers wires LockCylinderVM. Its lock-message LiveData sets the hint text state, stops
 * the refresh spinner and feeds updateList, and its loading LiveData toggles the progress overlay.
 * Every onResume and every pull-to-refresh asks the view model to reload by the lock's MAC, so the
 * list refreshes after returning from the routed screens. The adapter is built on the first
 * delivered list and afterwards only has its items replaced.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.common.CommonViewHolder;
import com.ut.base.common.SimpleListAdapter;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityCylinderManageBinding;
import com.ut.module_lock.viewmodel.LockCylinderVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/lock/manageCylinderLock")
public class CylinderManageActivity extends BaseActivity {

    private ActivityCylinderManageBinding binding;
    private LockCylinderVM viewModel;
    private View emptyView;
    private LockKey lockKey;
    private SimpleListAdapter<IndustryLockMsg> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylinder_manage);

        Intent intent = getIntent();
        // Read before initViews and initObservers because both, like onResume and the swipe
        // listener, dereference lockKey; a missing "lock_key" extra leaves it null.
        lockKey = intent.getParcelableExtra("lock_key");
        initViews();
        initObservers();
    }

    private void initViews() {
        initToolbar();
        setTitle(R.string.cylinder_manage);
        binding.setLockKey(lockKey);
    }

    private void initObservers() {
        viewModel = ViewModelProviders.of(this).get(LockCylinderVM.class);
        viewModel.setLockKey(lockKey);
        viewModel.getLockMsgs().observe(this, new Observer<List<IndustryLockMsg>>() {
            @Override
            public void onChanged(@Nullable List<IndustryLockMsg> list) {
                // 列表为空不可点击编辑
                binding.hintText.setTextColor(list.size() == 0 ? ContextCompat.getColor(CylinderManageActivity.this, R.color.gray9) : ContextCompat.getColor(CylinderManageActivity.this, R.color.color_base_title));
                // With 0 items the hint is disabled, and with any item it becomes clickable,
                // matching the colour chosen on the line above.
                binding.hintText.setEnabled(list.size() == 0 ? false : true);
                // Any delivered list, whether from onResume or a swipe, ends the swipe spinner.
                binding.refreshLayout.setRefreshing(false);
                updateList(list);
            }
        });
        //一些初始化操作
        binding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(false);
            }
        }, 1500);
        binding.refreshLayout.setColorSchemeResources(R.color.color_btn_bule);
        //监听事件
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe uses the same MAC-based reload as onResume; the list observer stops the
                // spinner when data comes back.
                viewModel.loadInnerList(lockKey.getMac());

            }
        });
        viewModel.getLoadingLiveData().observe(this, isProgress -> {
            if (isProgress) {
                showLoading();
            } else {
                hideLoading();
            }
        });

    }

    /**
     * The first call builds the adapter, using an empty list if null is passed, and attaches the
     * empty view. Later calls only swap items, so the row click closures keep reading the same
     * lockKey field.
     */
    private void updateList(List<IndustryLockMsg> list) {

        if (adapter == null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            adapter = new SimpleListAdapter<IndustryLockMsg>(this, list, R.layout.item_manage_cylinder) {
                @Override
                public void convert(CommonViewHolder holder, int position, IndustryLockMsg item) {
                    TextView textView = (TextView) holder.getView(R.id.tv_ble_name);
                    textView.setText(item.getLockInnerName());
                    // 显示钥匙
                    TextView tvUserType = (TextView) holder.getView(R.id.tv_cylinder);
                    ImageView btnNext = (ImageView) holder.getView(R.id.btn_next);
                    //普通用户不显示按钮
                    if (lockKey.getUserType() != EnumCollection.UserType.ADMIN.ordinal()) {
                        tvUserType.setVisibility(View.INVISIBLE);
                        btnNext.setVisibility(View.INVISIBLE);
                    } else {
                        // Item user type 1 gives the yellow cylinder1 badge and 2 the grey
                        // cylinder2 badge; any other value leaves the badge unchanged.
                        if (item.getUserType() == 1) {
                            tvUserType.setBackgroundResource(R.drawable.bg_yellow_key);
                            tvUserType.setText(getString(R.string.cylinder1));
                        } else if (item.getUserType() == 2) {
                            tvUserType.setBackgroundResource(R.drawable.bg_grey_key);
                            tvUserType.setText(getString(R.string.cylinder2));
                        }

                    }

                    if (LockTypeUtils.isTypeCLock(lockKey.getType())) {//显示typec图标
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_near_typec_cylinder);
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the icon's intrinsic size; the existing top, right and bottom drawables
                        // are passed back unchanged.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
                    }
                    ConstraintLayout rlBle = (ConstraintLayout) holder.getView(R.id.cl_ble);
                    rlBle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //普通用户是不能点击的
                            if (lockKey.getUserType() != EnumCollection.UserType.ADMIN.ordinal()) {
                                return;
                            }
                            // The detail screen receives the tapped item under "extra_industry"
                            // and the lock key under "lock_key".
                            ARouter.getInstance().build("/lock/cylinderLockData").withParcelable("extra_industry", item).withParcelable("lock_key", lockKey).navigation();
                        }
                    });

                }
            };
            // Looked up on the activity because the empty view lives in the activity layout, not
            // in a list row.
            emptyView = findViewById(R.id.empty_view_list);
            binding.deviceList.setAdapter(adapter);
            binding.deviceList.setEmptyView(emptyView);
        } else {
            adapter.replaceItems(list);
        }
    }

    public void onAddClick(View view) {
        ARouter.getInstance().build("/lock/cylinderLock")
                .withParcelable("lock_key", lockKey)
                .navigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the overlay through the LiveData observed in initObservers, then reloads, so
        // returning from the add or detail screens refreshes the list.
        viewModel.getLoadingLiveData().postValue(true);
        viewModel.loadInnerList(lockKey.getMac());
    }


    /**
     * This route passes the key under "extra_lock_key", not the "lock_key" name used by the other
     * routes here, together with open_industry set to 10.
     */
    public void onBatchClick(View view) {
        ARouter.getInstance().build("/lock/cylinderLockBatch")
                .withParcelable("extra_lock_key", lockKey)
                .withInt("open_industry", 10)
                .navigation();
    }
}

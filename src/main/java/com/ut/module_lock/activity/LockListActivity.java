/*
 * The home screen. The view model's lock list feeds the adapter, the empty view and the auto-open
 * service. Group tabs set the group id and reload the list. The service is bound in onCreate only
 * if the user has auto-open on; after that it is scheduled on resume, asked to stop on pause and
 * unbound on destroy. The mall page replaces fl_page on the back stack, and fl_page is visible
 * only while that stack has entries. Push intents reach forwardPush from both onCreate and
 * onNewIntent.
 */
package com.ut.module_lock.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.base.service.AutoOpenLockService;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.User;
import com.ut.module_lock.R;
import com.ut.module_lock.adapter.LockListAdapter;
import com.ut.module_lock.databinding.ActivityLockListBinding;
import com.ut.module_lock.databinding.DrawerlayoutLocklistMainBinding;
import com.ut.module_lock.databinding.ItemLockNewlistEmptyBinding;
import com.ut.module_lock.databinding.LayoutPopEmptyAddBinding;
import com.ut.module_lock.viewmodel.LockListFragVM;

import java.util.List;

/**
 * The lock list, the app's home screen: the user's locks by group, the unread-message mark, the
 * drawer menu, the ways to add a lock, and the mall page shown in place of the list. The push receiver opens it with an action that names
 * the page to go on to.
 */
@Route(path = "/lock/lockmain")
public class LockListActivity extends BaseActivity {

    /** The drawer menu's entries. */
    public interface MenuClickHandler {
        void onEditUserClick(View view);

        void onIoTCardClick(View view);

        void onLockGroupClick(View view);

        void onManageClick(View view);

        void onPermissionClick(View view);

        void onServiceCenterClick(View view);

        void onAppShareClick(View view);

        void onSystemClick(View view);
    }

    private ActivityLockListBinding binding;
    private DrawerLayout drawer;
    private DrawerlayoutLocklistMainBinding drawerBinding;
    private LockListFragVM viewModel;
    private LockListAdapter adapter;
    /**
     * Set from the IoT card data; it chooses the drawer entry's target and the card icon's
     * visibility.
     */
    private boolean hasIoTCard;
    /** Opens the listed locks that come in range, while the user has auto-open on. */
    private AutoOpenLockService autoOpen;
    /**
     * Holds bindService's result, so onDestroy unbinds only a service that was bound.
     */
    private boolean autoOpenBound;
    private final ServiceConnection autoOpenConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            autoOpen = ((AutoOpenLockService.LocalBinder) binder).getService();
            // Hands the service the view model's selectedDevice and switchState holders.
            autoOpen.setObservers(viewModel.selectedDevice, viewModel.switchState);
            // The list may not be loaded yet when the service connects; in that case the list
            // observer gives the service the locks later.
            if (viewModel.getLockKeyList().getValue() != null) {
                autoOpen.setLockKeys(viewModel.getLockKeyList().getValue());
            }
            autoOpen.scheduleAutoOpen();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so the list observer and the lifecycle methods skip the service.
            autoOpen = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_list);
        // The layout's root is the DrawerLayout itself.
        drawer = (DrawerLayout) binding.getRoot();
        viewModel = new ViewModelProvider(this).get(LockListFragVM.class);

        // The adapter starts with no data; the lock-list observer fills it.
        adapter = new LockListAdapter(this, null, 0);
        adapter.setOnItemClickListener((view, list, position) -> ARouter.getInstance().build("/lock/detail1")
                .withParcelable("extra_lock_key", (LockKey) list.get(position)).navigation(this));
        binding.rvLock.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLock.setAdapter(adapter);
        ItemLockNewlistEmptyBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.item_lock_newlist_empty, binding.flEmpty, true);
        emptyBinding.btnAddLock.setOnClickListener(v -> ARouter.getInstance().build("/lock/chooseGuide").navigation(this));

        initDrawer();
        binding.tvMenu.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        binding.tvSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchLockActivity.class)
                .putExtra(SearchLockActivity.EXTRA_GROUP_ID, viewModel.getGroupId())));
        binding.tvMsg.setOnClickListener(v -> ARouter.getInstance().build("/msg/activity").navigation(this));
        binding.tvMall.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_page, (Fragment) ARouter.getInstance().build("/mall/main").navigation())
                .addToBackStack(null).commit());
        // fl_page shows while the mall page is on the back stack and hides once it is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> findViewById(R.id.fl_page)
                .setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
        binding.tvAdd.setOnClickListener(this::showAddPopup);
        binding.swfLockList.setOnRefreshListener(() -> viewModel.fetchLockKeys(true));
        binding.tabGroup.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the group id as a Long: -1 for all locks, -2 for ungrouped, or a
                // group's id.
                viewModel.setGroupId((Long) tab.getTag());
                viewModel.reloadLockList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewModel.getLockKeyList().observe(this, locks -> {
            adapter.updateData(locks);
            binding.flEmpty.setVisibility(locks.isEmpty() ? View.VISIBLE : View.GONE);
            if (autoOpen != null) {
                autoOpen.setLockKeys(locks);
            }
        });
        // A listed lock the auto-open scan found is marked as in range.
        viewModel.getSelectedDevice().observe(this, device -> {
            // Keeps one entry per address: a second report for the same address replaces the first
            // rather than adding to the list.
            viewModel.scanDevices.removeIf(each -> each.getAddress().equals(device.getAddress()));
            viewModel.scanDevices.add(device);
            if (viewModel.getLockKeyList().getValue() != null) {
                // The lock list is re-marked only once it has loaded.
                adapter.updateData(viewModel.markScannedLocks(null));
            }
        });
        User user = BaseApplication.getCurrentUser();
        // The setting is read only here, so changing it later has no effect until the activity is
        // created again.
        if (user != null && user.enableAutoOpen == 1) {
            autoOpenBound = bindService(new Intent(this, AutoOpenLockService.class), autoOpenConnection, BIND_AUTO_CREATE);
        }
        viewModel.getGroupList().observe(this, this::showGroupTabs);
        viewModel.getLoading().observe(this, loading -> binding.swfLockList.setRefreshing(loading));
        viewModel.hasUnreadMessage.observe(this, unread -> binding.vUnread.setVisibility(unread ? View.VISIBLE : View.GONE));
        viewModel.getMessageLiveData().observe(this, this::toastShort);
        viewModel.getIoTCardLiveData().observe(this, card -> {
            hasIoTCard = card != null;
            // drawerBinding already exists here, because initDrawer runs earlier in onCreate.
            drawerBinding.getRoot().findViewById(R.id.iv_card).setVisibility(hasIoTCard ? View.VISIBLE : View.GONE);
        });
        viewModel.loadEnterpriseInfo();
        forwardPush(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on each resume, so edits made elsewhere show in the drawer.
        drawerBinding.setUser(BaseApplication.getCurrentUser());
        // A resume passes false; pull-down refresh passes true.
        viewModel.fetchLockKeys(false);
        if (autoOpen != null) {
            autoOpen.scheduleAutoOpen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (autoOpen != null) {
            autoOpen.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoOpenBound) {
            unbindService(autoOpenConnection);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push that arrives while this activity exists is routed here.
        forwardPush(intent);
    }

    /** Goes on to the page that a push names: the messages, a key application, a lock's notices. */
    private void forwardPush(Intent intent) {
        String action = intent.getAction();
        // Actions are matched exactly, and any other action navigates nowhere. applyId arrives as
        // a string and is parsed to a long.
        if ("com.ut.cloudlock.forwardmessage".equals(action)) {
            ARouter.getInstance().build("/msg/activity").navigation(this);
        } else if ("com.ut.cloudlock.forwardapply".equals(action)) {
            ARouter.getInstance().build("/msg/applyInfo")
                    .withLong("applyId", Long.parseLong(intent.getStringExtra("applyId"))).navigation(this);
        } else if ("com.ut.cloudlock.forwardrecord".equals(action)) {
            ARouter.getInstance().build("/msg/notificationInfo")
                    .withString("lockMac", intent.getStringExtra("mac")).navigation(this);
        }
    }

    private void initDrawer() {
        drawerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.drawerlayout_locklist_main, binding.flDrawer, true);
        drawerBinding.setPresenter(new DrawerMenu());
        User user = BaseApplication.getCurrentUser();
        if (user != null) {
            // The switches are set before their listeners are attached, so the initial state does
            // not call setWebLoginEnabled or setSoundEnabled.
            drawerBinding.switchSecond.setChecked(user.enableWebLogin == 1);
            drawerBinding.switchFirst.setChecked(user.enableSound == 1);
        }
        drawerBinding.switchSecond.setOnCheckedChangeListener((v, checked) -> viewModel.setWebLoginEnabled(checked));
        drawerBinding.switchFirst.setOnCheckedChangeListener((v, checked) -> viewModel.setSoundEnabled(checked));
    }

    /** A tab for all locks, one a group, and one for the locks in none (the view model's -1 and -2). */
    private void showGroupTabs(List<LockGroup> groups) {
        long selected = viewModel.getGroupId();
        TabLayout tabs = binding.tabGroup;
        // Tabs are rebuilt on each group-list emission. Adding a tab with selected true selects
        // it, which runs the tab listener and reloads the list for the kept group id.
        tabs.removeAllTabs();
        tabs.addTab(tabs.newTab().setText(R.string.lock_list_all_groups).setTag(-1L), selected == -1);
        for (LockGroup group : groups) {
            // For example, if group 5 was selected and is still listed, its tab is selected again.
            tabs.addTab(tabs.newTab().setText(group.getName()).setTag(group.getId()), selected == group.getId());
        }
        tabs.addTab(tabs.newTab().setText(R.string.lock_list_ungrouped).setTag(-2L), selected == -2);
        // If the selected group is gone, no tab is selected, and the all-locks tab at position 0
        // is chosen.
        if (tabs.getSelectedTabPosition() < 0) {
            tabs.getTabAt(0).select();
        }
    }

    private void showAddPopup(View anchor) {
        LayoutPopEmptyAddBinding popBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_pop_empty_add, null, false);
        // -2 is WRAP_CONTENT for both sides, and true makes the popup focusable.
        PopupWindow popup = new PopupWindow(popBinding.getRoot(), -2, -2, true);
        popBinding.tvAddLock.setOnClickListener(v -> {
            popup.dismiss();
            ARouter.getInstance().build("/lock/chooseGuide").navigation(this);
        });
        popBinding.tvScanAdd.setOnClickListener(v -> {
            popup.dismiss();
            ARouter.getInstance().build("/lock/scanAddLock").navigation(this);
        });
        // Opens below the anchor, aligned to its end edge.
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private class DrawerMenu implements MenuClickHandler {
        /**
         * Every routed entry closes the drawer before navigating.
         */
        private void open(String path) {
            drawer.closeDrawer(GravityCompat.START);
            ARouter.getInstance().build(path).navigation(LockListActivity.this);
        }

        @Override
        public void onEditUserClick(View view) {
            open("/mine/edituser");
        }

        @Override
        public void onIoTCardClick(View view) {
            // Users with a card go to its management page, and the others go to card search.
            open(hasIoTCard ? "/mine/IoTCardmanager" : "/mine/IoTCardSearch");
        }

        @Override
        public void onLockGroupClick(View view) {
            open("/mine/lockGroup");
        }

        @Override
        public void onManageClick(View view) {
            open("/mine/manage");
        }

        @Override
        public void onPermissionClick(View view) {
            open("/mine/permission");
        }

        @Override
        public void onServiceCenterClick(View view) {
            drawer.closeDrawer(GravityCompat.START);
            // Opened by an explicit intent instead of a route, but the drawer is still closed
            // first.
            startActivity(new Intent(LockListActivity.this, ServiceHelpActivity.class));
        }

        @Override
        public void onAppShareClick(View view) {
            open("/mine/AppShare");
        }

        @Override
        public void onSystemClick(View view) {
            open("/mine/system");
        }
    }
}

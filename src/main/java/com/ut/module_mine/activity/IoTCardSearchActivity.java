/*
 * Scans for nearby IoT cards over Bluetooth and binds the one the user taps. Scanning starts in
 * onCreate and again on pull-to-refresh or the research button, each time gated by
 * BlePermissionGuard. pendingAction and selectedCard remember whether a scan or a connection
 * should resume when permissions are granted later. IoTCardSearchVM reports progress through
 * searching, results through foundCardsLive into NearCardListAdapter, and a successful connection
 * through connectedCardLive. That last one closes the bind page and opens the card manager with
 * operation type 3. Errors become toasts chosen by exception type and command.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.config.NetworkUtils;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.utils.BlePermissionGuard;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IoTCardFound;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityIoTCardSearchBinding;
import com.ut.module_mine.databinding.ItemCardListBinding;
import com.ut.module_mine.viewModel.IoTCardSearchVM;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

@Route(path = "/mine/IoTCardSearch")
public class IoTCardSearchActivity extends BaseActivity {

    private IoTCardSearchVM viewModel;

    private ActivityIoTCardSearchBinding binding;

    private NearCardListAdapter adapter;

    // 权限
    private BlePermissionGuard permissionHelper = new BlePermissionGuard();
    /**
     * 0 means resume a scan and 1 means connect to selectedCard. It stays -1 until the first
     * search request, which onCreate makes. selectedCard keeps the tapped card so a deferred
     * connection uses the same one.
     */
    private int pendingAction = -1;

    // 连接的卡
    private IoTCardFound selectedCard = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_io_t_card_search);

        this.viewModel = new ViewModelProvider(this).get(IoTCardSearchVM.class);

        setupViews();

        observeViewModel();

        // 打开蓝牙，列举所有的可连接的卡
        startSearch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onXmlClick(View view) {
        super.onXmlClick(view);

        // Clicks routed from the layout only warn when no network is available; they start nothing
        // themselves.
        if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
            ToastUtils.show(getBaseContext(), getApplication().getString(R.string.operation_fail_network));
        }
    }

    /**
     * Without Bluetooth readiness the searching flag is cleared, so the spinner stops and the
     * empty layout shows if no cards are listed. A later grant starts the scan through the result
     * listener.
     */
    private void startSearch() {
        pendingAction = 0;
        if (permissionHelper.checkBleReady(this)) {
            viewModel.startScan();
        } else {
            viewModel.searching.setValue(false);
        }
    }

    private void observeViewModel() {
        // 权限
        permissionHelper.setResultListener((requestCode, allGranted) -> {
            if (allGranted) {
                if (pendingAction == 0) {
                    viewModel.startScan();
                } else if (pendingAction == 1) {
                    viewModel.connectToCard(selectedCard);
                }
            }
        });

        // 正在搜索
        viewModel.searching.observe(this, aBoolean -> {
            // While searching, the spinner replaces the divider and the empty view is hidden. When
            // searching turns false, getFoundCards is read at that moment to choose between the
            // empty view and the divider.
            if (aBoolean) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.divider.setVisibility(View.GONE);

                if (binding.emptyLayout.getVisibility() == View.VISIBLE) {
                    binding.emptyLayout.setVisibility(View.GONE);
                }
            } else {
                binding.progressBar.setVisibility(View.INVISIBLE);

                if (viewModel.getFoundCards().isEmpty()) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.divider.setVisibility(View.VISIBLE);
                }
            }
        });

        //提示信息
        viewModel.messageLive.observe(this, message -> ToastUtils.show(this, message));

        // loading模式
        viewModel.loadingLive.observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading();
            } else {
                hideLoading();
            }
        });

        // 发现卡
        viewModel.foundCardsLive.observe(this, foundCards -> {
            // The adapter copies the emitted list into its own, so rows change only on the next
            // emission.
            adapter.setCards(foundCards);
        });

        // 连接上卡
        viewModel.connectedCardLive.observe(this, card -> {
            // 关闭配网页面
            ActivityStack.getInstance().finishActivitiesOfClass(IoTCardBindOrSynchronizeActivity.class);

            // 进入物联网卡管理页面
            Intent intent = new Intent(this, IoTCardManagerActivity.class);
            // Type 3 makes the manager show its bind success dialog. The bind guide page was
            // already removed from the stack, so back from the manager does not return to it.
            intent.putExtra("key_card_operation_type", 3);
            startActivity(intent);
            finish();
        });

        // 提示信息
        viewModel.errorLive.observe(this, error -> {
            // cmdType 1000 with code -101 shows the not-found tip. cmdType 1002 shows the
            // exception's message for code 2004 and the bind failure text otherwise. Timeouts, and
            // connection, unknown-host or HTTP errors, get network messages. Everything else,
            // including other codes under cmdType 1000, falls back to the bind failure toast.
            if (error instanceof RxUnilinkManager.BleOperateExection) {
                final RxUnilinkManager.BleOperateExection exception = (RxUnilinkManager.BleOperateExection) error;
                final int cmdType = exception.getCmdType();

                if (cmdType == 1000) {
                    if (exception.getErrorCode() == -101) {
                        ToastUtils.show(this, getString(R.string.card_tip_ble_not_finded));
                        return;
                    }
                } else if (cmdType == 1002) {
                    if (exception.getErrorCode() == 2004) {
                        ToastUtils.showMessage(this, exception.getMessage());
                    } else {
                        ToastUtils.show(this, getString(R.string.lock_tip_bind_failed));
                    }
                    return;
                }
            } else if (error instanceof SocketTimeoutException) {
                ToastUtils.show(this, getString(R.string.base_connect_over_time));
                return;
            } else if (error instanceof ConnectException
                    || error instanceof UnknownHostException
                    || error instanceof HttpException) {
                ToastUtils.show(this, getString(R.string.base_network_connect_fail));
                return;
            }

            ToastUtils.show(this, getString(R.string.lock_tip_bind_failed));
        });
    }

    private void setupViews() {
        initToolbar();
        setTitle(getString(R.string.card_search_result));

        // Configure the recycler
        adapter = new NearCardListAdapter(new NearCardListAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(View view, IoTCardFound card) {
                super.onCardClick(view, card);

                // Each tap records the card and the pending connection before the check, so a
                // later permission grant connects to the most recently tapped card.
                pendingAction = 1;
                selectedCard = card;
                if (permissionHelper.checkBleReady(IoTCardSearchActivity.this)) {
                    viewModel.connectToCard(card);
                }
            }
        });
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceList.setAdapter(adapter);

        // Configure the refreshing layout
        binding.refreshLayout.setOnRefreshListener(() -> {
            // The refresh indicator hides after a fixed 1000 ms whatever the scan is doing; the
            // progress bar driven by searching shows the real state.
            binding.refreshLayout.postDelayed(() -> {
                binding.refreshLayout.setRefreshing(false);
            }, 1000);

            pendingAction = 0;
            if (permissionHelper.checkBleReady(IoTCardSearchActivity.this)) {
                viewModel.startScan();
            } else {
                viewModel.searching.setValue(false);
            }
        });

        // Runs the same gated scan as startSearch, repeated inline.
        binding.researchButton.setOnClickListener(v -> {
            pendingAction = 0;
            if (permissionHelper.checkBleReady(IoTCardSearchActivity.this)) {
                viewModel.startScan();
            } else {
                viewModel.searching.setValue(false);
            }
        });
    }

    /**
     * Keeps its own list of found cards. setCards replaces the whole list and redraws every row.
     */
    public static class NearCardListAdapter extends RecyclerView.Adapter<NearCardListAdapter.CardViewHolder> {

        private List<IoTCardFound> cards = new ArrayList<>();
        private OnCardClickListener listener;

        public NearCardListAdapter(OnCardClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCardListBinding binding = ItemCardListBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new CardViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
            ItemCardListBinding binding = holder.getBinding();
            // Each row gets its card and the shared listener. executePendingBindings applies them
            // at once, so a recycled row does not briefly show its previous card.
            if (binding != null) {
                binding.setIotCard(cards.get(position));
                binding.setListener(listener);
                binding.executePendingBindings();
            }
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * Copying into the existing list keeps getItemCount and onBindViewHolder consistent even
         * if the caller later changes its own list.
         */
        public void setCards(List<IoTCardFound> cards) {
            this.cards.clear();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        private static class CardViewHolder extends RecyclerView.ViewHolder {

            private ItemCardListBinding binding;

            public CardViewHolder(ItemCardListBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }

            public ItemCardListBinding getBinding() {
                return binding;
            }
        }

        /**
         * A plain class rather than an interface, so callers override only onCardClick. The layout
         * gets it through binding.setListener.
         */
        public static class OnCardClickListener {
            /**
             * The default body is empty, so taps do nothing unless a subclass overrides this
             * method.
             */
            public void onCardClick(View view, IoTCardFound card) {
            }
        }
    }
}

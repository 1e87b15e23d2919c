/*
 * Shows the enterprise's help topics, each opening a web page, and offers up to three service
 * phone numbers from the toolbar action. On opening, it first shows the copy cached in
 * UserPreferences under cache_info_data, then loads fresh information from ApiClient. Each
 * successful load overwrites that cache before showing the result. A pull to refresh repeats the
 * load. The info field keeps the last information shown, and the phone dialog reads its numbers
 * from there.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.example.entity.entity.Cloudlockenterpriseinfo;
import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.base.ErrorConsumer;
import com.ut.base.common.DataBindingAdapter;
import com.ut.base.utils.UserPreferences;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityServiceHelpBinding;
import com.ut.module_lock.databinding.DialogServicePhoneBinding;
import com.ut.module_lock.databinding.ItemHelpListBinding;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The service center: the help topics of the enterprise information (each opens its page), and
 * the service phone numbers to call. The lock list keeps the last information under
 * cache_info_data; a pull loads it again.
 */
public class ServiceHelpActivity extends BaseActivity {
    /**
     * The same key the lock list writes, so this screen can start from what the list last saved.
     */
    private static final String CACHE_KEY = "cache_info_data";

    private ActivityServiceHelpBinding binding;
    private DataBindingAdapter<Cloudlockenterpriseinfo.Help, ItemHelpListBinding> adapter;
    private Cloudlockenterpriseinfo info;
    /**
     * The latest load subscription; it is disposed in onDestroy so that no result arrives after
     * the screen is gone.
     */
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_service_help);
        initToolbar();
        setTitle(R.string.service_help_title);
        // The toolbar's action button opens the phone dialog.
        setActionCallback(this::showPhones);
        adapter = new DataBindingAdapter<>(this, R.layout.item_help_list, BR.help);
        adapter.setClickListener((itemBinding, position, help) -> ARouter.getInstance().build("/base/web")
                .withString("title", help.title).withString("url", help.url).navigation(this));
        binding.helpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.helpRecyclerView.setAdapter(adapter);
        binding.helpRefreshLayout.setOnRefreshListener(this::load);
        // Shows the cached copy at once, before the network answers.
        show(JSON.parseObject(UserPreferences.getInstance(this).getString(CACHE_KEY), Cloudlockenterpriseinfo.class));
        load();
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }

    private void load() {
        loading = ApiClient.getCloudLockEnterpriseInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Saving the result as JSON keeps the cache in step with what is shown.
                    UserPreferences.getInstance(this).putString(CACHE_KEY, JSON.toJSONString(result));
                    show(result);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // On error the refresh spinner stops and the last shown information stays
                        // in place.
                        binding.helpRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void show(Cloudlockenterpriseinfo enterpriseInfo) {
        info = enterpriseInfo;
        binding.helpRefreshLayout.setRefreshing(false);
        // A null information object, a null help list, or an empty one all show the empty view
        // with an empty list.
        boolean none = info == null || info.helps == null || info.helps.isEmpty();
        adapter.setItems(none ? new ArrayList<>() : info.helps);
        binding.emptyLayoutView.setVisibility(none ? View.VISIBLE : View.GONE);
    }

    /** Up to three service numbers; a tap dials the number. */
    private void showPhones() {
        DialogServicePhoneBinding phoneBinding = DialogServicePhoneBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(phoneBinding.getRoot()).create();
        // Fixed three slots; numbers beyond the third are not shown.
        TextView[] numbers = {phoneBinding.phoneOne, phoneBinding.phoneTwo, phoneBinding.phoneThree};
        for (int i = 0; i < numbers.length; i++) {
            // For example, with two numbers the third slot gets null and its parent row is hidden;
            // with no information at all, every row is hidden.
            String phone = info != null && info.servicePhones != null && i < info.servicePhones.size()
                    ? info.servicePhones.get(i) : null;
            ((View) numbers[i].getParent()).setVisibility(phone == null ? View.GONE : View.VISIBLE);
            numbers[i].setText(phone);
            numbers[i].setOnClickListener(v -> {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in, and does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            });
        }
        phoneBinding.getRoot().findViewById(R.id.txt_service_phone_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}

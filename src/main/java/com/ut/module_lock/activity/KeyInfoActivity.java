/*
 * The key is observed by key_id, and showKey keeps the latest non-null copy in key, which every
 * click handler reads at click time. Each action first passes through confirm and then a
 * KeyManagerVM call. Each message the view model posts is toasted and followed by reloadKeys, so
 * the observed key and the buttons' labels follow the server. The card switch is shown only for
 * locks that support cards.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityKeyInfoBinding;
import com.ut.module_lock.viewmodel.KeyManagerVM;

/**
 * One key of a lock (key_id of lock_key), as the key table holds it: freeze or unfreeze it,
 * authorise its user or take that back, delete it, change a limited or recurring key's valid
 * time, switch its card on or off, and open its records. After each answer the lock's keys are
 * reloaded, so the key shows its new state.
 */
@Route(path = "/lock/keyInfo")
public class KeyInfoActivity extends BaseActivity {
    /** Key.status of a frozen key. */
    private static final int STATUS_FROZEN = 9;
    /**
     * The rule type treated as recurring: it selects the loop editor and the loop text format, and
     * any other type opens the limited-time editor.
     */
    private static final int RULE_LOOP = 4;

    private ActivityKeyInfoBinding binding;
    private KeyManagerVM viewModel;
    private LockKey lockKey;
    private Key key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_info);
        initToolbar();
        setTitle(R.string.lock_key_info);
        lockKey = getIntent().getParcelableExtra("lock_key");
        viewModel = ViewModelProviders.of(this).get(KeyManagerVM.class);
        viewModel.setMac(lockKey.getMac());
        binding.cardSwitch.setVisibility(lockKey.isSupportCard() ? View.VISIBLE : View.GONE);

        // A missing key_id is observed as -1.
        viewModel.observeKey(getIntent().getLongExtra("key_id", -1)).observe(this, this::showKey);
        viewModel.getMessageData().observe(this, message -> {
            toastShort(message);
            // Every message, whether a success or an error, triggers a reload.
            viewModel.reloadKeys();
        });

        binding.freezeButton.setOnClickListener(v -> {
            // The state is read when the click happens, so the dialog text and the chosen call
            // match what the screen shows.
            boolean frozen = key.getStatus() == STATUS_FROZEN;
            confirm(frozen ? R.string.lock_deivce_key_tip_freeze1 : R.string.lock_deivce_key_tip_freeze, () -> {
                if (frozen) {
                    viewModel.unfreezeKey(key.getKeyId());
                } else {
                    viewModel.freezeKey(key.getKeyId());
                }
            });
        });
        binding.authorizeButton.setOnClickListener(v -> {
            // A key counts as authorised when its user type equals the AUTH ordinal, and only then
            // is the cancel call made.
            boolean authorized = key.getUserType() == EnumCollection.UserType.AUTH.ordinal();
            confirm(authorized ? R.string.lock_key_tip_cancel_authorize : R.string.lock_key_tip_authorize, () -> {
                if (authorized) {
                    viewModel.cancelAuthorization(key.getKeyId());
                } else {
                    viewModel.authorizeKey(key.getKeyId());
                }
            });
        });
        binding.deleteButton.setOnClickListener(v -> confirm(R.string.lock_key_tip_del,
                () -> viewModel.removeKeyAndClose(key.getKeyId(), 0)));
        binding.ruleLayout.setOnClickListener(v -> {
            String path = key.getRuleType() == RULE_LOOP ? "/lock/editLoopTime" : "/lock/editLimitedTime";
            ARouter.getInstance().build(path).withSerializable("key_info", key).navigation(this);
        });
        binding.cardSwitch.setOnCheckedChangeListener((button, checked) -> {
            // isPressed filters out the changes made by setChecked in showKey, so refreshing the
            // key sends no card update back.
            if (button.isPressed()) {
                viewModel.updateCardEnable(key, checked ? 1 : 0);
            }
        });
        binding.recordsText.setOnClickListener(v -> ARouter.getInstance().build("/lock/operationRecord")
                .withString("record_type", "by_key")
                .withLong("key_id", key.getKeyId())
                .withLong("lock_id", Long.parseLong(lockKey.getId()))
                .withParcelable("lock_key", lockKey)
                .navigation(this));
    }

    /** A deleted key leaves the table; the screen then closes (removeKeyAndClose) or keeps the last one. */
    private void showKey(Key stored) {
        // A null from the table leaves key and the screen at their previous state.
        if (stored == null) {
            return;
        }
        key = stored;
        viewModel.fillKeyDisplayFields(key);
        binding.setKeyItem(key);
        binding.freezeButton.setText(key.getStatus() == STATUS_FROZEN ? R.string.lock_unfrozen : R.string.lock_freeze_key);
        binding.authorizeButton.setText(key.getUserType() == EnumCollection.UserType.AUTH.ordinal()
                ? R.string.lock_cancel_authorize : R.string.lock_authorize);
        binding.cardSwitch.setChecked(key.getCardEnable() == 1);
        boolean limited = key.getRuleType() == EnumCollection.KeyRuleType.TIMELIMIT.ordinal();
        boolean loop = key.getRuleType() == RULE_LOOP;
        // The rule row shows only for limited-time and recurring keys. A limited key shows its
        // start and end, and a recurring key also shows its daily time range and weeks.
        binding.ruleLayout.setVisibility(limited || loop ? View.VISIBLE : View.GONE);
        if (limited) {
            binding.tvValidTime.setText(getString(R.string.lock_key_rule_limit_format, key.getStartTime(), key.getEndTime()));
        } else if (loop) {
            binding.tvValidTime.setText(getString(R.string.lock_key_rule_loop_format, key.getStartTime(), key.getEndTime(),
                    key.getTimeSimple(key.getStartTimeRange()), key.getTimeSimple(key.getEndTimeRange()), key.getWeeks()));
        }
    }

    /**
     * Only the dialog's negative button runs the action; any other way of closing it runs nothing.
     */
    private void confirm(int messageRes, Runnable action) {
        new CustomerAlertDialog(this, false)
                .setMessageText(getString(messageRes))
                .setNegativeListener(v -> action.run())
                .show();
    }
}

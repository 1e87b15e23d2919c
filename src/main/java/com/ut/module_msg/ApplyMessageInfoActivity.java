package com.ut.module_msg;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.database.entity.ApplyMessage;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_msg.databinding.ActivityApplyMessageInfoBinding;
import com.ut.module_msg.viewmodel.ApplyVM;

/**
 * A key application (extra applyId, from the kept applications, or from the server's when it is not
 * kept yet): ignore it, or send the applicant a key through the send-key screen, the applicant's
 * number filled in.
 */
@Route(path = "/msg/applyInfo")
public class ApplyMessageInfoActivity extends BaseActivity {
    private ApplyMessage applyMessage;
    private LockKey lockKey;
    private boolean fetched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityApplyMessageInfoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_message_info);
        initToolbar();
        setTitle(R.string.msg_apply_title);
        ApplyVM viewModel = ViewModelProviders.of(this).get(ApplyVM.class);
        // -1 when the extra is missing.
        long applyId = getIntent().getLongExtra("applyId", -1);
        viewModel.applyMessages.observe(this, messages -> {
            for (ApplyMessage message : messages) {
                if (message.getId() == applyId) {
                    // Removed on the first match, so later list changes neither start another
                    // lookup nor replace the page.
                    viewModel.applyMessages.removeObservers(this);
                    // shown once its lock is looked up among the kept locks, for the send-key screen
                    LockKeyRepository.getInstance().getKeyByCode(message.getMac()).observe(this, key -> {
                        // applyMessage stays null until this lookup answers, so both buttons do
                        // nothing until the page is shown. Later changes to the stored lock update
                        // lockKey.
                        lockKey = key;
                        applyMessage = message;
                        binding.setApplyMessage(message);
                    });
                    return;
                }
            }
            // The server is asked at most once. If its list lacks the id too, the page stays
            // empty.
            if (!fetched) {
                // not kept yet (a notification opened this page first): the server's applications
                fetched = true;
                viewModel.refresh();
            }
        });
        viewModel.tip.observe(this, this::toastShort);
        // Fires only after the server took the ignore, and then the page closes.
        viewModel.ignored.observe(this, ignored -> {
            toastShort(getString(R.string.msg_apply_ignored));
            finish();
        });
        binding.btnIgnoreApply.setOnClickListener(v -> {
            if (applyMessage != null) {
                viewModel.ignore(applyMessage);
            }
        });
        binding.btnSendKey.setOnClickListener(v -> {
            if (applyMessage != null) {
                sendKey();
            }
        });
    }

    /** Opens the send-key screen for the application's lock, to the applicant's number. */
    private void sendKey() {
        // These keys must match the send-key screen's extra names, including the "sendKey"
        // spelling.
        Postcard postcard = ARouter.getInstance().build("/base/sendKey")
                .withString("extra_lock_sendkey", applyMessage.getMac())
                .withString("extra_lock_sendKey_mobile", applyMessage.getMobile());
        // Null when the lock is not kept locally. Then only the mac and the mobile go along.
        if (lockKey != null) {
            postcard.withInt("extra_lock_sendkey_usertype", lockKey.getUserType())
                    .withParcelable("extra_lock_key", lockKey);
        }
        postcard.navigation(this);
    }
}

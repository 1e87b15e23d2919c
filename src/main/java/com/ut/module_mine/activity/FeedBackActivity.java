/*
 * Posts the trimmed feedback text and trimmed contact through ApiClient.submitFeedback, toasts the
 * server's message, and finishes only on success. Errors go to ErrorConsumer. Each request's
 * subscription is kept in one CompositeDisposable, which onDestroy disposes.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.base.ErrorConsumer;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityFeedBackBinding;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends the user's feedback (and how to reach them, if they say) to the server; closes once it is
 * taken.
 */
@Route(path = "/mine/feedback")
public class FeedBackActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeedBackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
        initToolbar();
        setTitle(R.string.feedback);
        binding.submitButton.setOnClickListener(v -> {
            String text = binding.contentEdit.getText().toString().trim();
            // Empty or whitespace-only text is refused before any request is made, while the
            // contact field may be left empty.
            if (text.isEmpty()) {
                toastShort(getString(R.string.feedback_empty));
                return;
            }
            disposables.add(ApiClient.submitFeedback(binding.contactEdit.getText().toString().trim(), text)
                    .subscribe(result -> {
                        // The message is toasted on failure too, so the user sees why the feedback
                        // was refused.
                        toastShort(result.msg);
                        if (result.isSuccess()) {
                            finish();
                        }
                    }, new ErrorConsumer()));
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a reply that lands after the screen is gone from toasting or finishing
        // it.
        disposables.dispose();
        super.onDestroy();
    }
}

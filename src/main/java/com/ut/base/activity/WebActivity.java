package com.ut.base.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.R;
import com.ut.base.databinding.ActivityWebBinding;

/**
 * A web page of the app (the user agreement, the privacy policy…): the page at extra "url", under
 * the title of extra "title"; its links open in the same view.
 */
@Route(path = "/base/web")
public class WebActivity extends BaseActivity {

    /**
     * Builds the screen from the intent's extras "title" and "url". A missing extra gives null for
     * that value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        initToolbar();
        setTitle(getIntent().getStringExtra("title"));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view. Without a client, a link
        // would open in the device's browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Builds a plain-text share from the app's name and the help portal link, and opens it through a
 * chooser titled with app_share. The activity then finishes at once.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.config.UrlConstants;
import com.ut.base.BaseActivity;
import com.ut.module_mine.R;

/**
 * Shares the app through the platform's share sheet, then closes.
 */
@Route(path = "/mine/AppShare")
public class AppShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text,
                        getString(R.string.app_name), UrlConstants.portalHelpUrl));
        startActivity(Intent.createChooser(share, getString(R.string.app_share)));
        // Because this finishes right after starting the chooser, backing out of the chooser
        // returns to the screen that opened this one.
        finish();
    }
}

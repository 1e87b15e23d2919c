package com.ut.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.ut.base.BaseActivity;
import com.ut.base.R;
import com.ut.base.adapter.FragmentAdapter;
import com.ut.base.fragment.ForeverFragment;
import com.ut.base.fragment.LimitTimeFragment;
import com.ut.base.fragment.LoopFragment;
import com.ut.base.fragment.OnceFragment;
import com.ut.base.viewModel.SendKeyViewModel;

import java.util.Arrays;

/**
 * Sends a key to the lock of extra "extra_lock_sendkey" (its MAC): the pages of the four kinds of
 * key (permanent, time-limited, one-off, recurring) fill the shared SendKeyViewModel, and Send
 * gives the key of the page shown to the account of the phone number entered (or of extra
 * "extra_lock_sendKey_mobile", which then can't be changed). The lock's key (extra
 * "extra_lock_key") and the sender's user type (extra "extra_lock_sendkey_usertype") decide what
 * the pages offer.
 */
@Route(path = "/base/sendKey")
public class SendKeyActivity extends BaseActivity {
    /**
     * The request codes must differ from one another, as onActivityResult tells the results apart
     * by them.
     */
    private static final int REQUEST_CONTACT = 10;
    /** The request code of SendKeyViewModel.openCylinderLockBatch. */
    private static final int REQUEST_CYLINDERS = 11;
    private static final int REQUEST_CONTACTS_PERMISSION = 12;

    private SendKeyViewModel viewModel;
    private ViewPager pager;
    private String mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_key);
        initToolbar();
        setTitle(R.string.msg_send_key);
        mac = getIntent().getStringExtra("extra_lock_sendkey");
        // the pages read these when they are made
        viewModel = ViewModelProviders.of(this).get(SendKeyViewModel.class);
        viewModel.lockKey = getIntent().getParcelableExtra("extra_lock_key");
        // When the extra is absent, the view model keeps its own value.
        viewModel.userType = getIntent().getIntExtra("extra_lock_sendkey_usertype", viewModel.userType);
        String mobile = getIntent().getStringExtra("extra_lock_sendKey_mobile");
        if (!TextUtils.isEmpty(mobile)) {
            viewModel.inputText.setValue(mobile);
        }

        pager = findViewById(R.id.viewpager);
        // all four pages stay, as they share the view model's fields
        pager.setOffscreenPageLimit(3);
        // The page order must match the titles below and the cases in send(): 0 permanent, 1
        // time-limited, 2 one-off, 3 recurring.
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(
                new ForeverFragment(), new LimitTimeFragment(), new OnceFragment(), new LoopFragment())));
        TabLayout tabs = findViewById(R.id.tabs_bar);
        tabs.setupWithViewPager(pager);
        int[] titles = {R.string.send_key_forever, R.string.send_key_limit_time, R.string.send_key_once, R.string.send_key_loop};
        for (int i = 0; i < titles.length; i++) {
            // Set after setupWithViewPager, which rebuilds the tabs from the adapter; getTabAt(i)
            // is non-null only from then on.
            tabs.getTabAt(i).setText(titles[i]);
        }

        viewModel.loading.observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.resultMsg.observe(this, this::toastShort);
        // Only a true result closes the screen; after a failure the entries stay for another try.
        viewModel.requestSuccess.observe(this, sent -> {
            if (sent) {
                finish();
            }
        });
        findViewById(R.id.btn_send_key).setOnClickListener(v -> send());
    }

    /**
     * The key of the page shown, in the positions that SendKeyViewModel's send methods pass on to
     * api/lock/sendKey (the MAC in the second, the key's name in the third, the cylinders last).
     */
    private void send() {
        String phone = viewModel.inputText.getValue();
        String name = viewModel.filteredText.getValue();
        String cylinders = viewModel.industryList.getValue();
        switch (pager.getCurrentItem()) {
            case 0:
                // A null isAdmin counts as false.
                viewModel.sendKey(phone, mac, name, Boolean.TRUE.equals(viewModel.isAdmin.getValue()), cylinders, viewModel.enabled);
                break;
            case 1:
                viewModel.sendTempKey(phone, mac, name, viewModel.nameInput.getValue(), viewModel.phoneInput.getValue(),
                        viewModel.passwordInput.getValue(), cylinders);
                break;
            case 2:
                viewModel.sendPasswordKey(phone, mac, name, cylinders);
                break;
            // Page 3, and any other index, sends a recurring key.
            default:
                viewModel.sendPeriodKey(phone, mac, name, viewModel.codeInput.getValue(), viewModel.remarkInput.getValue(),
                        viewModel.endTime.getValue(), viewModel.keyNameInput.getValue(), viewModel.startTime.getValue(), cylinders);
                break;
        }
    }

    /** Picks the receiver from the contacts, once the user lets the app read them. */
    public void readContacts() {
        if (checkAndRequestPermission(Manifest.permission.READ_CONTACTS, REQUEST_CONTACTS_PERMISSION)) {
            // Without the permission, selectContact runs later from onRequestPermissionsResult,
            // and only if the user grants it.
            selectContact();
        }
    }

    /** Picks the receiver's phone number (and name) from the contacts. */
    public void selectContact() {
        // The picker lists phone rows, so the returned URI points at a single number, not at a
        // contact that has several.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array means the request was interrupted, and nothing is picked then.
        if (requestCode == REQUEST_CONTACTS_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectContact();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, leaves every field as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CYLINDERS) {
            // the name first: the pages read it when the list changes
            viewModel.lockNameInput.setValue(data.getStringExtra("key_selected_cylinder_name"));
            // key_id holds the cylinder list that send() passes in the last position.
            viewModel.industryList.setValue(data.getStringExtra("key_id"));
        } else if (requestCode == REQUEST_CONTACT && data.getData() != null) {
            // try-with-resources closes the cursor, and a null cursor is simply skipped.
            try (Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is NUMBER. Only digits and + are kept, e.g. "+1 (555) 010-1234"
                    // becomes "+15550101234".
                    viewModel.inputText.setValue(cursor.getString(0).replaceAll("[^0-9+]", ""));
                    // Column 1 is DISPLAY_NAME, which becomes the key's name.
                    viewModel.filteredText.setValue(cursor.getString(1));
                }
            }
        }
    }
}

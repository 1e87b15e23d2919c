/*
 * Binds EditUserInfoViewModel to the profile layout, loads the user, and sends each profile action
 * to the view model. A picked photo is copied to a cache file and uploaded, the name is edited in
 * NameDialog, and account deletion runs after a confirmation dialog. Every resultMessage is
 * toasted and followed by a reload, so the fields show the server's state after each change.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityEditUserInfoBinding;
import com.ut.module_mine.util.NameDialog;
import com.ut.module_mine.viewModel.EditUserInfoViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's profile: the photo (picked with the platform's image picker), the name, the account
 * and its date; deleting the account.
 */
@Route(path = "/mine/edituser")
public class EditUserInfoActivity extends BaseActivity {
    private static final int PICK_AVATAR = 1;

    private EditUserInfoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEditUserInfoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_user_info);
        initToolbar();
        setTitle(R.string.edit_user_info);
        viewModel = ViewModelProviders.of(this).get(EditUserInfoViewModel.class);
        // The binding holds the photo as a LiveData, which it only observes once a lifecycle owner
        // is set.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        viewModel.loadUserInfo();
        // each answer is told, and the photo shown is the user's again (changed once uploaded)
        viewModel.resultMessage.observe(this, message -> {
            toastShort(message);
            viewModel.loadUserInfo();
        });
    }

    public void onAvatarClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        // If no app can pick images, the tap does nothing instead of failing to start an activity.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, PICK_AVATAR);
        }
    }

    public void onNameClick(View view) {
        NameDialog.show(this, R.string.user_name, viewModel.name.get(), viewModel::updateName);
    }

    public void onDeleteAccountClick(View view) {
        // The dialog's negative button is the one that runs viewModel.logout.
        new CustomerAlertDialog(this, false)
                .setMessageText(getString(R.string.delete_account_tips))
                .setNegativeListener(v -> viewModel.logout(message -> {
                    // A null or empty message is not toasted.
                    if (!TextUtils.isEmpty(message)) {
                        toastShort(message);
                    }
                }))
                .show();
    }

    /** The picked image is copied into the cache, and uploaded from there. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a URI are all ignored.
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same cache file is overwritten on each pick, so it only ever holds the latest photo.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream. The
            // try-with-resources block closes both streams either way.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A read or write failure is toasted, and nothing is uploaded.
            toastShort(getString(R.string.user_avatar_unreadable));
            return;
        }
        viewModel.uploadHeadImage(file.getPath());
    }
}

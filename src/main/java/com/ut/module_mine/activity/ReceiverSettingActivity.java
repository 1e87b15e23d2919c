/*
 * Screen where the user enters a receiver, either by typing or by picking a phone contact, before
 * moving on to the confirmation screen. Clicks on the next-step button are throttled and passed to
 * ReceiverSettingViewModel.submit with a ReceiverSettingCallback, which hides the loading
 * indicator again. The view model drives the button's enabled state and toast messages. When its
 * receiver LiveData holds a non-null value, this screen opens ChangePermissionConfirmActivity with
 * that receiver's name and account. Picking a contact needs READ_CONTACTS: request code 112 links
 * the permission request to its result, and request code 1 links the picker to its result.
 */
package com.ut.module_mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.ut.base.BaseActivity;
import com.ut.base.model.GlobalData;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityReceiverSettingBinding;
import com.ut.module_mine.viewModel.ReceiverSettingViewModel;

import java.util.concurrent.TimeUnit;

/**
 * The ARouter path lets other modules open this screen without a direct class reference.
 */
@Route(path = "/mine/receive_setting")
public class ReceiverSettingActivity extends BaseActivity {

    private ReceiverSettingViewModel viewModel;
    private ActivityReceiverSettingBinding binding;

    @SuppressLint("CheckResult")
    private void initView(){
        initToolbar();
        setTitle(getString(R.string.receiverSetting));
        // throttleFirst keeps the first click and drops any further clicks for the next 2 seconds,
        // so a double tap submits only once.
        RxView.clicks(binding.nextStepButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignored -> {
                    // The loading indicator is shown only when submit returns 1; for any other
                    // return value no request is assumed to be in flight, so nothing is left to
                    // hide.
                    if (viewModel.submit(new ReceiverSettingCallback(this)) ==1) {
                        showLoading();
                    }
        });
        binding.addressBookButton.setOnClickListener(v -> pickContact());
    }

    private void initViewModel(){
        viewModel = ViewModelProviders.of(this).get(ReceiverSettingViewModel.class);
        // LiveData observers are tied to this activity's lifecycle, so UI updates stop once the
        // screen is destroyed.
        viewModel.nextStepEnabled.observe(this, it-> binding.nextStepButton.setEnabled(it));
        viewModel.message.observe(this, this::toastShort);
        // A null receiver is ignored, so only a value the view model has actually set starts the
        // confirmation screen.
        viewModel.receiver.observe(this, it->{
            if(it != null){
                Intent intent = new Intent(this, ChangePermissionConfirmActivity.class);
                intent.putExtra("userName", it.getName());
                intent.putExtra("userTelNo", it.getAccount());
                startActivity(intent);
            }
        });
        binding.setViewModel(viewModel);
        // The tip type comes from the shared GlobalData flag, so the layout can tell a lock change
        // from a key change.
        binding.setTipType(GlobalData.getInstance().changeLockOrKey);

    }

    //选择联系人
    public void pickContact(){
        // The picker is opened only when checkAndRequestPermission returns true; otherwise the
        // outcome arrives in onRequestPermissionsResult under request code 112.
        if(checkAndRequestPermission(Manifest.permission.READ_CONTACTS,112)){
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            // resolveActivity returns null when no installed app handles the pick intent, and in
            // that case nothing is started.
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            if (componentName != null) {
                startActivityForResult(intent, 1);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker started in both pickContact and
        // onRequestPermissionsResult; cancelled picks fail the RESULT_OK check and are ignored.
        if(requestCode == 1 && resultCode == RESULT_OK){
            Uri contactData = data.getData();
            String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
            // Only the number and display-name columns of the picked phone row are queried.
            Cursor cursor = getContentResolver().query(contactData, projection,
                    null, null, null);//解析ContentProvider
            // A null cursor or an empty result leaves the input field unchanged.
            if(cursor != null && cursor.moveToFirst()){
                String phoneStr = cursor.
                        getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Spaces are stripped, so a number shown as "123 456 7890" becomes "1234567890".
                phoneStr = phoneStr.replace(" ", "");
                // Only the number column is written into nameEditText.
                binding.nameEditText.setText(phoneStr);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be created before initView, which reads its views; initViewModel then
        // attaches the view model the click handler uses.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receiver_setting);
        initView();
        initViewModel();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the READ_CONTACTS request made from pickContact. On grant it repeats
        // pickContact's picker launch, so the user does not need to tap again.
        if(requestCode == 112){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                ComponentName componentName = intent.resolveActivity(getPackageManager());
                if (componentName != null) {
                    startActivityForResult(intent, 1);
                }
            }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                new AlertDialog.Builder(ReceiverSettingActivity.this)
                        .setMessage(R.string.lock_contact_request_tips)
                        .setPositiveButton(R.string.setting, (dialog, which) -> {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
            }
        }
    }
}

/*
 * Detail screen for one inner cylinder of a lock, with the cylinder passed in the intent and shown
 * through data binding. A user of type 1 can rename the cylinder, limited to 8 characters.
 * Deleting asks for confirmation first. Type 1 must then enter a password before unbindLock runs,
 * while other types unbind their key directly through submitKeyBinding. Both calls receive
 * single-element lists built from this cylinder. Results come back through the view model's
 * LiveData: a new name updates the name text, and messages are shown as toasts.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.customView.ForbidEmojiEditText;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityCylinderDataBinding;
import com.ut.module_lock.viewmodel.LockCylinderVM;

import java.util.ArrayList;
import java.util.List;

//开表数据
@Route(path = "/lock/cylinderLockData")
public class CylinderDataActivity extends BaseActivity {
    private ActivityCylinderDataBinding binding;
    private LockCylinderVM viewModel;
    private LockKey lockKey;                                                                    //要管理的锁

    /**
     * The cylinder shown here. Its user type decides whether renaming is allowed and whether
     * deletion needs a password.
     */
    private IndustryLockMsg lockMsg;
    /**
     * Reassigned by showPasswordDialog. The confirm handler reads the password from it.
     */
    private EditText userNameInput;
    /**
     * Reassigned by showRenameDialog. The confirm handler reads the new name from it.
     */
    private ForbidEmojiEditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylinder_data);
        initTitle();
        lockMsg = getIntent().getParcelableExtra("extra_industry");
        lockKey = getIntent().getParcelableExtra("lock_key");
        // The layout takes its displayed fields from this cylinder.
        binding.setLockMsg(lockMsg);
        setupViewModel();
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.cylinder_date);
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockCylinderVM.class);
        // The view model needs the lock key before renaming or unbinding.
        viewModel.setLockKey(lockKey);
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading)
                showLoading();
            else
                hideLoading();
        });

        // A successful rename reported by the view model replaces the displayed name.
        viewModel.getNameResult().observe(this, name -> binding.nameText.setText(name));
        viewModel.getMessageLiveData().observe(this, s -> ToastUtils.show(this, s));
    }

    public void showRenameDialog() {
        View contentView = PickerDialogs.showCustomDialog(this, R.layout.dialog_edit_user_name, 0.8, (dialog, v) -> {
            //修改名字
            int id = v.getId();
            if (id == R.id.cancel) {
                dialog.dismiss();
            } else if (id == R.id.confirm) {
                String s = nameInput.getText().toString();
                // Input that is empty or only whitespace is rejected with a toast, and the dialog
                // stays open. Otherwise the untrimmed text is sent, and the dialog closes.
                if ("".equals(s.trim())) {
                    toastShort(getString(R.string.inputName));
                } else {
                    viewModel.updateLockName( s,lockMsg.getLockInnerId());
                    dialog.dismiss();
                }
            } else if (id == R.id.clear) {
                nameInput.setText("");
            }
        });
        TextView content = contentView.findViewById(R.id.content);
        content.setText(getString(R.string.cylinder_set_name));
        nameInput = contentView.findViewById(R.id.et_userName);
        // Caps the new name at 8 characters.
        nameInput.setMaxLenthText(8);
        nameInput.setHint(R.string.cylinder_hint);
        final ImageView clearButton = contentView.findViewById(R.id.clear);
        // The clear icon is visible only while the field holds text.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void onChooseClick(View view) {
        // The view model handles opening the detail for this cylinder.
        viewModel.openCylinderDetail(lockMsg);
    }

    public void onNameClick(View view) {
        // Only user type 1 may rename. Taps from other types are ignored.
        if(lockMsg.getUserType()==1){
            showRenameDialog();
        }

    }

    public void onDeteleClick(View view) {
        CustomerAlertDialog customerAlertDialog = new CustomerAlertDialog(this, false);
        customerAlertDialog.setMessageText(getString(R.string.cylinder_detele_tip));
        customerAlertDialog.showTopView();
        customerAlertDialog.setNegativeListener(v -> {

            // User type 1 must confirm with a password. Any other type unbinds its key at once.
            if(lockMsg.getUserType()==1){
                //删除锁 管理员
                showPasswordDialog();


            }else {
                List<String> identifiers=new ArrayList<>();
                List<Long> lockInnerIds=new ArrayList<>();
                identifiers.add(lockMsg.getIdentifier());
                lockInnerIds.add(lockMsg.getLockInnerId());
                //解绑key 普通用户
                viewModel.submitKeyBinding(identifiers, lockInnerIds);
            }
        });
        customerAlertDialog.show();
    }
    /**
     * On confirm, the trimmed text is sent as the password, with this cylinder's identifier and
     * id, to unbindLock. This listener does not dismiss the dialog. The clear icon is hidden for
     * this dialog.
     */
    private void showPasswordDialog(){
        View contentView = PickerDialogs.showCustomDialog(this, R.layout.dialog_edit_user_name, 0.8, (dialog, v) -> {
            int id = v.getId();
            if (id == R.id.cancel) {
                dialog.dismiss();
            } else if (id == R.id.confirm) {
                List<String > identifiers =new ArrayList <>();
                List<Long> lockInnerIds =new ArrayList <>();
                identifiers.add(lockMsg.getIdentifier());
                lockInnerIds.add(lockMsg.getLockInnerId());
                viewModel.unbindLock( userNameInput.getText().toString().trim(),identifiers, lockInnerIds);
                DeviceUtils.hideKeyboard(getBaseContext(), v.getRootView());
            } else if (id == R.id.clear) {
                userNameInput.setText("");
            }
        });
        ImageView imageView = contentView.findViewById(R.id.clear);
        userNameInput = contentView.findViewById(R.id.et_userName);
        TextView content = contentView.findViewById(R.id.content);
        content.setText(getString(R.string.base_safe_verify));
        userNameInput.setHint(getString(R.string.lock_verify_user_password_hint));
        userNameInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); //设置隐藏
        imageView.setVisibility(View.GONE);
    }
}

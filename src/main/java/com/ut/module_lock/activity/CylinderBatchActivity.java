/*
 * Shows the inner cylinders of one lock in one of three modes, chosen by the open_industry extra:
 * 10 unbinds the chosen cylinders, 11 picks cylinders and returns their ids to the caller, and 12
 * shows read-only which cylinders belong to an industry key. onResume asks LockCylinderVM to load
 * the list by the lock's MAC address. The LiveData observer stores the list, rebuilds lockInnerIds
 * and identifiers from each row's choose flag, and calls refreshList. refreshList builds the
 * adapter once and afterwards only replaces its items. Row clicks and select-all flip those flags
 * and lists, and onCylinderClick then either unbinds through the view model, directly or after a
 * password dialog, or sets a result and finishes.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.adapter.BindingListAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.util.LockTypeUtils;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityCylinderBatchBinding;
import com.ut.module_lock.viewmodel.LockCylinderVM;
import com.ut.unilink.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen under this path. Callers pass extra_lock_key, open_industry and
 * extra_isadmin, plus extra_industry in mode 12 or, optionally, extra_industry_list in mode 11.
 */
@Route(path = "/lock/cylinderLockBatch")
public class CylinderBatchActivity extends BaseActivity {
    private ActivityCylinderBatchBinding binding;
    private LockCylinderVM viewModel;
    private BindingListAdapter<IndustryLockMsg> cylinderAdapter;
    private LockKey lockKey;                                                                    //要管理的锁
    /**
     * The mode value: 10, 11 or 12. Other values leave the title unset, and the bottom button then
     * does nothing.
     */
    private int openIndustry;

    /**
     * lockInnerIds and identifiers are filled and emptied together by item clicks, select-all and
     * each list load, so they stay the same length and are handed together to the view model.
     */
    private List<Long> lockInnerIds = new ArrayList<>();      //准备要操作的锁内id
    private List<String> identifiers = new ArrayList<>();      //要操作的锁内的唯一标识
    /**
     * The list most recently delivered by the view model. bindItem and the row click listeners
     * read it by position, so it must be the same list the adapter is showing.
     */
    private List<IndustryLockMsg> lockMsgs = new ArrayList<>();
    /**
     * Read only in mode 12. Its inner list decides which rows are shown as included.
     */
    private Key industryKey;
    /**
     * When true outside mode 12, every row is marked chosen and disabled, and the delete button is
     * hidden.
     */
    private boolean isAdmin;
    /**
     * Reassigned each time showPasswordDialog builds a dialog. The confirm handler reads the
     * password from it.
     */
    private EditText userNameInput;

    //由于刷新会导致checked状态的变化，第一次选择后，不要再预选
    private boolean preselectPending=true;//开锁模式下，是否需要预选
    //所选锁芯的用户类型，为2时直接解绑，否则需验证密码
    private int deleteLevel=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylinder_batch);
        // Extras must be read first, because setupViewModel hands lockKey and the mode to the view
        // model and the binding.
        readIntentExtras();
        setupViewModel();
        initTitle();
    }

    private void readIntentExtras() {
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        openIndustry = getIntent().getIntExtra("open_industry", 0);
        isAdmin = getIntent().getBooleanExtra("extra_isadmin", false);
        // Only mode 12 carries an industry key, so in other modes industryKey stays null.
        if (openIndustry == 12) {
            industryKey = (Key) getIntent().getSerializableExtra("extra_industry");
        }
    }


    private void initTitle() {
        initToolbar();
        // The title follows the mode. Any other mode keeps the toolbar's default title.
        if (openIndustry == 10) {
            setTitle(R.string.batch_operate);
        } else if (openIndustry == 11) {
            setTitle(R.string.open_cylinder);
        }else if (openIndustry == 12) {
            setTitle(R.string.includes_cylinder);

        }
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockCylinderVM.class);
        // The view model needs the lock key before any load. Loads are started from onResume and
        // pull-to-refresh, not here.
        viewModel.setLockKey(lockKey);
        binding.setMode(openIndustry);
        // Every new list resets the selection to the rows whose choose flag is set. The delete
        // button is enabled only when at least one row is chosen, and the refresh spinner is
        // stopped.
        viewModel.getLockMsgs().observe(this, lockMsgs -> {
            this.lockMsgs = lockMsgs;
            lockInnerIds.clear();
            identifiers.clear();
            if (lockMsgs != null) {
                for (IndustryLockMsg msg : lockMsgs) {
                    if (msg.isChoose()) {
                        lockInnerIds.add(msg.getLockInnerId());
                        identifiers.add(msg.getIdentifier());
                    }
                }
            }
            binding.deleteButton.setEnabled(!lockInnerIds.isEmpty());
            binding.refreshLayout.setRefreshing(false);
            refreshList();
        });
        viewModel.getMessageLiveData().observe(this, message -> ToastUtils.show(this, message));
        // Stops the spinner after 1.5 seconds even if no list has arrived by then.
        binding.refreshLayout.postDelayed(() -> binding.refreshLayout.setRefreshing(false), 1500);
        binding.refreshLayout.setColorSchemeResources(R.color.color_btn_bule);
        // Pull-to-refresh reloads the list by the lock's MAC address.
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadInnerList(lockKey.getMac()));
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading)
                showLoading();
            else
                hideLoading();
        });
    }

    //适配数据
    private void refreshList() {
        // The adapter is created on the first non-null list only. Later lists go through
        // replaceItems instead.
        if (cylinderAdapter == null) {

            if (lockMsgs == null) {
                return;
            }
            cylinderAdapter = new BindingListAdapter<IndustryLockMsg>(this, R.layout.item_choose_cylinder, lockMsgs, BR.industryLockMsg) {
                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    super.bindItem(binding, position);
                    CheckBox checkBox = binding.getRoot().findViewById(R.id.check_box);
                    ConstraintLayout constraintLayout = binding.getRoot().findViewById(R.id.cl_ble);
                    // Type-C locks show a different cylinder icon in every row.
                    if(LockTypeUtils.isTypeCLock(lockKey.getType())){
                        ImageView lockIV = binding.getRoot().findViewById(R.id.iv_lock);
                        lockIV.setImageResource(R.mipmap.ic_near_typec_cylinder);
                    }

                    IndustryLockMsg industryLockMsg = lockMsgs.get(position);
                    // Mode 12: the row uses the no-radio drawable and is disabled, so clicks don't
                    // fire, and the title bar is hidden. A row is marked chosen when its inner id
                    // appears in the industry key's inner list.
                    if (openIndustry == 12) {
                        Drawable lockDrawable = getDrawable(R.drawable.selector_bg_no_radio);
                        lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
                        checkBox.setCompoundDrawables(null, null, lockDrawable, null);
                        constraintLayout.setEnabled(false);
                        CylinderBatchActivity.this.binding.titleView.setVisibility(View.GONE);
                        for (IndustryLockMsg msg : industryKey.getInnerList()) {
                            if (industryLockMsg.getLockInnerId() == msg.getLockInnerId()) {
                                lockMsgs.get(position).setChoose(true);
                            }
                        }
                    } else if (isAdmin) {
                        Drawable lockDrawable = getDrawable(R.drawable.selector_bg_no_radio);
                        lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
                        CylinderBatchActivity.this.binding.deleteButton.setVisibility(View.GONE);
                        checkBox.setCompoundDrawables(null, null, lockDrawable, null);
                        lockMsgs.get(position).setChoose(true);
                        constraintLayout.setEnabled(false);
                    }else if (openIndustry==11) {
                        // Mode 11 preselection runs only while preselectPending is set. For an
                        // extra of "5,9", the row with id 9 is marked chosen and 9 is added once,
                        // because the contains check skips ids already listed. A non-numeric entry
                        // makes Long.parseLong throw.
                        if (preselectPending) {
                            String lockInnerIdStr = getIntent().getStringExtra("extra_industry_list");
                            // The title bar is hidden when the list is empty.
                            CylinderBatchActivity.this.binding.titleView.setVisibility(lockMsgs.size() == 0 ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(lockInnerIdStr)) {
                                String[] lockInnerIdSplit = lockInnerIdStr.split(",");
                                for (int i = 0; i < lockInnerIdSplit.length; i++) {
                                    if (industryLockMsg.getLockInnerId() == Long.parseLong(lockInnerIdSplit[i]) && !lockInnerIds.contains(Long.parseLong(lockInnerIdSplit[i]))) {
                                        lockMsgs.get(position).setChoose(true);
                                        lockInnerIds.add(industryLockMsg.getLockInnerId());
                                        CylinderBatchActivity.this.binding.deleteButton.setEnabled(true);
                                    }
                                }
                            }
                        }
                        constraintLayout.setEnabled(true);
                    }
                    // A click sets the flag opposite to the checkbox's current state and keeps
                    // both lists in step. It also clears preselectPending, so later rebinds don't
                    // re-add the preselected ids.
                    constraintLayout.setOnClickListener(v -> {
                        preselectPending=false;
                        lockMsgs.get(position).setChoose(!checkBox.isChecked());
                        if (lockMsgs.get(position).isChoose()) {
                            lockInnerIds.add(industryLockMsg.getLockInnerId());
                            identifiers.add(industryLockMsg.getIdentifier());
                        } else {
                            lockInnerIds.remove(industryLockMsg.getLockInnerId());
                            identifiers.remove(industryLockMsg.getIdentifier());
                        }
                        // Redraws the rows so the checkboxes match the updated flags.
                        cylinderAdapter.replaceItems(lockMsgs);
                        CylinderBatchActivity.this.binding.deleteButton.setEnabled(lockInnerIds.size() == 0 ? false : true);
                        Logger.log("----lockInnerIdList-----" + (lockInnerIds.size() == 0  && openIndustry==11 ? false : true));

                    });
                }
            };
            binding.deviceListView.setAdapter(cylinderAdapter);
            binding.deviceListView.setEmptyView(findViewById(R.id.empty_view_list));
        } else {
            cylinderAdapter.replaceItems(lockMsgs);
        }

    }

    public void onCylinderClick(View view) {
        // Walks the chosen rows; a mix of user types 1 and 2 gives the cylinder_detele3 text.
        // A mix sets deleteLevel to 1 so the password is asked; otherwise it ends at the chosen rows' type.
        String tip=getString(R.string.cylinder_detele1);
        // Reset on every click, so the level reflects only the rows chosen now.
        deleteLevel=0;
        if (openIndustry == 10) {
            // Worked through: chosen user types 2 then 1 give level 2, then level 1 with the
            // cylinder_detele3 text. Types 1 then 2 give level 1, which stays 1 with the same
            // text.
            for (int i=0;i<lockMsgs.size();i++){
            if (lockMsgs.get(i).isChoose()) {
                if (lockMsgs.get(i).getUserType()==1&&deleteLevel==2){
                    tip = getString(R.string.cylinder_detele3);
                    deleteLevel=1;
                }else if ( lockMsgs.get(i).getUserType()==2&&deleteLevel==1){
                    tip = getString(R.string.cylinder_detele3);
                } else if (lockMsgs.get(i).getUserType()==2){
                    tip = getString(R.string.cylinder_detele2);
                    deleteLevel=2;
                } else if (lockMsgs.get(i).getUserType()==1){
                    tip = getString(R.string.cylinder_detele1);
                    deleteLevel=1;
                }
            }
            }
            // The dialog's negative button confirms. Level 2 unbinds directly. Any other level,
            // including 0 when nothing is chosen, opens the password dialog first.
            CustomerAlertDialog customerAlertDialog = new CustomerAlertDialog(this, false);
            customerAlertDialog.setMessageText(tip);
            customerAlertDialog.showTopView();
            customerAlertDialog.setNegativeListener(v -> {
                if (deleteLevel==2){
                    viewModel.submitKeyBinding(identifiers, lockInnerIds);
                }else {
                    showPasswordDialog();
                }
            });
            customerAlertDialog.show();
        } else if (openIndustry == 11) {
            // Joins the chosen ids: [5, 9] becomes "5,9,", and the trailing comma is cut to give
            // "5,9" for key_id. With nothing chosen, no result is set, but the screen still
            // finishes.
            String lockInnerIdStr = "";
            for (long id : lockInnerIds) {
                lockInnerIdStr += id + ",";
            }
            if (!TextUtils.isEmpty(lockInnerIdStr)) {
                Intent intent = new Intent();
                intent.putExtra("key_id", lockInnerIdStr.substring(0, lockInnerIdStr.length() - 1));
                String cylinderName = "";
                // A cylinder name is returned only when exactly one cylinder is chosen.
                if (lockInnerIds.size() == 1 && lockMsgs != null) {
                    for (IndustryLockMsg msg : lockMsgs) {
                        if (msg.getLockInnerId() == lockInnerIds.get(0)) {
                            cylinderName = msg.getLockInnerName();
                        }
                    }
                    intent.putExtra("key_selected_cylinder_name", cylinderName);
                }
                setResult(RESULT_OK, intent);

            }
            finish();
        }

    }


    /**
     * Opens the cylinder screen for the same lock. The list reloads on return, because onResume
     * runs again.
     */
    public void onAddClick(View view) {
        ARouter.getInstance().build("/lock/cylinderLock")
                .withParcelable("lock_key", lockKey)
                .navigation();
    }

    /**
     * Select-all marks every row chosen and rebuilds both lists from scratch. On an empty list the
     * button stays disabled.
     */
    public void onChooseClick(View view) {
        //全选
        lockInnerIds.clear();
        identifiers.clear();
        for (int i = 0; i < lockMsgs.size(); i++) {
            lockMsgs.get(i).setChoose(true);
            lockInnerIds.add(lockMsgs.get(i).getLockInnerId());
            identifiers.add(lockMsgs.get(i).getIdentifier());
        }
        binding.deleteButton.setEnabled(lockInnerIds.size() == 0 ? false : true);
        if (cylinderAdapter != null) {
            cylinderAdapter.replaceItems(lockMsgs);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first start. preselectPending is reset so that
        // mode-11 preselection applies again to the reloaded list.
        viewModel.loadInnerList(lockKey.getMac());
        preselectPending = true;
    }

    /**
     * On confirm, the trimmed text is sent as the password, together with the current identifiers
     * and ids, to unbindLock. This listener does not dismiss the dialog. The clear icon is hidden
     * for this dialog.
     */
    private void showPasswordDialog(){
        View contentView = PickerDialogs.showCustomDialog(this, R.layout.dialog_edit_user_name, 0.8, (dialog, v) -> {
            int id = v.getId();
            if (id == R.id.cancel) {
                dialog.dismiss();
            } else if (id == R.id.confirm) {
                viewModel.unbindLock( userNameInput.getText().toString().trim(),identifiers,lockInnerIds);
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

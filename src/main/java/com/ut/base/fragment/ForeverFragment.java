/*
 * Builds the permanent-key form of the send-key screen and keeps its widgets in step with a
 * SendKeyViewModel taken from the hosting activity, so fragments of that activity share one
 * instance. onCreateView inflates the layout once and calls setupViews, which attaches text
 * watchers and LiveData observers and wires the admin and offline switches. Receiver phone and
 * name go from the edits into the view model's watchers and come back through inputText and
 * filteredText. Selected cylinder inner ids flow through industryList into the cylinder count and
 * tip views.
 */
package com.ut.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.ut.base.BaseFragment;
import com.ut.base.R;
import com.ut.base.activity.SendKeyActivity;
import com.ut.base.databinding.FragmentForeverBinding;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.util.LockTypeUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.unilink.util.Logger;

public class ForeverFragment extends BaseFragment {
    private FragmentForeverBinding binding;
    private SendKeyViewModel viewModel;


    /**
     * Set in setupViews and rewritten by the industryList observer to show either the selected
     * lock name or the number of selected cylinders.
     */
    private TextView cylinderTimeText;
    private TextView cylinderTipText;

    /**
     * Turns the admin switch off when fewer inner ids are selected than the lock has inner locks.
     * For example, a lock with 3 inner locks and a selection of "a,b" gives 2 < 3, so admin is
     * cleared. Does nothing when lockKey or its inner list is null.
     */
    private void clearCheckIfPartial(String[] words){
        //未选中全部气瓶
            if (null != viewModel.lockKey && null != viewModel.lockKey.getInnerList() && words.length< viewModel.lockKey.getInnerList().size()){
                if (binding.swIsAdmin.isChecked()){
                    binding.swIsAdmin.setChecked(false);
                }
            }
    }

    private void setupViews() {
        if (binding==null) {
            return;
        }
        View root = binding.getRoot();
        root.findViewById(R.id.contact).setOnClickListener(v -> {
            //readContacts
            ((SendKeyActivity)getActivity()).readContacts();
        });

        EditText phoneEdit = root.findViewById(R.id.et_phoneNum);
        EditText nameEdit = root.findViewById(R.id.et_receiverName);

        phoneEdit.addTextChangedListener(viewModel.inputWatcher);
        nameEdit.addTextChangedListener(viewModel.emojiFilterWatcher);

        cylinderTimeText = binding.getRoot().findViewById(R.id.tv_can_open_cylinder_time);
        cylinderTipText = root.findViewById(R.id.tv_can_open_cylinder_Tip);
        // The cylinder row, its divider and its tip are shown only for industry-manage or type C
        // locks; with no lockKey they are hidden.
        boolean showCylinder = null != viewModel.lockKey  && (LockTypeUtils.isIndustryManageLock(viewModel.lockKey.getType()) || LockTypeUtils.isTypeCLock(viewModel.lockKey.getType()));
        root.findViewById(R.id.divider5).setVisibility(showCylinder? View.VISIBLE : View.GONE);
        cylinderTipText.setVisibility(showCylinder ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_can_open_cylinder_time).setVisibility(showCylinder ? View.VISIBLE : View.GONE);


        // Tapping the count calls openCylinderLockBatch with 1, where LimitTimeFragment passes 2.
        root.findViewById(R.id.tv_can_open_cylinder_time).setOnClickListener(v -> viewModel.openCylinderLockBatch(1));
        // Echoes view-model text into the phone field only when it differs from what is shown. The
        // text is cut to 30 characters with the cursor at the end, and an empty value leaves the
        // field unchanged.
        viewModel.inputText.observe(this, s -> {
            if (!phoneEdit.getText().toString().equals(s)) {
                if (!TextUtils.isEmpty(s)) {
                    phoneEdit.setText((s.length() > 30 ? s.substring(0, 30) : s));
                    phoneEdit.setSelection(s.length() > 30 ? 30 : s.length());
                }
            }
        });

        // Same echo for the receiver name, capped at 20 characters; unlike the phone field, an
        // empty value clears the field.
        viewModel.filteredText.observe(this, s -> {
            Logger.log(nameEdit.getText().toString() +"-------keyName----"+s);

            if (!nameEdit.getText().toString().equals(s)) {
                if (!TextUtils.isEmpty(s)) {
                    nameEdit.setText((s.length() > 20 ? s.substring(0, 20) : s));
                    nameEdit.setSelection(s.length() > 20 ? 20 : s.length());
                } else {
                    nameEdit.setText("");
                }
            }
        });

        // A single selected id with a known lock name shows that name and the open-cylinder tip;
        // otherwise the count of comma-separated ids is shown, so "3,5,8" shows 3. An empty value
        // blanks the count but leaves the tip text as it was.
        viewModel.industryList.observe(this, value -> {
            if (!TextUtils.isEmpty(value)){
                String[] words=value.split(",");
                if (words.length == 1 && null != viewModel.lockNameInput.getValue() ){
                    cylinderTimeText.setText(viewModel.lockNameInput.getValue());
                    cylinderTipText.setText(getString(R.string.open_cylinder));
                }else {
                    cylinderTimeText.setText(""+words.length);
                    cylinderTipText.setText(getString(R.string.string_cylinder_can_opened_count));
                }
                //未选中全部气瓶
                clearCheckIfPartial(words);
            } else {
                cylinderTimeText.setText("");
            }
        });


        // An admin key is always sent as offline-capable
        binding.swIsOffline.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.enabled = isChecked;
            if (binding.swIsAdmin.isChecked()) {
                binding.swIsOffline.setChecked(true);
                viewModel.enabled = true;
                ToastUtils.showToast(getContext(), getString(R.string.tip_send_lock));
            }
        });
        // Checking admin also checks offline and, for cylinder-capable locks, selects every
        // non-null inner lock by posting their ids joined with commas. Ids 4 and 9 build "4,9,"
        // and the trailing comma is cut to give "4,9". When no entry is null, the observer later
        // sees a full selection and leaves admin on. isAdmin is posted on both check and uncheck.
        binding.swIsAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.swIsOffline.setChecked(true);
                if (null != viewModel.lockKey && (LockTypeUtils.isIndustryManageLock(viewModel.lockKey.getType()) || LockTypeUtils.isTypeCLock(viewModel.lockKey.getType())) && viewModel.lockKey.getInnerList()!=null ){
                    String ids= "";
                    for (IndustryLockMsg msg:viewModel.lockKey.getInnerList()){
                        if (null != msg){
                            ids = ids + msg.getLockInnerId()+",";
                        }
                    }
                    Logger.log( "----sendLockInnerId--ids-----"+ids);
                    if (!TextUtils.isEmpty(ids)){
                        viewModel.industryList.postValue(ids.substring(0,ids.length()-1));
                    }
                }
            }
            viewModel.isAdmin.postValue(isChecked);
        });

        // Only admin users may send admin keys; for anyone else the switch is hidden.
        if (viewModel.userType != EnumCollection.UserType.ADMIN.ordinal()) {
            binding.swIsAdmin.setVisibility(View.GONE);
        }

        viewModel.loading.observe(this, loading -> {
            binding.getRoot().findViewById(R.id.contact).setEnabled(!loading);
        });

        // When the activity was opened with a receiver phone number, the phone field and the
        // contact button are disabled.
        if (getActivity() !=null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_lock_sendKey_mobile"))){
            phoneEdit.setEnabled(false);
            binding.getRoot().findViewById(R.id.contact).setEnabled(false);
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept across view re-creation, so setup runs once and later calls return
        // the same root view.
        if (binding == null) {
            binding = DataBindingUtil.bind(
                    inflater.inflate(R.layout.fragment_forever, container, false)
            );
            viewModel = ViewModelProviders.of(getActivity()).get(SendKeyViewModel.class);
            setupViews();
        }
        return binding.getRoot();
    }
}

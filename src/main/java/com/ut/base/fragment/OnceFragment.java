/*
 * Builds the form for a one-time key: the receiver's phone number and name, plus a contact picker,
 * all written into the same activity-scoped SendKeyViewModel that LoopFragment uses. onCreateView
 * binds the layout once and calls bindViews. bindViews picks the tip text by lock type, shows the
 * cylinder row only for industry-manage or type-C locks, and connects the same input watchers and
 * observers as the loop form.
 */
package com.ut.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.ut.base.BaseFragment;
import com.ut.base.R;
import com.ut.base.activity.SendKeyActivity;
import com.ut.base.databinding.FragmentOnceBinding;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.database.util.LockTypeUtils;

public class OnceFragment extends BaseFragment {

    private FragmentOnceBinding viewBinding;
    private SendKeyViewModel viewModel;

    private TextView tvCanOpenCylinderTime;
    private TextView tvCanOpenCylinderTip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created only once, so observers are not added twice when the view is
        // recreated.
        if (viewBinding == null) {
            viewBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_once, container, false));
            // Activity-scoped, so the values are shared with the activity and LoopFragment.
            viewModel = ViewModelProviders.of(getActivity()).get(SendKeyViewModel.class);
            bindViews();
        }
        return viewBinding.getRoot();
    }

    @Override
    protected void init() {
        super.init();
    }

    private void bindViews() {
        if (viewBinding == null) {
            return;
        }
        View view = viewBinding.getRoot();

        ImageView contact = view.findViewById(R.id.contact);
        // Requires the host activity to be a SendKeyActivity; the cast fails otherwise.
        contact.setOnClickListener(v -> ((SendKeyActivity) getActivity()).selectContact());
        tvCanOpenCylinderTime = viewBinding.getRoot().findViewById(R.id.tv_can_open_cylinder_time);
        tvCanOpenCylinderTip = view.findViewById(R.id.tv_can_open_cylinder_Tip);
        // With no lockKey the layout's own text stays; industry-manage and type-C locks get the
        // second tip.
        if (viewModel.lockKey != null) {
            viewBinding.tvContent.setText(
                    getString((LockTypeUtils.isIndustryManageLock(viewModel.lockKey.getType())
                               || LockTypeUtils.isTypeCLock(viewModel.lockKey.getType())) ? R.string.onceKeyTip2 :
                            R.string.onceKeyTip));
        }
        boolean enable = viewModel.lockKey != null && (LockTypeUtils.isIndustryManageLock(viewModel.lockKey.getType())
                                                       || LockTypeUtils.isTypeCLock(viewModel.lockKey.getType()));
        view.findViewById(R.id.divider5).setVisibility(enable? View.VISIBLE : View.GONE);
        tvCanOpenCylinderTip.setVisibility(enable ? View.VISIBLE : View.GONE);
        tvCanOpenCylinderTime.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Batch code 4 here, where the loop form passes 3.
        tvCanOpenCylinderTime.setOnClickListener(v -> viewModel.openCylinderLockBatch(4));
        EditText etPhoneNum = (EditText) view.findViewById(R.id.et_phoneNum);
        EditText etReceiverName = (EditText) view.findViewById(R.id.et_receiverName);
        etPhoneNum.addTextChangedListener(viewModel.inputWatcher);
        etReceiverName.addTextChangedListener(viewModel.emojiFilterWatcher);

        // The equality check prevents a feedback loop through the watcher. A non-empty phone value
        // is cut to 30 characters with the cursor at the end, and empty values are ignored.
        viewModel.inputText.observe(this, text -> {
            if (!etPhoneNum.getText().toString().equals(text) && !TextUtils.isEmpty(text)) {
                etPhoneNum.setText(text.length() > 30 ? text.substring(0, 30) : text);
                etPhoneNum.setSelection(text.length() <= 30 ? text.length() : 30);
            }
        });

        // The name is capped at 20 characters; an empty value clears the field.
        viewModel.filteredText.observe(this, text -> {
            if (!etReceiverName.getText().toString().equals(text)) {
                if (!TextUtils.isEmpty(text)) {
                    etReceiverName.setText(text.length() > 20 ? text.substring(0, 20) : text);
                    etReceiverName.setSelection(text.length() <= 20 ? text.length() : 20);
                } else {
                    etReceiverName.setText("");
                }
            }
        });
        // One comma-separated entry with a known lock name shows the name; otherwise the entry
        // count is shown. An empty value clears only the count.
        viewModel.industryList.observe(this, s ->{
            if (!TextUtils.isEmpty(s)) {
                String[] split = s.split(",");
                if (split.length == 1 && viewModel.lockNameInput.getValue() != null) {
                    tvCanOpenCylinderTime.setText(viewModel.lockNameInput.getValue());
                    tvCanOpenCylinderTip.setText(getString(R.string.open_cylinder));
                } else {
                    tvCanOpenCylinderTime.setText(split.length + "");
                    tvCanOpenCylinderTip.setText(getString(R.string.string_cylinder_can_opened_count));
                }
            } else {
                tvCanOpenCylinderTime.setText("");
            }
        });
        viewModel.loading.observe(this, loading -> viewBinding.getRoot().findViewById(R.id.contact).setEnabled(!loading));
        if(getActivity()!=null) {
            // A preset mobile number in the launching intent locks the phone field and the contact
            // button.
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_lock_sendKey_mobile"))) {
                etPhoneNum.setEnabled(false);
                viewBinding.getRoot().findViewById(R.id.contact).setEnabled(false);
            }
        }
    }
}

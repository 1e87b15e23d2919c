/*
 * Builds the time-limited key form of the send-key screen over the same activity-scoped
 * SendKeyViewModel, adding a start time, end time and use-count limit to the receiver fields. In
 * that view model, nameInput carries the start time, phoneInput the end time and passwordInput the
 * use limit, each as text. onCreateView inflates once; bindViews wires clicks, watchers and
 * observers, and initTimeTexts then fills the time rows from the view model or from the current
 * clock. Picking a time goes through showDateTimePicker, which saves the chosen value back with
 * ":00" seconds.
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
import com.ut.base.databinding.FragmentLimitTimeBinding;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.database.util.LockTypeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LimitTimeFragment extends BaseFragment {

    /**
     * Start time, picked or defaulted, with startMonth zero-based as Calendar expects; startYear
     * stays 0 until the picker or the default path in initTimeTexts sets it.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;

    /**
     * End time, copied from the start fields by the click handlers and moved one hour later by
     * updateEndTime.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;
    private FragmentLimitTimeBinding binding;
    private SendKeyViewModel viewModel;


    /**
     * cylinderTimeText is looked up in bindViews before the observers are registered;
     * cylinderTipText is looked up at the end of bindViews.
     */
    private TextView cylinderTimeText;
    private TextView cylinderTipText;


    /**
     * Seeds the picker from the tapped TextView's text, parsed as "yyyy-MM-dd HH:mm" with the
     * month made one-based. If the text does not match that pattern, all five seed values stay 0.
     * The picker title decides where the result is stored.
     */
    private void showDateTimePicker(View v, String pickerTitle) {
        DeviceUtils.hideKeyboard(getContext(), v);
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        if (null != v) {
            String time = ((TextView) v).getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = sdf.parse(time);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The result is shown zero-padded: month 5, day 3, hour 9, minute 7 give "-05-03 09:07"
        // after the year. ":00" is appended before the value is saved to the view model.
        PickerDialogs.showDateTimePicker(getContext(), pickerTitle, (year1, month1, day1, hour1, minute1) -> {
            TextView txtVwTime = (TextView) v;
            txtVwTime.setText(year1 + "-"
                                + String.format("%02d", month1) + "-"
                                + String.format("%02d", day1) + " "
                                + String.format("%02d", hour1) + ":"
                                + String.format("%02d", minute1));

            // Only a start-time pick updates the start fields; an end-time pick just saves its
            // text to phoneInput.
            if (getString(R.string.validTime).equals(pickerTitle)) {
                String validTime1 = txtVwTime.getText().toString().concat(":00");
                viewModel.nameInput.setValue(validTime1);
                startYear = year1;
                // Calendar months are zero-based
                startMonth = month1 - 1;
                startDay = day1;
                startHour = hour1;
                startMinute = minute1;
            } else if (getString(R.string.invalidTime).equals(pickerTitle)) {
                String invalidTime1 = txtVwTime.getText().toString().concat(":00");
                viewModel.phoneInput.setValue(invalidTime1);
            }
        }, year, month, day, hour, minute);
    }

    /**
     * Sets the end fields to the start plus one hour and lets Calendar carry the overflow. A start
     * of 23:30 becomes 00:30 the next day, and the last day of a month rolls into the next month.
     * The step is skipped while startYear is 0, which leaves the end fields as they were.
     */
    private void updateEndTime() {
        if (startYear > 0) {
            endYear = startYear;
            endMonth = startMonth;
            endDay = startDay;
            endHour = startHour;
            endMinute = startMinute;

            Calendar c = Calendar.getInstance();
            c.set(endYear, endMonth, endDay, endHour, endMinute);
            c.add(Calendar.HOUR_OF_DAY, 1);
            endYear = c.get(Calendar.YEAR);
            endMonth = c.get(Calendar.MONTH);
            endDay = c.get(Calendar.DAY_OF_MONTH);
            endHour = c.get(Calendar.HOUR_OF_DAY);
            endMinute = c.get(Calendar.MINUTE);
        }
    }


    /**
     * Fills both time rows. A stored value in "yyyy-MM-dd HH:mm:ss" form is shown as "yyyy/MM/dd
     * HH:mm" by swapping dashes for slashes and cutting the last three characters. With no stored
     * value, the current time is used, or for the end the time one hour ahead, and it is saved
     * with ":00" appended. Only the empty-start path sets the start fields.
     */
    private void initTimeTexts() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        //格式化输出当前时间
        String validTime = viewModel.nameInput.getValue();
        if (!TextUtils.isEmpty(validTime)) {
            validTime = validTime.replace("-", "/");
            validTime = validTime.substring(0, validTime.length() - 3);
        } else {
            Calendar c = Calendar.getInstance();
            validTime = formatter.format(new Date(c.getTimeInMillis()));
            startYear = c.get(Calendar.YEAR);
            startMonth = c.get(Calendar.MONTH);
            startDay = c.get(Calendar.DAY_OF_MONTH);
            startHour = c.get(Calendar.HOUR_OF_DAY);
            startMinute = c.get(Calendar.MINUTE);
            viewModel.nameInput.setValue(validTime + ":00");
        }
        binding.tvValidTime.setText(validTime);
        binding.tvValidTime.setTextColor(getResources().getColor(R.color.gray3));
        //获取一小时后的时间
        String invalidTime = viewModel.phoneInput.getValue();
        if (!TextUtils.isEmpty(invalidTime)) {
            invalidTime = invalidTime.replace("-", "/");
            invalidTime = invalidTime.substring(0, invalidTime.length() - 3);
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, 1);
            invalidTime = formatter.format(new Date(c.getTimeInMillis()));
            viewModel.phoneInput.setValue(invalidTime + ":00");
        }
        binding.tvInvalidTime.setText(invalidTime);
        binding.tvInvalidTime.setTextColor(getResources().getColor(R.color.gray3));
    }


    private void bindViews() {
        //设置生效起始时间 结束时间
        binding.tvValidTime.setOnClickListener(v -> {
            // Before a start pick, the end fields are reset to the current start; a new start does
            // not move them until the end row is tapped.
            endYear = startYear;
            endMonth = startMonth;
            endDay = startDay;
            endHour = startHour;
            endMinute = startMinute;
            showDateTimePicker(v, getString(R.string.validTime));
        });
        binding.tvInvalidTime.setOnClickListener(v -> {
            // Recomputes the end from the latest start before the end picker opens; the picker
            // itself is seeded from the row's text, not from these fields.
            updateEndTime();
            showDateTimePicker(v, getString(R.string.invalidTime));
        });

        binding.getRoot().findViewById(R.id.contact).setOnClickListener(v -> {
            //readContacts
            ((SendKeyActivity) getActivity()).readContacts();
        });

        EditText phoneEdit = binding.getRoot().findViewById(R.id.et_phoneNum);
        EditText nameEdit = binding.getRoot().findViewById(R.id.et_receiverName);

        phoneEdit.addTextChangedListener(viewModel.inputWatcher);
        nameEdit.addTextChangedListener(viewModel.emojiFilterWatcher);
        cylinderTimeText = binding.getRoot().findViewById(R.id.tv_can_open_cylinder_time);
        // Phone echo: the field is set only when the value differs, cut to 30 characters, and an
        // empty value is ignored.
        viewModel.inputText.observe(this, s -> {
            if (!phoneEdit.getText().toString().equals(s)) {
                if (!TextUtils.isEmpty(s)) {
                    phoneEdit.setText((s.length() > 30 ? s.substring(0, 30) : s));
                    phoneEdit.setSelection(s.length() > 30 ? 30 : s.length());
                }
            }
        });

        // Name echo, capped at 20 characters; an empty value clears the field.
        viewModel.filteredText.observe(this, s -> {
            if (!nameEdit.getText().toString().equals(s)) {
                if (!TextUtils.isEmpty(s)) {
                    nameEdit.setText((s.length() > 20 ? s.substring(0, 20) : s));
                    nameEdit.setSelection(s.length() > 20 ? 20 : s.length());
                } else {
                    nameEdit.setText("");
                }
            }
        });


        // Shows the lock name for a single selected id when one is known, otherwise the id count;
        // here a partial selection changes nothing else.
        viewModel.industryList.observe(this, value -> {
            if (!TextUtils.isEmpty(value)) {
                String[] words = value.split(",");
                if (words.length == 1 && null != viewModel.lockNameInput.getValue()) {
                    cylinderTimeText.setText(viewModel.lockNameInput.getValue());
                    cylinderTipText.setText(getString(R.string.open_cylinder));
                } else {
                    cylinderTimeText.setText("" + words.length);
                    cylinderTipText.setText(getString(R.string.string_cylinder_can_opened_count));
                }
            } else {
                cylinderTimeText.setText("");
            }
        });

        viewModel.loading.observe(this, loading -> {
            binding.getRoot().findViewById(R.id.contact).setEnabled(!loading);
        });


        //设置限制次数
        TextView tv = binding.getRoot().findViewById(R.id.tv_limit_times);
        // Opens the use-limit picker seeded from the row's current text.
        tv.setOnClickListener(v -> {
            String currentNum = tv.getText().toString();
            showLimitTimesPicker(currentNum);
        });
        // An empty passwordInput shows the no-limit label instead of a number.
        tv.setText(TextUtils.isEmpty(viewModel.passwordInput.getValue()) ? getString(R.string.lock_no_limited) : viewModel.passwordInput.getValue());

        // A phone number passed in the launching intent disables the phone field and the contact
        // button.
        if (getActivity() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_lock_sendKey_mobile"))) {
            phoneEdit.setEnabled(false);
            binding.getRoot().findViewById(R.id.contact).setEnabled(false);
        }

        if (binding == null) {
            return;
        }
        View root = binding.getRoot();
        cylinderTipText = root.findViewById(R.id.tv_can_open_cylinder_Tip);
        // Cylinder rows appear only for industry-manage or type C locks; tapping the count calls
        // openCylinderLockBatch with 2, where ForeverFragment passes 1.
        boolean showCylinder = null != viewModel.lockKey && (LockTypeUtils.isIndustryManageLock(viewModel.lockKey.getType()) || LockTypeUtils.isTypeCLock(viewModel.lockKey.getType()));
        root.findViewById(R.id.divider5).setVisibility(showCylinder ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.textView18).setVisibility(showCylinder ? View.VISIBLE : View.GONE);
        cylinderTipText.setVisibility(showCylinder ? View.VISIBLE : View.GONE);
        cylinderTimeText.setVisibility(showCylinder ? View.VISIBLE : View.GONE);
        cylinderTimeText.setOnClickListener(v -> viewModel.openCylinderLockBatch(2));
    }

    /**
     * The list has the no-limit label at index 0 and the numbers 1 to 99 at indices 1 to 99. A
     * numeric text such as "5" therefore maps straight to index 5, and any other text, such as the
     * label, selects index 0. Picking the label stores "-1" in passwordInput; a number is stored
     * as its text.
     */
    private void showLimitTimesPicker(String currentNum) {
        int times = 0;
        if (currentNum.matches("^[0-9]*$")){
            times = Integer.valueOf(currentNum);
        }
        List<String> times_list = new ArrayList<>();
        for (int i = 1; i <= 99; i++) {
            times_list.add(String.valueOf(i));
        }

        times_list.add(0,getString(R.string.lock_no_limited));
        PickerDialogs.showWheelPicker(getContext(), getString(R.string.lock_times_picker_title), times_list, times, value -> {
            TextView tv_limit_times = binding.getRoot().findViewById(R.id.tv_limit_times);

            tv_limit_times.setText(value);

            if (getString(R.string.lock_no_limited).equals(value)){
                viewModel.passwordInput.setValue("-1");
            }else {
                viewModel.passwordInput.setValue(value);
            }
            return null;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (binding == null) {
            // Setup runs once. initTimeTexts runs after bindViews and reuses any times the
            // activity-scoped view model already holds, so chosen times survive re-creation of
            // this view.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_limit_time, container, false);
            viewModel = ViewModelProviders.of(getActivity()).get(SendKeyViewModel.class);

            bindViews();
            initTimeTexts();
        }
        return binding.getRoot();
    }


}

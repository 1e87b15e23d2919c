/*
 * Builds the form for a repeating key: start and end dates, a daily valid and invalid time, the
 * chosen weekdays, and the receiver's phone number and name. Every choice is written as text into
 * the SendKeyViewModel shared with the host activity. onCreateView inflates the layout once, wires
 * all listeners, then refills the date and time labels from values the view model already holds,
 * so a recreated view shows earlier choices. The int fields carry the picked start date and a
 * derived lower bound, which is handed to the date picker when the end date is chosen.
 */
package com.ut.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.ut.base.BaseFragment;
import com.ut.base.R;
import com.ut.base.activity.SendKeyActivity;
import com.ut.base.databinding.FragmentLoopBinding;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.database.util.LockTypeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoopFragment extends BaseFragment {

    private FragmentLoopBinding viewBinding;
    private SendKeyViewModel viewModel;

    /**
     * Start date from the last start pick; the month uses Calendar's 0-11 range, and startYear
     * stays 0 until a start date is chosen.
     */
    private int startYear = 0;
    private int startMonth = 0;
    private int startDay = 0;
    private int startHour = 0;
    private int startMinute = 0;
    /**
     * Lower bound offered to the end-date picker, set by the start-date click or
     * computeMinEndDate; the month is 0-11 here and shifted to 1-12 when passed on.
     */
    private int minEndYear = 0;
    private int minEndMonth = 0;
    private int minEndDay = 0;
    /**
     * Last valid time picked; the invalid-time click adds 15 minutes to this as its starting
     * point.
     */
    private int endHour = 0;
    private int endMinute = 0;

    private TextView tvCanOpenCylinderTime;
    private TextView tvCanOpenCylinderTip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created only once, so listeners and LiveData observers are not registered
        // again when the view is recreated.
        if (viewBinding == null) {
            viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_loop, container, false);
            // Scoped to the activity, so this fragment and OnceFragment read and write the same
            // view model.
            viewModel = ViewModelProviders.of(getActivity()).get(SendKeyViewModel.class);
            bindListeners();
            restoreSavedDates();
        }
        return viewBinding.getRoot();
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Preselects the picker from the label's current yyyy/MM/dd text; if that text does not parse,
     * year, month and day stay -1. On a pick the label gets zero-padded text, and the start or end
     * date is stored dash-separated in the view model.
     */
    private void showDatePicker(View view, final String type) {
        DeviceUtils.hideKeyboard(getContext(), view);

        int year = -1;
        int month = -1;
        int day = -1;
        if (view != null) {
            String dateStr = ((TextView) view).getText().toString();//2018/01/01
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            try {
                Date date = format.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;// 返回的是0-11的范围
                day = calendar.get(Calendar.DAY_OF_MONTH);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Example: picking 2018, 3, 5 shows "2018/03/05"; for the start date codeInput becomes
        // "2018-03-05" and startMonth becomes 2. The minimum year is minEndYear only for the end
        // date and 0 otherwise.
        PickerDialogs.showDatePicker(getContext(), type, (year1, month1, dayOfMonth) -> {
            TextView textView = (TextView) view;
            textView.setText(year1 + "/" + String.format("%02d", month1) + "/" + String.format("%02d", dayOfMonth));
            textView.setTextColor(getResources().getColor(R.color.gray3));

            if (getString(R.string.startDate).equals(type)) {
                String time = textView.getText().toString().replace("/", "-");
                viewModel.codeInput.setValue(time);
                startYear = year1;
                startMonth = month1 - 1;// 转为Calendar的0-11月份
                startDay = dayOfMonth;
            } else if (getString(R.string.endDate).equals(type)) {// 选结束日期
                String endDate = textView.getText().toString().replace("/", "-");
                viewModel.remarkInput.setValue(endDate);

            }
        }, year, month, day, getString(R.string.endDate).equals(type) ? minEndYear : 0, minEndMonth + 1, minEndDay);
    }

    /**
     * Shows the pick as "HH:mm" and stores it with ":00" appended, so 8 and 5 give "08:05" and
     * "08:05:00". The last picker argument is true only for the invalid time.
     */
    private void showTimePicker(View view, final String type) {
        DeviceUtils.hideKeyboard(getContext(), view);
        PickerDialogs.showTimePicker(getContext(), type, (hour, minute) -> {
            TextView textView = (TextView) view;
            textView.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            textView.setTextColor(getResources().getColor(R.color.gray3));

            // The valid time goes to keyNameInput and also becomes the base that the invalid-time
            // click adds 15 minutes to.
            if (getString(R.string.validTime).equals(type)) {
                String time = textView.getText().toString() + ":00";
                viewModel.keyNameInput.setValue(time);
                endHour = hour;
                startHour = hour;
                endMinute = minute;
                startMinute = minute;
            } else if (getString(R.string.invalidTime).equals(type)) {
                // The invalid time is stored in startTime.
                String time = textView.getText().toString() + ":00";
                viewModel.startTime.setValue(time);
            }
        }, getString(R.string.invalidTime).equals(type));
    }

    // 计算结束时间最小值（开始时间+24hour）
    private void computeMinEndDate() {
        // Skipped until a start date has been picked, leaving the bounds as they were. Example:
        // start 2018-12-31 (month 11) plus one day gives 2019, month 0, day 1, because
        // Calendar.add carries into month and year.
        if (startYear > 0) {
            minEndYear = startYear;
            minEndMonth = startMonth;
            minEndDay = startDay;

            // Only year, month and day are replaced; the time of day stays at the current moment
            // and does not affect the date result.
            Calendar c = Calendar.getInstance();
            c.set(minEndYear, minEndMonth, minEndDay);

            c.add(Calendar.DAY_OF_MONTH, 1);

            minEndYear = c.get(Calendar.YEAR);
            minEndMonth = c.get(Calendar.MONTH);
            minEndDay = c.get(Calendar.DAY_OF_MONTH);
        }
    }

    private void bindListeners() {
        if (viewBinding == null) {
            return;
        }
        View view = viewBinding.getRoot();
        // The cylinder row and its divider appear only for industry-manage or type-C locks; with
        // no lockKey they stay hidden.
        boolean enable = viewModel.lockKey != null && (LockTypeUtils.isIndustryManageLock(viewModel.lockKey.getType())
                                                       || LockTypeUtils.isTypeCLock(viewModel.lockKey.getType()));
        tvCanOpenCylinderTime = viewBinding.getRoot().findViewById(R.id.tv_can_open_cylinder_time);
        tvCanOpenCylinderTip = view.findViewById(R.id.tv_can_open_cylinder_Tip);
        view.findViewById(R.id.divider5).setVisibility(enable? View.VISIBLE : View.GONE);
        tvCanOpenCylinderTip.setVisibility(enable ? View.VISIBLE : View.GONE);
        tvCanOpenCylinderTime.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Batch code 3 is used here, while OnceFragment passes 4.
        tvCanOpenCylinderTime.setOnClickListener(v -> viewModel.openCylinderLockBatch(3));
        // industryList is comma-separated. One entry with a known lock name shows that name;
        // otherwise the count is shown, so "a,b,c" shows "3". An empty value clears only the
        // count, and the tip keeps its previous text.
        viewModel.industryList.observe(this, s -> {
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
        // Records the phone's current hour and minute as the start fields before opening the
        // picker.
        viewBinding.tvValidTime.setOnClickListener(v -> {
            // 手机当前时间
            Calendar calendar = Calendar.getInstance();
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMinute = calendar.get(Calendar.MINUTE);

            showTimePicker(v, getString(R.string.validTime));
        });
        viewBinding.tvInvalidTime.setOnClickListener(v -> {
            // 计算开始时间+15mins
            startHour = endHour;
            startMinute = endMinute;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
            calendar.set(Calendar.MINUTE, startMinute);

            calendar.add(Calendar.MINUTE, 15);
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMinute = calendar.get(Calendar.MINUTE);

            showTimePicker(v, getString(R.string.invalidTime));
        });

        viewBinding.tvStartDate.setOnClickListener(v -> {
            // 结束日期最小值设为开始日期
            minEndYear = startYear;
            minEndMonth = startMonth;
            minEndDay = startDay;

            showDatePicker(v, getString(R.string.startDate));
        });

        // The bound is recomputed on each tap, so it follows the latest start date.
        viewBinding.tvEndDate.setOnClickListener(v -> {
            computeMinEndDate();// 计算结束时间最小值（开始时间+24hour）
            showDatePicker(v, getString(R.string.endDate));
        });

        // Requires the host activity to be a SendKeyActivity; the cast fails otherwise.
        view.findViewById(R.id.contact).setOnClickListener(v -> ((SendKeyActivity) getActivity()).selectContact());

        EditText etPhoneNum = (EditText) viewBinding.getRoot().findViewById(R.id.et_phoneNum);
        EditText etReceiverName = (EditText) viewBinding.getRoot().findViewById(R.id.et_receiverName);
        // The watchers live in the view model, which publishes processed text through inputText
        // and filteredText; the observers below write that text back.
        etPhoneNum.addTextChangedListener(viewModel.inputWatcher);
        etReceiverName.addTextChangedListener(viewModel.emojiFilterWatcher);

        // The equality check stops the observer from writing the same text again, which would fire
        // the watcher in a loop. Empty values are ignored, and text longer than 30 characters is
        // cut to 30 with the cursor at the end.
        viewModel.inputText.observe(this, text -> {
            if (!etPhoneNum.getText().toString().equals(text) && !TextUtils.isEmpty(text)) {
                etPhoneNum.setText(text.length() > 30 ? text.substring(0, 30) : text);
                etPhoneNum.setSelection(text.length() <= 30 ? text.length() : 30);
            }
        });

        // The receiver name is capped at 20 characters; unlike the phone field, an empty value
        // clears the field.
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

        // All seven boxes share one listener, which rebuilds the whole weekday list on each
        // change.
        CheckBox monday = viewBinding.getRoot().findViewById(R.id.monday);
        CheckBox tuesday = viewBinding.getRoot().findViewById(R.id.tuesday);
        CheckBox wednesday = viewBinding.getRoot().findViewById(R.id.wednessday);
        CheckBox thursday = viewBinding.getRoot().findViewById(R.id.thursday);
        CheckBox friday = viewBinding.getRoot().findViewById(R.id.friday);
        CheckBox saturday = viewBinding.getRoot().findViewById(R.id.saturday);
        CheckBox sunday = viewBinding.getRoot().findViewById(R.id.sunday);
        monday.setOnCheckedChangeListener(weekdayCheckListener);
        tuesday.setOnCheckedChangeListener(weekdayCheckListener);
        wednesday.setOnCheckedChangeListener(weekdayCheckListener);
        thursday.setOnCheckedChangeListener(weekdayCheckListener);
        friday.setOnCheckedChangeListener(weekdayCheckListener);
        saturday.setOnCheckedChangeListener(weekdayCheckListener);
        sunday.setOnCheckedChangeListener(weekdayCheckListener);
        // The contact button is disabled while the view model is loading.
        viewModel.loading.observe(this, loading -> viewBinding.getRoot().findViewById(R.id.contact).setEnabled(!loading));
        if(getActivity()!=null) {
            // When the activity was opened with a preset mobile number, the phone field and
            // contact button are locked.
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_lock_sendKey_mobile"))) {
                etPhoneNum.setEnabled(false);
                viewBinding.getRoot().findViewById(R.id.contact).setEnabled(false);
            }
        }
    }

    /**
     * Reverses the stored formats for display: "2018-03-05" becomes "2018/03/05", and ":00" is
     * stripped from the times. Empty or null values leave the layout's default text.
     */
    private void restoreSavedDates() {
        String code = viewModel.codeInput.getValue();
        if (code != null && !"".equals(code)) {
            viewBinding.tvStartDate.setText(code.replace("-", "/"));
            viewBinding.tvStartDate.setTextColor(getResources().getColor(R.color.gray3));
        }
        String remark = viewModel.remarkInput.getValue();
        if (remark != null && !"".equals(remark)) {
            viewBinding.tvEndDate.setText(remark.replace("-", "/"));
            viewBinding.tvEndDate.setTextColor(getResources().getColor(R.color.gray3));
        }
        String valid = viewModel.keyNameInput.getValue();
        if (valid != null && !"".equals(valid)) {
            viewBinding.tvValidTime.setText(valid.replace(":00", ""));
            viewBinding.tvValidTime.setTextColor(getResources().getColor(R.color.gray3));
        }
        String start = viewModel.startTime.getValue();
        if (start != null && !"".equals(start)) {
            viewBinding.tvInvalidTime.setText(start.replace(":00", ""));
            viewBinding.tvInvalidTime.setTextColor(getResources().getColor(R.color.gray3));
        }
    }

    /**
     * Reads all seven boxes each time, so the order is always Monday to Sunday whatever order they
     * were tapped in; Monday and Wednesday give "1,3,", and none gives an empty string.
     */
    private CompoundButton.OnCheckedChangeListener weekdayCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            View view = viewBinding.getRoot();
            CheckBox monday = view.findViewById(R.id.monday);
            CheckBox tuesday = view.findViewById(R.id.tuesday);
            CheckBox wednesday = view.findViewById(R.id.wednessday);
            CheckBox thursday = view.findViewById(R.id.thursday);
            CheckBox friday = view.findViewById(R.id.friday);
            CheckBox saturday = view.findViewById(R.id.saturday);
            CheckBox sunday = view.findViewById(R.id.sunday);

            String text = "";
            text += monday.isChecked() ? "1," : "";
            text += tuesday.isChecked() ? "2," : "";
            text += wednesday.isChecked() ? "3," : "";
            text += thursday.isChecked() ? "4," : "";
            text += friday.isChecked() ? "5," : "";
            text += saturday.isChecked() ? "6," : "";
            text += sunday.isChecked() ? "7," : "";


            // endTime 存放选中哪几天的week
            viewModel.endTime.setValue(text);
        }
    };
}

package com.ut.module_lock.dialog;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ut.base.BaseDialog;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.DialogEmptyCylineBinding;

/**
 * Tells an admin that the industry or type-C lock has no cylinder bound yet, so it can't be
 * opened; its button closes it.
 */
public class EmptyIndustryDialog extends BaseDialog {

    public EmptyIndustryDialog(Context context, boolean isVertical) {
        super(context, isVertical);
        View view = getLayoutInflater().inflate(R.layout.dialog_empty_cyline, null);
        DialogEmptyCylineBinding binding = DataBindingUtil.bind(view);
        // Closing only dismisses. Nothing is reported back to the caller.
        binding.btnEmptyConfirm.setOnClickListener(v -> dismiss());
        setContentView(view);
    }
}

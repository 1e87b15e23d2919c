/*
 * Shows the name of the lock just added in a dialog that back presses and outside taps can't
 * close; its confirm button dismisses it and then passes the click to the caller's listener.
 */
package com.ut.module_lock.dialog;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ut.base.BaseDialog;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.DialogAddLockSuccessBinding;

/**
 * Tells that the lock was added under its name; its button closes the adding flow.
 */
public class AddLockSuccessDialog extends BaseDialog {

    public AddLockSuccessDialog(Context context, String lockName, View.OnClickListener onConfirm) {
        super(context, false);
        setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_lock_success, null);
        DialogAddLockSuccessBinding binding = DataBindingUtil.bind(view);
        binding.lockNameText.setText(lockName);
        binding.confirmButton.setOnClickListener(v -> {
            // The dialog is dismissed before onConfirm runs, so the caller's code runs with the
            // dialog already closed.
            dismiss();
            onConfirm.onClick(v);
        });
        setContentView(view);
    }
}

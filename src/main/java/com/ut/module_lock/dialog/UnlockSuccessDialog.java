package com.ut.module_lock.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ut.base.BaseDialog;
import com.ut.database.entity.EnumCollection;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.DialogUnlockSuccessBinding;

/**
 * Tells that the lock opened, its image in the colour of the user's role on the lock (as the open
 * button). Closing it, by its button or otherwise, is reported to the close listener.
 */
public class UnlockSuccessDialog extends BaseDialog {

    public interface OnCloseListener {
        void onClose(UnlockSuccessDialog dialog);
    }

    private OnCloseListener onCloseListener;

    public UnlockSuccessDialog(Context context, boolean isVertical, int userType) {
        super(context, isVertical);
        View view = getLayoutInflater().inflate(R.layout.dialog_unlock_success, null);
        DialogUnlockSuccessBinding binding = DataBindingUtil.bind(view);
        // The manager colour is the fallback for any userType that isn't the AUTH or NORMAL
        // ordinal, unknown values included.
        int color = R.color.color_lock_manager;
        // userType is compared with enum ordinals, so reordering EnumCollection.UserType changes
        // which colour is shown.
        if (userType == EnumCollection.UserType.AUTH.ordinal()) {
            color = R.color.color_lock_auth;
        } else if (userType == EnumCollection.UserType.NORMAL.ordinal()) {
            color = R.color.color_lock_normal;
        }
        ImageView content = view.findViewById(R.id.iv_content);
        content.setColorFilter(ContextCompat.getColor(context, color));
        binding.closeButton.setOnClickListener(v -> dismiss());
        // Listening on dismiss rather than on the button reports every way of closing, back press
        // included.
        setOnDismissListener(dialog -> {
            // The listener may be set after construction or never. With none, closing reports
            // nothing.
            if (onCloseListener != null) {
                onCloseListener.onClose(this);
            }
        });
        setContentView(view);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }
}

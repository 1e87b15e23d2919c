/*
 * A version-update dialog on BaseDialog inflates its layout in the constructor and fills in the
 * version text and content text. Taps outside do not close it. The cancel and confirm setters
 * attach the caller's listener to the close icon or the confirm button. Both setters write to the
 * same dismissListener field.
 */
package com.ut.base.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ut.base.BaseDialog;
import com.ut.base.R;
import com.ut.base.databinding.DialogUpdateVersionBinding;

public class UpdateSuccessDialog extends BaseDialog {

    private DialogUpdateVersionBinding binding;

    /**
     * Overwritten by whichever setter runs last; each setter attaches its listener directly to its
     * own view, so a later overwrite does not change a view already attached.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public UpdateSuccessDialog(Context context, boolean isVertical, String contentText, String versionText) {
        super(context, isVertical);
        setCanceledOnTouchOutside(false);
        bindContent(contentText,versionText);
    }

    private void bindContent(String contentText,String versionText) {

        View v = getLayoutInflater().inflate(R.layout.dialog_update_version, null);
        binding = DataBindingUtil.bind(v);
        // Turns each literal backslash-n sequence into a real line break and then removes all
        // spaces; e.g. the text a\nb c becomes a, a line break, then bc.
        String versionStr = versionText.replaceAll("\\\\n", "\n").replaceAll(" ", "");
        binding.versionText.setText(versionStr);
        binding.contentText.setText(contentText);
        // Lets version text that is too long scroll inside its own view.
        binding.versionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(v);
    }

    /**
     * 隐藏按钮
     */
    public UpdateSuccessDialog hideCancelButton() {
        // Only the close icon is hidden; the confirm button stays.
        this.binding.closeIcon.setVisibility(View.GONE);
        return this;
    }

    public UpdateSuccessDialog setCancelListener(View.OnClickListener listener) {
        dismissListener = listener;
        binding.closeIcon.setOnClickListener(dismissListener);
        return this;
    }

    public UpdateSuccessDialog setConfirmListener(View.OnClickListener listener) {
        dismissListener = listener;
        binding.confirmButton.setOnClickListener(dismissListener);
        return this;
    }
}

package com.ut.module_mine.util;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

import com.ut.module_mine.R;

/**
 * Asks for a new name (a lock group's, the user's) in a dialog; a blank name is not taken.
 */
public final class NameDialog {
    private NameDialog() {
    }

    /**
     * title is a string resource id. name is the text the field starts with.
     */
    public static void show(Context context, int title, CharSequence name, Consumer<String> onName) {
        EditText edit = new EditText(context);
        edit.setText(name);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(edit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Trimmed before the check, so a name of only spaces counts as blank and the
                    // name handed on has no outer spaces.
                    String text = edit.getText().toString().trim();
                    if (!text.isEmpty()) {
                        onName.accept(text);
                    }
                })
                .show();
    }
}

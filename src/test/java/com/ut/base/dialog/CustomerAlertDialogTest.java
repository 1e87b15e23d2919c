/*
 * Checks the app's two alert dialogs on a bare activity under Robolectric. CustomerAlertDialog's
 * chained setters fill the title, message and negative button text, and a click on that button
 * runs its listener once and closes the dialog. A CustomerAlertDialog with nothing set still
 * closes from its positive button. IosDialog shows the title, message and the left and right texts
 * it is given, hides its neutral button, bottom button and check box, and its right button runs
 * only the second listener and closes the dialog.
 */
package com.ut.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ut.base.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's two alert dialogs, built through their bindings: their texts, and their buttons. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAlertDialogTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own activity to host its
     * dialogs.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void alertShowsTitleAndMessageAndItsButtonsRunTheirListener() {
        List<String> clicks = new ArrayList<>();
        CustomerAlertDialog dialog = new CustomerAlertDialog(activity, false)
                .setTitleText("Unbind the card?")
                .setMessageText("Its keys stop working.")
                .setNegativeButtonText("Unbind")
                .setNegativeListener(v -> clicks.add("unbind"));
        dialog.show();
        // Idling the main looper lets the dialog finish showing before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.findViewById(R.id.title_view);
        TextView message = dialog.findViewById(R.id.message_view);
        TextView confirm = dialog.findViewById(R.id.negative_button);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Unbind the card?", title.getText().toString());
        assertEquals("Its keys stop working.", message.getText().toString());
        assertEquals("Unbind", confirm.getText().toString());

        // A single click must both run the listener and dismiss the dialog.
        confirm.performClick();
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());

        // No texts and no listener are set here: the positive button alone must still dismiss it.
        CustomerAlertDialog other = new CustomerAlertDialog(activity, false);
        other.show();
        shadowOf(Looper.getMainLooper()).idle();
        other.findViewById(R.id.positive_button).performClick();
        assertFalse(other.isShowing());
    }

    @Test
    public void iosDialogShowsOnlyTheButtonsItHasAndRunsTheirListeners() {
        List<String> clicks = new ArrayList<>();
        // The arguments are title, message, left text, right text, then the left and right
        // listeners, as the assertions below match them.
        new IosDialog(activity, "Delete the lock?", "It is unbound.", "Cancel", "Delete",
                v -> clicks.add("cancel"), v -> clicks.add("delete")).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        TextView right = dialog.findViewById(R.id.right_button);
        assertEquals("Delete", right.getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.left_button)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.neutral_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bottom_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.check_box).getVisibility());
        // Both searches append to the same list, so the total counts the views showing the title
        // or the message text.
        ArrayList<View> texts = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(texts, "Delete the lock?", View.FIND_VIEWS_WITH_TEXT);
        dialog.getWindow().getDecorView().findViewsWithText(texts, "It is unbound.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, texts.size());

        right.performClick();
        // Only the right button's listener ran, giving "[delete]".
        assertEquals("[delete]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}

package com.ut.module_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import com.ut.module_lock.databinding.ActivityCylinderBatchBinding;
import com.ut.module_lock.databinding.ActivityCylinderBatchBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cylinder batch screen's binding: its mode variable sets the action button and the title.
 * Made from its layout as module_lock's mapper makes it (that mapper is not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class CylinderBatchBindingTest {

    @Test
    public void modeSetsTheButtonAndTitle() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.activity_cylinder_batch, null);
        ActivityCylinderBatchBinding binding = new ActivityCylinderBatchBindingImpl(null, root);
        assertSame(binding, DataBindingUtil.bind(root));
        assertSame(root.findViewById(R.id.swf_ble_device), binding.refreshLayout);
        assertSame(root.findViewById(R.id.rv_industry), binding.deviceListView);
        assertNull(binding.deleteButton.getTag());

        assertTrue(binding.setVariable(BR.mode, 10));
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.cylinder_detele), binding.deleteButton.getText());
        assertEquals(View.VISIBLE, binding.titleView.getVisibility());

        binding.setMode(5);
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.ensure), binding.deleteButton.getText());

        binding.setMode(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.deleteButton.getVisibility());
        assertEquals(View.GONE, binding.titleView.getVisibility());
    }
}

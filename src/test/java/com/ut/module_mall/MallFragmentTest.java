package com.ut.module_mall;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.ut.module_mall.databinding.FragmentMallBindingImpl;
import com.ut.module_mall.fragment.MallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall page: its fragment's view comes from fragment_mall through data binding. */
@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {

    @Test
    public void mallPageIsBoundFromItsLayout() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MallFragment fragment = new MallFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        View root = fragment.getView();
        assertTrue(DataBindingUtil.getBinding(root) instanceof FragmentMallBindingImpl);
        assertSame(root, DataBindingUtil.getBinding(root).getRoot());
        assertNull(root.getTag());
        assertSame(activity.findViewById(android.R.id.content), root.getParent());
    }
}

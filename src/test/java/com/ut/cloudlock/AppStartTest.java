package com.ut.cloudlock;

import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.module_mall.databinding.FragmentMallBindingImpl;
import com.ut.module_mall.fragment.MallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program as it starts: MyApplication joins the router (its database, BLE manager and HTTP
 * client are taken by DatabaseTest, CloudLockManagerTest and ApiClientTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsAndTheMallRouteGivesItsPageBoundFromItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MallFragment page = (MallFragment) ARouter.getInstance().build("/mall/main").navigation();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertTrue(DataBindingUtil.getBinding(page.getView()) instanceof FragmentMallBindingImpl);
    }
}

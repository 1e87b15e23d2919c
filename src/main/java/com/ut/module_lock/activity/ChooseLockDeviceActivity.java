/*
 * Lists one card per kind of lock, and each card opens the adding guide for that kind. A
 * LockTypeHandler instance is bound to the layout as its viewModel variable; each of its click
 * methods names one EnumCollection.LockType, and openGuide turns that into the int lock_type extra
 * for /lock/addGuide. Nothing is kept on this screen.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.database.entity.EnumCollection;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityChooseLockDeviceBinding;

/**
 * 选择锁类型: one card per kind of lock; the chosen kind goes on to the adding guide.
 */
@Route(path = "/lock/chooseGuide")
public class ChooseLockDeviceActivity extends BaseActivity {

    /**
     * The cards' clicks, one per kind of lock.
     */
    public class LockTypeHandler {
        /**
         * Each method takes the clicked view only to fit the click-binding signature and ignores
         * it; the methods differ only in the LockType they pass.
         */
        public void onAllLockClick(View view) {
            openGuide(EnumCollection.LockType.ALLLOCK);
        }

        public void onPadLockClick(View view) {
            openGuide(EnumCollection.LockType.PADLOCK);
        }

        public void onIndustryLockClick(View view) {
            openGuide(EnumCollection.LockType.INDUSTRYMANAGELOCK1);
        }

        public void onHandleLockClick(View view) {
            openGuide(EnumCollection.LockType.HANDLELOCK);
        }

        public void onOutdoorLockClick(View view) {
            openGuide(EnumCollection.LockType.OUTDOORLOCK1);
        }

        public void onSmartLockClick(View view) {
            openGuide(EnumCollection.LockType.SMARTLOCK);
        }

        public void onGlassLockClick(View view) {
            openGuide(EnumCollection.LockType.GLASSLOCK);
        }

        public void onCabinetLockClick(View view) {
            openGuide(EnumCollection.LockType.CABINETLOCK1);
        }

        public void onAutoLockClick(View view) {
            openGuide(EnumCollection.LockType.AUTOLOCK);
        }

        public void onIndoorLockClick(View view) {
            openGuide(EnumCollection.LockType.INDOORLOCKT11);
        }

        public void onTypeLockClick(View view) {
            openGuide(EnumCollection.LockType.TYPECLOCK);
        }

        public void onUShapedLockClick(View view) {
            openGuide(EnumCollection.LockType.USHAPEDLOCK);
        }

        public void onApartmentLockClick(View view) {
            openGuide(EnumCollection.LockType.APARTMENTLOCK);
        }

        public void onBuckleLockClick(View view) {
            openGuide(EnumCollection.LockType.BUCKLELOCK);
        }

        public void onChainLockClick(View view) {
            openGuide(EnumCollection.LockType.CHAINLOCK);
        }

        public void onMobilePanelLockClick(View view) {
            openGuide(EnumCollection.LockType.MOBILEPANELA);
        }
    }

    /**
     * Passes type.getType(), the enum's int code, rather than the enum. AddGuideActivity reads it
     * with a default of 0 and forwards it to the scan.
     */
    private void openGuide(EnumCollection.LockType type) {
        ARouter.getInstance().build("/lock/addGuide").withInt("lock_type", type.getType()).navigation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChooseLockDeviceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_lock_device);
        // The handler fills the layout's viewModel variable, so the cards call its methods
        // directly; no ViewModel is created here.
        binding.setViewModel(new LockTypeHandler());
        initToolbar();
        setTitle(R.string.lock_choose_type);
    }
}

package com.ut.module_lock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.base.BaseFragment;
import com.ut.module_lock.R;

/**
 * The permanent rule of a device key: it opens the lock at any time, so there is nothing to set.
 */
public class DeviceKeyForeverFrag extends BaseFragment {

    /**
     * Takes no mode argument: nothing here reads or writes the key, so the add and rule screens
     * need no separate setup.
     */
    public static DeviceKeyForeverFrag newInstance() {
        return new DeviceKeyForeverFrag();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_key_forever, container, false);
    }
}

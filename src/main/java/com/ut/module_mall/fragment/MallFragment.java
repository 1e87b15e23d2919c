/*
 * Inflates the mall screen's layout through data binding once and returns that same root view on
 * every later onCreateView call; the route annotation registers the fragment under the path
 * "/mall/main".
 */
package com.ut.module_mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseFragment;
import com.ut.module_mall.R;
import com.ut.module_mall.databinding.FragmentMallBinding;

@Route(path = "/mall/main")
public class MallFragment extends BaseFragment {
    private FragmentMallBinding binding;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls skip this block and return the cached root and
        // binding, ignoring the new inflater and container.
        if(rootView == null){
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mall, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}

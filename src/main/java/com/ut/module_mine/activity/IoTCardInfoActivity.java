/*
 * A read-only page for one IoT card: the Parcelable card from key_card_entity is put straight into
 * the layout binding, which renders its fields under a titled toolbar.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.database.entity.IoTCard;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityIoTCardInfoBinding;

@Route(path = "/mine/IoTCardInfo")
public class IoTCardInfoActivity extends BaseActivity {

    private IoTCard card;

    private ActivityIoTCardInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_io_t_card_info);

        // This is null if the extra is missing, and it is passed to the binding unchanged.
        this.card = getIntent().getParcelableExtra("key_card_entity");

        setupView();

        binding.setCardInfo(card);
    }

    private void setupView() {
        initToolbar();

        setTitle(getString(R.string.card_setting_info));
    }
}

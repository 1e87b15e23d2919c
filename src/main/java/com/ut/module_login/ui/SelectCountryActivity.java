/*
 * Fills a plain list from the login_countries string array and, on a tap, returns the entry's area
 * code as a RESULT_OK extra and closes. The code is taken as the text after the entry's last
 * space.
 */
package com.ut.module_login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.module_login.R;

/**
 * The list of countries and areas; the one picked goes back to the caller as its area code
 * (extra "areaCode", e.g. "+44").
 */
@Route(path = "/login/selectCountryAreaCode")
public class SelectCountryActivity extends BaseActivity {
    public static final String EXTRA_AREA_CODE = "areaCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        initToolbar();
        setTitle(R.string.login_select_area_code);
        String[] countries = getResources().getStringArray(R.array.login_countries);
        ListView list = findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String country = countries[position];
            // An entry such as "United Kingdom +44" gives "+44". With no space, lastIndexOf is -1,
            // so the whole entry comes back.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_AREA_CODE, country.substring(country.lastIndexOf(' ') + 1)));
            finish();
        });
    }
}

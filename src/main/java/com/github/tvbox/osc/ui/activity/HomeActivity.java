/*
 * Shows the activity_home layout; init adds no behavior of its own.
 */
package com.github.tvbox.osc.ui.activity;

import TV.ayrjktvboxys.tvyscom.R;

import com.github.tvbox.osc.base.BaseActivity;

public class HomeActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {
    }
}

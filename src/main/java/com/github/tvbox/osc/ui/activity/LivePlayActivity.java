/*
 * Shows the activity_live_play layout; init adds no behavior of its own.
 */
package com.github.tvbox.osc.ui.activity;

import TV.ayrjktvboxys.tvyscom.R;

import com.github.tvbox.osc.base.BaseActivity;

public class LivePlayActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_play;
    }

    @Override
    public void init() {
    }
}

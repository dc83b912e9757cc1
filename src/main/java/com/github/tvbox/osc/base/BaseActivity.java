/*
 * Base class for screens. onCreate sets the subclass's layout before calling init, so init can
 * find views. The static context holds the most recently created activity.
 */
package com.github.tvbox.osc.base;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

public abstract class BaseActivity extends ComponentActivity {
    public static Context context;

    public abstract int getLayoutResId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutResId());
        init();
    }
}

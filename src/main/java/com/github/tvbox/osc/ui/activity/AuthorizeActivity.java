/*
 * Shows the current user's name and numeric id, both read from UserManager, and uses the back key
 * to ask ApiService for a VIP status refresh. init fills both text views once. onKeyUp consumes
 * the back key and uses the refreshing flag so that a press during a running refresh sends no
 * second request.
 */
package com.github.tvbox.osc.ui.activity;

import TV.ayrjktvboxys.tvyscom.R;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.ApiService;
import androidx.base.CommonUtils;
import androidx.base.UserManager;
import androidx.base.VipCheckCallback;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.beanry.ReUserBean;

/**
 * 显示用户名与用户 id，按返回键刷新会员状态
 */
public class AuthorizeActivity extends BaseActivity {

    public TextView tipsTextView;
    /**
     * Set before the VIP request is sent; while it is true, back presses only get consumed.
     */
    public boolean refreshing = false;

    @Override
    public int getLayoutResId() {
        return R.layout.home_authorize;
    }

    @Override
    public void init() {
        tipsTextView = findViewById(R.id.refreshTipsTextView);
        // 优先使用已保存的用户名，否则取用户信息中的名称
        String name;
        if (CommonUtils.isNotEmpty(UserManager.getUserName())) {
            name = UserManager.getUserName();
        } else {
            ReUserBean userBean = UserManager.getUser("");
            // A null user, msg or info lands in the catch, and the name view then gets null text.
            try {
                name = userBean.msg.info.name;
            } catch (Throwable th) {
                th.printStackTrace();
                name = null;
            }
        }
        TextView nameTextView = findViewById(R.id.deviceCodeTextView);
        nameTextView.setText(name);
        String id = null;
        // The user is fetched again for the id; String.valueOf turns a numeric id into text, and a
        // broken chain leaves id null.
        ReUserBean userBean = UserManager.getUser("");
        try {
            id = String.valueOf(userBean.msg.info.id);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        TextView idTextView = findViewById(R.id.idTextView);
        idTextView.setText(id);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!refreshing) {
                refreshing = true;
                tipsTextView.setText("刷新中...");
                ApiService.isVip(new VipCheckCallback(this));
            }
            // True is returned even when a refresh is already running, so the back key never
            // reaches the default handling.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

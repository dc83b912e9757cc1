/*
 * Applies the vip check reply to AuthorizeActivity. A zt of "1" shows a valid-member tip and
 * closes the screen; any other reply, or a null parse, asks the user to press back to refresh.
 */
package androidx.base;

import com.github.tvbox.osc.bean.DataInfo;
import com.github.tvbox.osc.ui.activity.AuthorizeActivity;
import com.google.gson.Gson;

public class VipCheckCallback implements ApiService.Callback {
    public final AuthorizeActivity activity;

    public VipCheckCallback(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        // Cleared first on both paths, so the activity knows the request has ended.
        activity.refreshing = false;
        DataInfo info = new Gson().fromJson(body, DataInfo.class);
        if (info != null && "1".equals(info.getZt())) {
            activity.tipsTextView.setText("会员有效");
            activity.finish();
        } else {
            activity.tipsTextView.setText("您还不是会员，按返回键刷新");
        }
    }

    @Override
    public void onError(Exception e) {
        activity.refreshing = false;
        activity.tipsTextView.setText("刷新失败，按返回键重试");
    }
}

/*
 * Keeps the logged-in user in Hawk as a name plus the user's JSON, which is parsed into a
 * ReUserBean when read.
 */
package androidx.base;

import com.github.tvbox.osc.beanry.ReUserBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

public class UserManager {

    public static String getUserName() {
        return Hawk.get("user_name", "");
    }

    public static ReUserBean getUser(String def) {
        String json = Hawk.get("user_info", def);
        // Missing or empty JSON, with def set to "", gives null; malformed JSON makes Gson throw.
        return CommonUtils.isNotEmpty(json) ? new Gson().fromJson(json, ReUserBean.class) : null;
    }

    public static void save(String name, String info) {
        Hawk.put("user_name", name);
        Hawk.put("user_info", info);
    }
}

/*
 * Writes one string into the private "config" preferences; apply saves it to disk in the
 * background.
 */
package androidx.base;

import android.content.Context;

import com.github.tvbox.osc.base.App;

public class ConfigStore {

    public static void put(String key, String value) {
        App.instance.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

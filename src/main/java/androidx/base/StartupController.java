/*
 * Links startup to the start activity. It reacts to InitEvent by hiding the activity's loading
 * view on the main thread, and has fields for two result launchers.
 */
package androidx.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;

import com.github.tvbox.osc.ui.activity.JiuZmActivity;

public class StartupController {
    public JiuZmActivity activity;
    public Handler handler = new Handler(Looper.getMainLooper());
    public ActivityResultLauncher<Intent> resultLauncher;
    public ActivityResultLauncher<Intent> secondaryLauncher;

    public StartupController(JiuZmActivity activity) {
        this.activity = activity;
    }

    public void onInitialization(InitEvent event) {
        // Events can arrive on a worker thread, such as a StartupThread, so the UI work is posted
        // to the main looper.
        handler.post(() -> {
            if (activity != null) {
                activity.hideLoading();
            }
        });
    }
}

/*
 * Receives activity results and does nothing with them; the controller argument is not stored.
 */
package androidx.base;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {

    public LauncherResultCallback(StartupController controller) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Nothing launches through these launchers yet.
    }
}

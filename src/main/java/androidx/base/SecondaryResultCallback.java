/*
 * Adds nothing to LauncherResultCallback, so results are ignored here as well.
 */
package androidx.base;

public class SecondaryResultCallback extends LauncherResultCallback {

    public SecondaryResultCallback(StartupController controller) {
        super(controller);
    }
}

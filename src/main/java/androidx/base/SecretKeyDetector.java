/*
 * Prepares a KeySequenceDetector for a secret key sequence on the start screen. It sets the tag
 * and target keys and attaches a ResetListener that keeps the activity as its context.
 */
package androidx.base;

import android.content.Context;

import com.github.tvbox.osc.ui.activity.JiuZmActivity;

public class SecretKeyDetector {
    public KeySequenceDetector detector = new KeySequenceDetector();

    public SecretKeyDetector(JiuZmActivity activity, String targetKeys) {
        detector.tag = "SecretKeyDetector";
        detector.targetKeys = targetKeys;
        detector.listener = new ResetListener(activity);
    }

    public static class ResetListener implements KeySequenceDetector.Listener {
        public Context context;

        public ResetListener(Context context) {
            this.context = context;
        }
    }
}

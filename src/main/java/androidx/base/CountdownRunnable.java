/*
 * Counts down on the start screen and then opens HomeActivity, rescheduling itself once a second
 * on the activity's handler.
 */
package androidx.base;

import android.content.Intent;

import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.JiuZmActivity;

public class CountdownRunnable implements Runnable {
    public final JiuZmActivity activity;

    public CountdownRunnable(JiuZmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the chain once the activity is finishing, so HomeActivity is started only once.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.countdown > 0) {
            // The post-decrement shows the value before counting down. From 5 the runs show 5, 4,
            // 3, 2 and 1, and the sixth run, 5 s after the first, opens HomeActivity.
            activity.skipButton.setText("跳过 " + activity.countdown--);
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }
    }
}

/*
 * Runs the start screen once against the local server and prints what it shows. It then advances
 * the main looper past the countdown and prints the class of the next screen.
 */
package com.github.tvbox.osc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.github.tvbox.osc.stub.StubServer;
import com.github.tvbox.osc.ui.activity.JiuZmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start example (README); not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // This class has no @Before, so the server is started directly.
        StubServer.start();
        JiuZmActivity start = Robolectric.buildActivity(JiuZmActivity.class).setup().get();
        AppTest.await(() -> start.qrImageView.getDrawable() != null);
        System.out.println("Start screen: " + start.skipButton.getText() + ", QR image set: " + (start.qrImageView.getDrawable() != null)
                + ", loading tips shown: " + start.loadingLayout.isShown());
        // Six seconds cover the 5-step countdown, so the next activity should have started by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("Next screen: " + shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}

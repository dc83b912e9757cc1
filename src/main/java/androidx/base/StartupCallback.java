/*
 * Marks startup as done in InitState, creating it if needed, then posts InitEvent(true) on the
 * thread that runs it; the controller is not stored.
 */
package androidx.base;

public class StartupCallback implements Runnable {

    public StartupCallback(StartupController controller) {
    }

    @Override
    public void run() {
        if (InitState.instance == null) {
            InitState.instance = new InitState();
        }
        // Set before posting, so listeners that read InitState see true.
        InitState.instance.initialized = true;
        EventDispatcher.getInstance().post(new InitEvent(true));
    }
}

/*
 * A Thread that runs the given StartupCallback; the controller is not stored.
 */
package androidx.base;

public class StartupThread extends Thread {

    public StartupThread(StartupController controller, StartupCallback callback) {
        super(callback);
    }
}

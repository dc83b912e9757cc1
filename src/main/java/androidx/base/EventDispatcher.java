/*
 * A process-wide registry that hands each InitEvent to every registered StartupController,
 * synchronously on the posting thread and in registration order.
 */
package androidx.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    /**
     * Copy-on-write, so controllers may register or unregister from any thread, even during post,
     * without breaking the loop.
     */
    private final List<StartupController> controllers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void register(StartupController controller) {
        controllers.add(controller);
    }

    public void unregister(StartupController controller) {
        controllers.remove(controller);
    }

    public void post(InitEvent event) {
        for (StartupController controller : controllers) {
            controller.onInitialization(event);
        }
    }
}

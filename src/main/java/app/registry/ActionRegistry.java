/*
 * Holds one process-wide list of weak references to ApiAction objects, in the order they
 * registered, so the registry itself never keeps an action alive.
 */
package app.registry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.api.action.ApiAction;

/** Keeps weak references to the ApiActions still alive, in order, as ApiAction's constructor registers them. */
public class ActionRegistry {

    private static final ActionRegistry INSTANCE = new ActionRegistry();
    private final List<WeakReference<ApiAction>> actions = new ArrayList<>();

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent registrations do not corrupt the shared list. Each call
     * first drops the entries whose action was collected, then appends the new one.
     */
    public synchronized void register(ApiAction action) {
        Iterator<WeakReference<ApiAction>> it = actions.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        actions.add(new WeakReference<>(action));
    }
}

package app.registry;

import java.util.ArrayList;
import java.util.List;

import app.api.action.ApiAction;

/** Keeps every ApiAction created, in order, as ApiAction's constructor registers it. */
public class ActionRegistry {

    private static final ActionRegistry INSTANCE = new ActionRegistry();
    private final List<ApiAction> actions = new ArrayList<>();

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ApiAction action) {
        actions.add(action);
    }
}

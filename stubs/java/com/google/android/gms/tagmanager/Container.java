// Stand-in for Google Tag Manager's Container (play-services-tagmanager, not served here): the
// container's id and JSON text, and the function-call macros and tags registered on it by name.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class Container {

    public interface FunctionCallMacroCallback {
        Object getValue(String functionName, Map<String, Object> parameters);
    }

    public interface FunctionCallTagCallback {
        void execute(String tagName, Map<String, Object> parameters);
    }

    private final String containerId;
    private final String json;
    private final Map<String, FunctionCallMacroCallback> macros = new HashMap<>();
    private final Map<String, FunctionCallTagCallback> tags = new HashMap<>();

    Container(String containerId, String json) {
        this.containerId = containerId;
        this.json = json;
    }

    public void registerFunctionCallMacroCallback(String name, FunctionCallMacroCallback callback) {
        macros.put(name, callback);
    }

    public void registerFunctionCallTagCallback(String name, FunctionCallTagCallback callback) {
        tags.put(name, callback);
    }
}

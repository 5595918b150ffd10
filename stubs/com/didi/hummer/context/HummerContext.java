/*
 * Stand-in for the Hummer JS engine (not rebuilt): a page's JS context. It keeps the native
 * components registered on it by name and the scripts handed to it; it runs no JS.
 */
package com.didi.hummer.context;

import com.didi.hummer.render.component.view.Invoker;

import java.util.LinkedHashMap;
import java.util.Map;

public class HummerContext {
    private final Map<String, Invoker> invokers = new LinkedHashMap<>();
    private final Map<String, String> scripts = new LinkedHashMap<>();

    public void registerInvoker(Invoker invoker) {
        invokers.put(invoker.getName(), invoker);
    }

    public Object evaluateJavaScript(String script, String fileName) {
        scripts.put(fileName, script);
        return null;
    }
}

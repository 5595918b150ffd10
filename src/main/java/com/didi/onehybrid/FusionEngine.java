/*
 * Holds process-wide static state: a name-to-registry map of bridge modules and the single
 * business agent. Web views read both when they are built and on each bridge call.
 */
package com.didi.onehybrid;

import com.didi.onehybrid.ninetysixgzeaa.MethodRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container's registry: the bridge modules exported to pages under their names, and the
 * business agent.
 */
public final class FusionEngine {
    private static final Map<String, MethodRegistry> EXPORTS = new HashMap<>();
    private static BusinessAgent businessAgent;

    private FusionEngine() {
    }

    /** Exports moduleClass to pages as the bridge module name; its @JsBridgeMethod methods become callable. */
    public static synchronized void export(String name, Class<?> moduleClass) {
        // Exporting under a name that is already used replaces the earlier registration.
        EXPORTS.put(name, new MethodRegistry(name, moduleClass));
    }

    public static synchronized MethodRegistry getExport(String name) {
        return EXPORTS.get(name);
    }

    /**
     * Views read the agent's user agent only when they are constructed, so set it before creating
     * them; bridge checks read it on every call.
     */
    public static void setBusinessAgent(BusinessAgent agent) {
        businessAgent = agent;
    }

    public static BusinessAgent getBusinessAgent() {
        return businessAgent;
    }
}

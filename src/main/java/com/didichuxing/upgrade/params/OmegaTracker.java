/*
 * Forwards analytics calls to an SDK class found by reflection, so the library runs without that
 * SDK on the classpath. The class is looked up once, when the holder-created singleton is built.
 * When the lookup fails, both trackEvent methods do nothing and getOmegaId returns "".
 */
package com.didichuxing.upgrade.params;

import com.didichuxing.upgrade.common.ReflectUtils;

import java.util.Map;

/**
 * OmegaSdk的上报类，可减少对OmegaSdk的依赖
 *
 */

public class OmegaTracker {

    /**
     * Stays null when the class lookup fails; every method checks it first.
     */
    private Class<?> omegaSdkClass = null;

    private OmegaTracker() {
        try {
            omegaSdkClass = Class.forName("com.didichuxing.omega.sdk.init.OmegaSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder idiom builds the instance lazily and thread-safely on first access.
     */
    public static OmegaTracker getInstance() {
        return Holder.instance;
    }

    public void trackEvent(String eventName) {
        if (omegaSdkClass != null) {
            ReflectUtils.invoke(omegaSdkClass, "trackEvent", new Class[]{String.class}, new Object[]{eventName});
        }
    }

    public void trackEvent(String eventName, Map<String, Object> map) {
        if (omegaSdkClass != null) {
            ReflectUtils.invoke(omegaSdkClass, "trackEvent", new Class[]{String.class, Map.class}, new Object[]{eventName, map});
        }
    }

    public String getOmegaId() {
        if (omegaSdkClass != null) {
            return (String) ReflectUtils.invoke(omegaSdkClass, "getOmegaId", null, null);
        } else {
            return "";
        }
    }

    private static class Holder {
        public static final OmegaTracker instance = new OmegaTracker();
    }
}

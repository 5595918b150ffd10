/*
 * Process-wide registry keyed by class; every access is synchronized on the class, so two threads
 * asking at once still get one shared instance.
 */
package com.kf.universal.base.locator;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each of the pay SDK's managers, made on first use with the class's
 * no-argument constructor (private ones too); remove drops it so the next get makes a new one.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                // A class without a no-argument constructor, or whose constructor throws, ends in
                // the IllegalStateException below with the reflective cause attached.
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                service = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        // cast checks the stored object's type before handing it back.
        return type.cast(service);
    }

    public static synchronized void remove(Class<?> type) {
        SERVICES.remove(type);
    }
}

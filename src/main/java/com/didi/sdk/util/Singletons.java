/*
 * Keeps a process-wide map from each class to its single instance. Calls are guarded by the class
 * lock, so two threads never build the same class twice.
 */
package com.didi.sdk.util;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** One instance per class for the process, made on first request through its no-argument constructor. */
public final class Singletons {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private Singletons() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                // Lets a private constructor be used, so a class can hide its constructor and
                // still be made here.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // Any failure to find or run the constructor, including an exception the
                // constructor throws, surfaces as IllegalStateException naming the class.
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }
}

/*
 * One reflective static call, whose failures all collapse to null.
 */
package com.didichuxing.upgrade.common;

import java.lang.reflect.Method;

/**
 * Calls static methods of classes that may be absent, so the upgrade module needs no compile-time
 * dependency on them.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The static method's result, or null when the method is missing or throws. */
    public static Object invoke(Class<?> cls, String name, Class<?>[] types, Object[] args) {
        try {
            // getMethod finds only public methods; a null types array means a no-argument method.
            Method method = cls.getMethod(name, types == null ? new Class<?>[0] : types);
            // The null receiver makes this a static call; a void method also yields null, which
            // callers cannot tell from a failure.
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Exception e) {
            return null;
        }
    }
}

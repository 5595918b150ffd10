/*
 * Finds a field by walking up the class chain, makes it accessible, then reads or writes it. The
 * instance variants start at the object's runtime class and the static variants at the given
 * class. A missing field or an access failure gives null or leaves the value unchanged instead of
 * throwing.
 */
package com.didi.sdk.tools.utils;

import java.lang.reflect.Field;

/** Reads and writes fields by name, searching the class and its superclasses; failures give null / no change. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object getField(Object target, String name) {
        // The target must be non-null, because its runtime class is read before anything else.
        Field field = findField(target.getClass(), name);
        try {
            return field == null ? null : field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setField(Object target, String name, Object value) {
        Field field = findField(target.getClass(), name);
        try {
            if (field != null) {
                field.set(target, value);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    public static Object getStaticField(Class<?> clazz, String name) {
        Field field = findField(clazz, name);
        try {
            // A null receiver is how Field reads a static field.
            return field == null ? null : field.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setStaticField(Class<?> clazz, String name, Object value) {
        Field field = findField(clazz, name);
        try {
            if (field != null) {
                field.set(null, value);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        // The subclass is searched first, so a field it declares hides a same-named field in a
        // superclass; interfaces are not searched.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lifts private and protected access so that the get and set calls above can reach
                // the field.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}

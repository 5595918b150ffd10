package com.didichuxing.foundation.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads the type argument a class gives its generic supertype, such as T of a
 * {@code new Token<List<Foo>>() {}} or of a {@code class FooCallback implements Callback<Foo>}.
 */
public final class TypeResolver {

    private TypeResolver() {
    }

    /** The first type argument of the object's generic superclass or interface, or Object. */
    public static Type resolveType(Object instance) {
        return resolveType(instance.getClass(), null);
    }

    /**
     * The first type argument that the class (or a superclass) gives the generic type; Object
     * when it is raw. A null generic type takes the first parameterized supertype.
     */
    public static Type resolveType(Class<?> type, Class<?> generic) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (matches(t, generic)) {
                    return actual(type, c, ((ParameterizedType) t).getActualTypeArguments()[0]);
                }
            }
            if (matches(c.getGenericSuperclass(), generic)) {
                return actual(type, c, ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0]);
            }
        }
        return Object.class;
    }

    /** A type variable of the class it was found on, as the subclasses down to the type give it. */
    private static Type actual(Class<?> type, Class<?> owner, Type arg) {
        while (arg instanceof TypeVariable && ((TypeVariable<?>) arg).getGenericDeclaration() == owner && type != owner) {
            Class<?> sub = type;
            while (sub.getSuperclass() != owner) {
                sub = sub.getSuperclass();
            }
            if (!(sub.getGenericSuperclass() instanceof ParameterizedType)) {
                return Object.class;
            }
            arg = ((ParameterizedType) sub.getGenericSuperclass()).getActualTypeArguments()[java.util.Arrays.asList(owner.getTypeParameters()).indexOf(arg)];
            owner = sub;
        }
        return arg;
    }

    private static boolean matches(Type t, Class<?> generic) {
        return t instanceof ParameterizedType
                && (generic == null || ((ParameterizedType) t).getRawType() == generic);
    }
}

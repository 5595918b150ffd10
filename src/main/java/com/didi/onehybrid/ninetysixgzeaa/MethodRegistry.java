/*
 * Maps bridge names to methods of one target class, chosen by their JsBridgeMethod annotations.
 * The map is built on the first getMethod or getMethodNames call and reused after that.
 */
package com.didi.onehybrid.ninetysixgzeaa;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class MethodRegistry {

    private static final String CLASS_NAME = MethodRegistry.class.getName();

    private Class targetClass;

    private Map<String, Method> methods;

    private String name;

    public MethodRegistry(String name, Class targetClass) {
        this.name = name;
        this.targetClass = targetClass;
    }

    public String getName() {
        return name;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    /**
     * Returns null for a name that no annotated method lists.
     */
    public Method getMethod(String name) {
        if (methods == null) methods = buildMethodMap();

        return methods.get(name);
    }

    public JSONArray getMethodNames() {
        JSONArray array = new JSONArray();
        if (methods == null) methods = buildMethodMap();

        // The keys come from a HashMap, so the returned names have no fixed order.
        Set<String> keys = methods.keySet();
        for (String key : keys) {
            array.put(key);
        }

        return array;
    }

    private Map<String, Method> buildMethodMap() {
        Map<String, Method> methods = new HashMap<>();
        // getMethods returns public methods only, inherited ones included, so a non-public
        // annotated method is never registered.
        Method[] javaMethods = targetClass.getMethods();
        for (Method method : javaMethods) {
            JsBridgeMethod annotation = method.getAnnotation(JsBridgeMethod.class);
            if (annotation == null) continue;

            String[] names = annotation.names();
            // If two methods list the same name, the one that comes later in getMethods order
            // wins, and the platform does not fix that order.
            for (String name : names) {
                methods.put(name, method);
            }
        }
        return methods;
    }
}

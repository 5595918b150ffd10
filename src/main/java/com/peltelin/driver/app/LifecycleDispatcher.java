/*
 * Forwards lifecycle events by name to a listener object created by reflection. When this class
 * initializes, the singleton loads DriverApplicationLifecycleListener from DriverApplication's
 * package through the application's class loader and maps AppLifecycle's public methods by name.
 * dispatch looks up a name and invokes that Method on the listener, so
 * DriverApplication.getInstance() must already return the application by then.
 */
package com.peltelin.driver.app;

import android.util.Log;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppLifecycle;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 生命周期分发器
 * <p/>
 * 通过反射调用Application的生命周期方法
 */
public class LifecycleDispatcher {
    private static final String TAG = "LifecycleHandler";
    /**
     * Derived from DriverApplication's package, so the listener class must live in that same
     * package.
     */
    private static final String LISTENER_CLASS_NAME = DriverApplication.class.getPackage().getName()
            + ".DriverApplicationLifecycleListener";
    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    private final Object listener;
    private final Map<String, Method> methods;

    public static final LifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Any failure, such as a missing class or no accessible no-arg constructor for newInstance, is
     * logged and gives a null listener. That makes every dispatch a silent no-op.
     */
    private static Object createListener() {
        try {
            // 通过反射将DriverApplicationLiftcycleListener实例化
            final Class<?> listenerClazz = Class.forName(LISTENER_CLASS_NAME, true,
                    DriverApplication.getInstance().getClassLoader());
            return listenerClazz.newInstance();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return null;
        }
    }

    private LifecycleDispatcher() {
        this.listener = createListener();
        Map<String, Method> internalMethods = collectMethods();
        // The mutable map is not kept anywhere else, so the method table is fixed after
        // construction.
        this.methods = Collections.unmodifiableMap(internalMethods);
    }

    /**
     * 分发生命周期事件
     * <p>通过Java反射调用Application lifecycle的各个方法</p>
     *
     * @param eventName 方法名
     * @param args      参数
     */
    void dispatch(String eventName, Object... args) {
        // Checked first, so with no listener even bad arguments return quietly.
        if (listener == null) {
            return;
        }

        // At least one argument is required, so lifecycle methods without parameters cannot be
        // dispatched here.
        if (args == null || args.length < 1) {
            throw new IllegalArgumentException("Too few arguments");
        }
        // Unknown names throw to the caller, while failures inside invocation are only logged
        // below.
        if (!methods.containsKey(eventName)) {
            throw new IllegalArgumentException("Lifecycle " + eventName + " not found");
        }
        try {
            final Method method = methods.get(eventName);
            // If the listener is not an AppLifecycle instance, invoke throws
            // IllegalArgumentException. Exceptions from the listener arrive wrapped in
            // InvocationTargetException; both are caught and logged.
            method.invoke(listener, args);
        } catch (Exception e) {
            ApiLogger.getInstance().logError(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 列出所有需要反射调用的方法
     * <p>收集AppLifecycle内的所有定义方法，这部分方法是Application的生命周期方法
     *
     * @return 一组方法的HashMap
     */
    static Map<String, Method> collectMethods() {
        final Map<String, Method> methods = new HashMap<>();
        try {
            final Class<?> lifecycleClazz = Class.forName(AppLifecycle.class.getName(), true,
                    DriverApplication.getInstance().getClassLoader());
            // For an interface, getMethods returns its public methods, including inherited ones.
            // Keying by name keeps one Method per name, so overloads collapse to whichever comes
            // last.
            final Method[] lifecycleMethods = lifecycleClazz.getMethods();
            for (Method method : lifecycleMethods) {
                methods.put(method.getName(), method);
            }
        } catch (Exception e) {
            // On failure the map stays empty, so with a listener loaded every dispatch then throws
            // "not found".
            ApiLogger.getInstance().logError(TAG, e.getLocalizedMessage(), e);
        }
        return methods;
    }
}

/*
 * Shares one process-wide registry that finds service implementations through the foundation
 * ServiceLoader. getService caches the first implementation per class in a concurrent map, so
 * later calls return that same object, while getServices loads fresh every time.
 */
package com.didi.commoninterfacelib;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    private Map<Class, Object> services;

    private ServiceRegistry() {
        services = new ConcurrentHashMap<Class, Object>();
    }

    private static ServiceRegistry instance = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public <S> S getService(Class<S> clazz) {
        S o = (S) services.get(clazz);
        if (o == null) {
            Iterator<S> iterator =
                    com.didichuxing.foundation.spi.ServiceLoader.load(clazz)
                            .iterator();
            if (iterator.hasNext()) {
                o = iterator.next();
                services.put(clazz, o);
            } else {
                // Nothing is cached when no implementation is found, so the next call loads again.
                o = null;
            }
        }
        return o;
    }

    public <S> Iterator<S> getServices(Class<S> clazz) {
        return com.didichuxing.foundation.spi.ServiceLoader.load(clazz).iterator();
    }

}

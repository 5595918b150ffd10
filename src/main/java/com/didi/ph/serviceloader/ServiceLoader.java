/*
 * Collects the providers once, when load runs, and wraps them in a dynamic proxy of the interface.
 * Callers therefore hold one object, and providers registered after that call are not part of it.
 */
package com.didi.ph.serviceloader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * One object for all providers of an interface that the app's registration table holds
 * (com.didichuxing.foundation.spi.ServiceLoader): a call on it is made on every provider, in
 * their order, and answers with the first provider's result (null with no provider).
 */
public final class ServiceLoader {
    private ServiceLoader() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T load(Class<T> service) {
        final List<T> providers = new ArrayList<>();
        for (T provider : com.didichuxing.foundation.spi.ServiceLoader.load(service)) {
            providers.add(provider);
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Object's own methods, such as toString and hashCode, are answered by the provider
            // list rather than by any provider.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(providers, args);
            }
            Object first = null;
            for (int i = 0; i < providers.size(); i++) {
                // Every provider runs, not just the first. With two providers, both run and only
                // the first one's return value comes back. An exception from one provider stops
                // the rest.
                Object result = method.invoke(providers.get(i), args);
                if (i == 0) {
                    first = result;
                }
            }
            return first;
        });
    }
}

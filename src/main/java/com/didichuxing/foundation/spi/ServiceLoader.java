/*
 * Builds the providers of one service from a generated registry class that is reached only through
 * reflection. The static load methods create a loader, optionally filtered by simple class name.
 * On the first get or iterator call, providers() asks the table for the implementation classes,
 * skips those the filter rejects, runs the table's factory for each remaining class and caches the
 * result as an unmodifiable list. If the table is missing, the list is empty; if the table's
 * lookup throws, IllegalStateException is raised and nothing is cached.
 */
package com.didichuxing.foundation.spi;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Finds the providers of a service in the app's registration table,
 * com.didichuxing.foundation.registry.ServiceRegistry, which is generated into the app and so is
 * reached by name. Providers come in the order the table registered them; each loader builds
 * them once, on first use. A provider whose factory throws is left out.
 */
public final class ServiceLoader<S> implements Iterable<S> {

    private static final String TAG = "ServiceLoader";
    private static final String REGISTRY = "com.didichuxing.foundation.registry.ServiceRegistry";

    private final Class<S> service;
    private final String name;
    /**
     * Null until the first providers() call, then the cached list; it is guarded by this loader's
     * lock.
     */
    private List<S> providers;

    private ServiceLoader(Class<S> service, String name) {
        this.service = service;
        this.name = name;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service, null);
    }

    /**
     * Only the providers of the service whose class has the given simple name.
     */
    public static <S> ServiceLoader<S> load(Class<S> service, String name) {
        return new ServiceLoader<>(service, name);
    }

    /**
     * The first provider, or null when the service has none.
     */
    public S get() {
        List<S> all = providers();
        return all.isEmpty() ? null : all.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return providers().iterator();
    }

    /**
     * Synchronized so that concurrent first callers build the list only once. The cache belongs to
     * one loader, so two load calls for the same service create the providers twice.
     */
    private synchronized List<S> providers() {
        if (providers == null) {
            List<S> list = new ArrayList<>();
            for (Class<?> impl : providerClasses(service)) {
                // Simple-name filter: with name "Foo", both a.Foo and b.Foo pass, and every other
                // class is skipped.
                if (name != null && !name.equals(impl.getSimpleName())) {
                    continue;
                }
                try {
                    // A factory that throws, or a result that fails the cast, is logged and left
                    // out while the other providers still load.
                    list.add(service.cast(Registry.create.invoke(null, impl)));
                } catch (Exception e) {
                    Log.e(TAG, "cannot create " + impl.getName() + " for " + service.getName(), e);
                }
            }
            // Set only after the loop, so an exception from providerClasses leaves it null and the
            // next call tries again.
            providers = Collections.unmodifiableList(list);
        }
        return providers;
    }

    private static Set<Class<?>> providerClasses(Class<?> service) {
        // A missing table yields no classes rather than an error.
        if (Registry.getProviders == null) {
            return Collections.emptySet();
        }
        try {
            return (Set<Class<?>>) Registry.getProviders.invoke(null, service);
        } catch (Exception e) {
            throw new IllegalStateException("service registry failed", e);
        }
    }

    /**
     * The table's two entry points: getProviders, and the package-private createProvider, which
     * runs the factory of an implementation class.
     */
    private static final class Registry {
        static final Method getProviders;
        static final Method create;

        static {
            Method providers = null;
            Method factory = null;
            try {
                Class<?> table = Class.forName(REGISTRY);
                providers = table.getMethod("getProviders", Class.class);
                factory = table.getDeclaredMethod("createProvider", Class.class);
                // createProvider is package-private in the table, so access checks must be
                // switched off to call it from here.
                factory.setAccessible(true);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Log.e(TAG, "no service registry", e);
            }
            getProviders = providers;
            create = factory;
        }
    }
}

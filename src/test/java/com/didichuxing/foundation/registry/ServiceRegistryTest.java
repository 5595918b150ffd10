/*
 * Tests ServiceRegistry and ServiceLoader under DriverApplication. Some tests register the small
 * Greeter and Farewell interfaces at run time, with Hello as a provider and Broken, whose
 * constructor throws. Others read what the app's registrations already hold. The tests check that
 * KVStorageService writes through to the app's shared preferences and that RpcInterceptor
 * providers come back in registration order. They also check that an unregistered service yields
 * nothing, that createProvider makes a fresh instance on each call while one loader returns the
 * same instance, and that a provider that fails to construct is left out.
 */
package com.didichuxing.foundation.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.business.api.KVStorageService;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.app.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class ServiceRegistryTest {

    public interface Greeter {
        String greet();
    }

    /**
     * Has no methods and serves only to register Hello under a second service.
     */
    public interface Farewell {
    }

    public static class Hello implements Greeter, Farewell {
        @Override
        public String greet() {
            return "hello";
        }
    }

    /**
     * Its constructor always throws, which shows that a provider that fails to construct is
     * skipped.
     */
    public static class Broken implements Greeter {
        public Broken() {
            throw new IllegalStateException("cannot start");
        }

        @Override
        public String greet() {
            return "never";
        }
    }

    @Test
    public void facadeReachesTheAppsOwnStorageThroughTheRegistry() {
        // The value is written through the storage facade and read back through SharedPreferences
        // of the same name.
        KVStorageService.getInstance().getStorage("registry_test").putInt("count", 3);

        assertEquals(3, RuntimeEnvironment.getApplication()
                .getSharedPreferences("registry_test", Context.MODE_PRIVATE).getInt("count", 0));
    }

    @Test
    public void providersComeInTheOrderTheTableRegistersThem() {
        List<String> names = new ArrayList<>();
        // Iteration order has to match the order in which the registration table adds the
        // interceptors.
        for (RpcInterceptor<?, ?> interceptor : ServiceLoader.load(RpcInterceptor.class)) {
            names.add(interceptor.getClass().getSimpleName());
        }

        assertEquals(java.util.Arrays.asList("RequestParamsResolveInterceptor", "AuthInterceptor",
                "NetRequestLogInterceptor", "BackgroundNetInterceptor", "LoginNetInterceptor",
                "DiChallengeInterceptor", "SignInterceptor"), names);
    }

    @Test
    public void anUnregisteredServiceHasNoProvider() {
        assertTrue(ServiceRegistry.getProviders(Runnable.class).isEmpty());
        // An unknown service gives null from get() and an empty iterator, not an exception.
        assertNull(ServiceLoader.load(Runnable.class).get());
        assertFalse(ServiceLoader.load(Runnable.class).iterator().hasNext());
    }

    @Test
    public void oneFactoryPerClassServesEveryServiceItIsRegisteredFor() throws Exception {
        ServiceRegistry.register(Greeter.class, Hello.class);
        ServiceRegistry.register(Farewell.class, Hello.class);

        assertTrue(ServiceRegistry.getProviders(Farewell.class).contains(Hello.class));
        // Two calls give two distinct instances.
        Greeter first = ServiceRegistry.createProvider(Hello.class);
        Greeter second = ServiceRegistry.createProvider(Hello.class);
        assertNotSame(first, second);
        ServiceLoader<Greeter> loader = ServiceLoader.load(Greeter.class);
        // Repeated get() calls on one loader return the same instance.
        assertSame(loader.get(), loader.get());
        assertEquals("hello", loader.get().greet());
    }

    @Test
    public void aProviderWhoseFactoryThrowsIsLeftOut() {
        // Broken is registered before Hello, yet only Hello comes out of the loader.
        ServiceRegistry.register(Greeter.class, Broken.class);
        ServiceRegistry.register(Greeter.class, Hello.class);

        List<Greeter> all = new ArrayList<>();
        for (Greeter greeter : ServiceLoader.load(Greeter.class)) {
            all.add(greeter);
        }
        assertEquals(1, all.size());
        assertEquals("hello", all.get(0).greet());
    }
}

package com.didi.sdk.business.assistantwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.AssistantWindowServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.storage.StorageServiceProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssistantWindowServiceImplTest {

    @Test
    public void grantedWindowTurnsSwitchBackOnAndShows() throws Exception {
        // without the service registry in the build, the app's context and storage are handed over here
        handOver(AppContextService.getInstance(), "delegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppEnv.class}, (proxy, method, args) -> "getActivity".equals(method.getName())
                        ? null : RuntimeEnvironment.getApplication()));
        handOver(KVStorageService.getInstance(), "delegate", new StorageServiceProviderImpl());
        ShadowSettings.setCanDrawOverlays(true);
        AssistantWindowServiceProvider service = new AssistantWindowServiceImpl();
        List<String> events = new ArrayList<>();

        service.disable();
        assertFalse(service.isAvailable());

        service.requestPermissionOrNotify(new AssistantWindowServiceProvider.ShowCallback() {
            @Override
            public void onShown(Activity activity) {
                events.add("shown");
            }

            @Override
            public void onHidden(Activity activity) {
                events.add("hidden");
            }
        });
        assertEquals(List.of("shown"), events);
        assertTrue(service.isAvailable());

        service.showIfAllowed();
        assertTrue(service.isWindowShown());
    }

    private static void handOver(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

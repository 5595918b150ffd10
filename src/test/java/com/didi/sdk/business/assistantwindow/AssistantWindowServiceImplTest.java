/*
 * Checks that AssistantWindowServiceImpl, disabled while overlay drawing is already granted,
 * becomes available again and calls onShown before requestPermissionOrNotify returns. After that,
 * showIfAllowed shows the window.
 */
package com.didi.sdk.business.assistantwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.api.AssistantWindowServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssistantWindowServiceImplTest {

    @Test
    public void grantedWindowTurnsSwitchBackOnAndShows() {
        // Overlay permission is granted up front, so the request is answered without asking the
        // user.
        ShadowSettings.setCanDrawOverlays(true);
        AssistantWindowServiceProvider service = new AssistantWindowServiceImpl();
        List<String> events = new ArrayList<>();

        // Turns the switch off first, so the test can show the request turning it back on.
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
        // Only "shown" is recorded, synchronously; onHidden is never called.
        assertEquals(List.of("shown"), events);
        assertTrue(service.isAvailable());

        service.showIfAllowed();
        assertTrue(service.isWindowShown());
    }
}

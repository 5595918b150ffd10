/*
 * Tests OverlayPermissionUtil.requestPermission. For a live activity it starts the system
 * overlay-permission settings screen for this package and calls back with the activity once a
 * result returns. For a finished or null activity it calls back at once without starting anything.
 * Robolectric's activity shadow records started activities and can deliver a result to simulate
 * the return.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Asking for the overlay permission opens this app's settings page and tells the answer on return. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionUtilTest {

    @Test
    public void opensSettingsPageAndReportsOnReturn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Activity> answered = new ArrayList<>();

        OverlayPermissionUtil.requestPermission(activity, (a, data) -> answered.add(a));

        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.getAction());
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
        // Nothing is answered while the settings page is open; the callback waits for the result.
        assertEquals(0, answered.size());

        // A cancelled result with no data still triggers the callback, so the answer does not
        // depend on the result code.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(1, answered.size());
        assertSame(activity, answered.get(0));
    }

    @Test
    public void withoutLiveActivityAnswersAtOnce() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // finish() makes the activity no longer live, which sends the request down the
        // immediate-answer path.
        activity.finish();
        List<Activity> answered = new ArrayList<>();

        OverlayPermissionUtil.requestPermission(activity, (a, data) -> answered.add(a));
        OverlayPermissionUtil.requestPermission(null, (a, data) -> answered.add(a));

        assertNull(shadowOf(activity).getNextStartedActivity());
        // One answer each for the finished activity and for null, and no activity was started.
        assertEquals(2, answered.size());
    }
}

/*
 * Drives MapRouterNavUtils.startNavigation while a setting window is pending. Settings stored
 * under "d7" name a navigator package, and the call starts nothing until a local broadcast arrives
 * with the SettingWindowSelectedBroadcastReceiver action and isValid true. Once the main looper
 * runs, the test expects a VIEW intent with a geo URI for that package, and the callback told
 * true. A second identical broadcast must start nothing, so the receiver acts only once.
 */
package com.didichuxing.map.maprouter.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.SettingDataCenter;
import com.didi.map.setting.sdk.business.data.MapSettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A navigation that waits for the setting window starts, once, with the navigator it chose. */
@RunWith(RobolectricTestRunner.class)
public class SettingWindowReceiverTest {
    @Test
    public void theChosenNavigatorIsStartedOnceTheSettingWindowAnswers() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fourth argument, "d7", is the same key that putSettingData uses below to store the
        // chosen navigator.
        MapSettingManager.getInstance(activity).init("tok", 1, "13800000000", "d7", 101, "1");
        MapSettingData chosen = new MapSettingData();
        chosen.naviType = "com.example.navigator";
        SettingDataCenter.getInstance().putSettingData("d7", chosen);
        List<Boolean> started = new ArrayList<>();

        MapRouterNavUtils.startNavigation(activity, "", new LatLng(39.9, 116.4), "Central Station",
                started::add, true, false);
        // Nothing has started yet, because the navigation waits for the window's answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent answer = new Intent("android.intent.action.SettingWindowSelectedBroadcastReceiver")
                .putExtra("isValid", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(answer);
        // The local broadcast is delivered through the main looper, so the looper must be idled
        // before the intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("com.example.navigator", nav.getPackage());
        // Coordinates are written with six decimals, and the label is percent-encoded, so its
        // space becomes %20.
        assertEquals("geo:39.900000,116.400000?q=39.900000,116.400000(Central%20Station)", nav.getDataString());
        assertEquals(1, started.size());
        assertEquals(true, started.get(0));

        // The receiver has already acted, so resending the answer must start no second navigation.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

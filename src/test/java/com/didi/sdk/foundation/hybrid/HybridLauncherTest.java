/*
 * Checks both ways into the web container. HybridLauncher.open starts FusionWebActivity from the
 * application context with the URL, and HybridHelper.create gives a HybridFragment that loads its
 * URL once it is added. Both assertions read the last URL loaded by the shadowed WebView.
 */
package com.didi.sdk.foundation.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HybridLauncherTest {

    @Test
    public void openStartsTheWebScreenOnTheUrlAndItLoadsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        HybridLauncher.open(app, "https://h5.example/banner?id=3");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FusionWebActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from an Application context rather than an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the started intent must carry it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The started intent itself is used to build the screen, so the screen loads whatever URL
        // the launcher put in it.
        FusionWebActivity screen = Robolectric.buildActivity(FusionWebActivity.class, started).setup().get();
        assertEquals("https://h5.example/banner?id=3", shadowOf(screen.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void createdFragmentLoadsItsUrlWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridFragment fragment = HybridHelper.create("https://h5.example/reg?step=1");
        // commitNow creates the fragment's view synchronously, so the URL has been loaded by the
        // time the assertion reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("https://h5.example/reg?step=1", shadowOf(fragment.getHybridView()).getLastLoadedUrl());
    }
}

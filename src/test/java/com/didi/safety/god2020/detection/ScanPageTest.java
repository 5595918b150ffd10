/*
 * Shows the scan page in a bare FragmentActivity under two screen shapes and checks how it places
 * the camera preview and runs its countdown. setUp sets the shared GodManager config offsets
 * before the page is shown, then idles 250 ms of main-looper time so posted layout work runs.
 * tearDown restores the offsets because the config lives on a singleton that other tests share.
 */
package com.didi.safety.god2020.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.manager.GodManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {

    private FragmentActivity activity;
    private ScanPage page;

    @Before
    public void setUp() {
        GodManager.getInstance().getConfig().offsetX = 0.1;
        GodManager.getInstance().getConfig().offsetY = -0.05;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        page = new ScanPage(activity);
        page.show(container);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    }

    @After
    public void tearDown() {
        GodManager.getInstance().getConfig().offsetX = 0;
        GodManager.getInstance().getConfig().offsetY = 0;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void onATallScreenThePreviewMovesByItsOffsetsAndTheScanCountsDown() {
        View preview = page.previewContainer;
        // At 360 by 780 dp the screen counts as tall, and the offsets scale with the preview's own
        // size: translationX is 0.1 of its width, within half a pixel.
        assertEquals(0.1f * preview.getWidth(), preview.getTranslationX(), 0.5f);
        assertEquals(-0.05f * preview.getHeight(), preview.getTranslationY(), 0.5f);
        // A tall screen gets no warning toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        page.startRecognize();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.scanLayout.getVisibility());
        // Advancing 3.5 s of looper time lets the countdown run out.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("the countdown ends at zero", "0s", page.timerView.getText().toString());
    }

    @Test
    @Config(qualifiers = "w600dp-h680dp")
    public void aNearSquareScreenIsWarnedAboutFoldingAndKeepsThePreviewInPlace() {
        // At 600 by 680 dp the screen is near square, so the page shows its folding warning and
        // applies no offsets.
        assertEquals("如果您使用折叠屏手机，拍摄过程中请勿翻折屏幕", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, page.previewContainer.getTranslationX(), 0f);
        assertEquals(0f, page.previewContainer.getTranslationY(), 0f);
    }
}

/*
 * Lays out a SliderBottom at 1000×200 in a bare Activity, counts its setViewListener calls and
 * drags its track with ServingTestSupport.slide. A drag to 300 tells nothing. Two drags to 990
 * tell once. After idling the looper for 1000 ms, another drag to 990 tells again.
 */
package com.peltelin.driver.order_serving.serving.view;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The serving page's bottom slider tells a full slide once, and again only after it is reset. */
@RunWith(RobolectricTestRunner.class)
public class SliderBottomTest {
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aFullSlideIsToldOnceUntilTheSliderIsReset() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        SliderBottom slider = new SliderBottom(controller.get());
        controller.get().setContentView(slider);
        // Measured and laid out by hand so that the track has a real width before the touch events
        // arrive.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 200);
        int[] told = new int[1];
        slider.setViewListener(() -> told[0]++);
        // The track that receives the touch events is the sliding button's parent.
        View track = (View) slider.slidingButton.getParent();

        slide(track, 300f);
        assertEquals(0, told[0]);

        slide(track, 990f);
        // The repeated full slide leaves the count at 1.
        slide(track, 990f);
        assertEquals(1, told[0]);

        // Idling for 1000 ms gives the slider time to reset, which is what allows the next slide
        // to be told again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        slide(track, 990f);
        assertEquals(2, told[0]);
    }
}

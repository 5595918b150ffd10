/*
 * Shows FailedFragment in a fresh FragmentActivity and checks its screen. The title and message
 * texts are checked, and the HTML tags in the message do not appear in the displayed text. The
 * tests also check button styling from the theme colours and that each button reaches its own
 * listener method. Finally, the root view must consume Back and let other keys pass on.
 */
package com.didichuxing.security.ocr.doorgod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FailedFragmentTest {

    private View show(FailedFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, and the idle that follows runs anything
        // posted, so getView is not null on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void failureScreenShowsTheReasonAndHandsEachChoiceToItsListener() {
        GuideResponseResult.ViewColor colors = new GuideResponseResult.ViewColor();
        colors.themeColor = "#FFE500";
        colors.gradientStartColor = "#FF7A45";
        colors.gradientEndColor = "#FF4D4F";
        FailedFragment fragment = FailedFragment.newInstance("Not recognised", "Keep the <b>whole card</b> in the frame", colors);
        final List<String> choices = new ArrayList<>();
        fragment.listener = new FailedFragment.Listener() {
            @Override
            public void onRecaptuer() {
                choices.add("recapture");
            }

            @Override
            public void onIknown() {
                choices.add("iknow");
            }
        };
        View root = show(fragment);

        assertEquals("Not recognised", ((TextView) root.findViewById(R.id.fail_title)).getText().toString());
        // The <b> tags are not shown, so the message is displayed as markup rather than literally.
        assertEquals("Keep the whole card in the frame", ((TextView) root.findViewById(R.id.fail_msg)).getText().toString());
        Button recapture = root.findViewById(R.id.recapture_btn);
        // A light theme colour gets dark text.
        assertEquals(Color.BLACK, recapture.getCurrentTextColor());
        // With gradient colours given, the iknow button's background is expected to be a
        // GradientDrawable.
        assertTrue(root.findViewById(R.id.iknow_btn).getBackground() instanceof GradientDrawable);

        recapture.performClick();
        root.findViewById(R.id.iknow_btn).performClick();
        // The listener methods are spelled onRecaptuer and onIknown as declared; each click
        // reaches only its own method, in click order.
        assertEquals("[recapture, iknow]", choices.toString());
    }

    @Test
    public void backIsBlockedOnTheFailureScreenAndOtherKeysPassOn() {
        // Colours may be null here, and the screen must still show.
        View root = show(FailedFragment.newInstance("t", "m", null));
        // dispatchKeyEvent returns true when the event is handled: Back is consumed and Volume Up
        // is not.
        assertTrue(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}

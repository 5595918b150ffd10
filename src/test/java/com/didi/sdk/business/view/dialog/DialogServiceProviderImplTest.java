/*
 * Shows a dialog through DialogServiceProviderImpl in a bare FragmentActivity and checks what it
 * renders and what btnClickCallback reports. The first showing is closed by the OK button, and a
 * second showing of the same info is closed by the close mark, both on the same callback list.
 * texts and find walk the view tree depth first: one collects every TextView's text, the other
 * returns the first TextView with a given text.
 */
package com.didi.sdk.business.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogServiceProviderImplTest {

    /** A dialog shows its message and buttons; a tap closes it and reports the button; closing by the mark counts as cancel. */
    @Test
    public void dialogReportsTapsAndClose() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage("Go offline?")
                .setCancelable(true)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText("Cancel").build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setText("OK").build())
                .build();
        // Each report is stored as index:type:text, so a tap on OK, the second button with type 1,
        // is stored as "1:1:OK".
        info.btnClickCallback = (index, type, text) -> taps.add(index + ":" + type + ":" + text);
        DialogServiceProviderImpl service = new DialogServiceProviderImpl();

        // showDialog goes through a fragment transaction; idling the looper lets the dialog attach
        // and create its view before isAdded and getView are read.
        DialogFragment dialog = service.showDialog(activity, info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        assertTrue(texts(dialog.getView()).contains("Go offline?"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the fast-click guard, whose last tap may come from an earlier test's clock
        find(dialog.getView(), "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1:1:OK]", taps.toString());
        // No fragment is left under the kf_dialog tag, so the tap also dismissed the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("kf_dialog"));

        DialogFragment second = service.showDialog(activity, info);
        shadowOf(Looper.getMainLooper()).idle();
        // Two more seconds of looper time put the second tap past the fast-click guard measured
        // from the OK tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The close mark is a TextView holding that single character. Closing by it reports index
        // -1, type 2, the Cancel button's type, and a null text.
        find(second.getView(), "\u2715").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1:1:OK, -1:2:null]", taps.toString());
    }

    /**
     * Walks in pre-order, parent before children; a TextView's own children are never visited, and
     * Buttons count because they are TextViews.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first match in pre-order, or null when none matches, in which case the caller's
     * performClick throws NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

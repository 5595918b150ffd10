/*
 * Tests DFPermissionActivity's request flow for the camera permission. DFPermissionActivity.start
 * queues the screen with a callback, and open builds the activity from that intent; setup makes it
 * request the permission. The tests then feed grant or denial straight into
 * onRequestPermissionsResult. A denial shows a dialog whose Cancel and Settings buttons are found
 * by their text and clicked. The recorded callback order and whether the screen finishes are
 * checked.
 */
package com.didichuxing.dfbasesdk.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DFPermissionActivityTest {

    /**
     * Callback names in order of arrival, compared as one string.
     */
    private final List<String> calls = new ArrayList<>();

    private DFPermissionActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // Overrides only attach, granted and denied; the adapter supplies the other callbacks.
        DFPermissionActivity.start(app, Manifest.permission.CAMERA, new PermissionCallback.PermissionCallbackAdapter() {
            @Override
            public void onAttach(Context context) {
                calls.add("attach");
            }

            @Override
            public void onPermissionGranted(String permission, int[] grantResults) {
                calls.add("granted " + permission);
            }

            @Override
            public void onPermissionDenied(String permission, int[] grantResults) {
                calls.add("denied " + permission);
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        DFPermissionActivity activity = Robolectric.buildActivity(DFPermissionActivity.class, intent).setup().get();
        // Setting up the screen must have requested CAMERA as its first permission.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        return activity;
    }

    /**
     * Depth-first search for a Button whose text equals the given text exactly; returns null when
     * none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Button refuse(DFPermissionActivity activity, String buttonText) {
        // Feeds a denial straight into the result handler with request code 1001.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal dialog only appears after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        Button button = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttonText);
        assertNotNull(button);
        return button;
    }

    @Test
    public void grantIsReportedOnceAndTheScreenCloses() {
        DFPermissionActivity activity = open();
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[attach, granted android.permission.CAMERA]", calls.toString());
        // The static callback is cleared after the grant, so it does not outlive the screen.
        assertNull(DFPermissionActivity.callback);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalAsksAndCancelReportsTheDenial() {
        DFPermissionActivity activity = open();
        refuse(activity, "Cancel").performClick();
        assertEquals("[attach, denied android.permission.CAMERA]", calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalSettingsButtonOpensTheAppSettings() {
        DFPermissionActivity activity = open();
        refuse(activity, "Settings").performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        // Opening settings also reports the denial, and the screen finishes.
        assertEquals("the permission is still refused", "[attach, denied android.permission.CAMERA]", calls.toString());
        assertTrue(activity.isFinishing());
    }
}

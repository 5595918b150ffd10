/*
 * Drives the photo-picking helpers inside a Robolectric activity. Each test subscribes to a pick
 * and polls until the pick intent is launched for a result. It then answers that intent as the
 * picker would and polls the main looper until the subscription has emitted. The PNG fixture lets
 * the first test check the decoded bounds of the written file. The second test checks that a
 * cancelled multi-pick only completes.
 */
package com.didi.ph.foundation.impl.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUtilTest {

    /**
     * Builds an in-memory PNG of one solid colour at the given size; PNG ignores the quality
     * argument and keeps exact dimensions, so the decoded bounds later match width and height.
     */
    private static byte[] photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Polls for up to five seconds until the activity has launched an intent for a result; on
     * timeout it returns null, so the caller's first dereference fails instead of an assertion.
     */
    private static ShadowActivity.IntentForResult waitForPickScreen(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            // Idling runs any posted work that starts the pick, and the sleep gives other threads
            // time to post it before the shadow is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        return started;
    }

    /**
     * Same five-second poll, but each pass also advances the main looper clock by 20 ms so delayed
     * posts run; on timeout it returns quietly and leaves the size assertion to fail.
     */
    private static void waitFor(List<?> results) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void pickedGalleryImageIsCopiedAndCompressedWithinItsSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Registers the fixture bytes under the content URI so the picked image can be opened
        // through the content resolver; the stream can be read only once.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo(640, 480)));
        List<File> results = new ArrayList<>();

        // Subscribing is what starts the pick, so it must come before the wait for the pick
        // screen.
        PhotoUtil.pickImage(activity, 20).subscribe(results::add);
        ShadowActivity.IntentForResult pick = waitForPickScreen(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the pick as a gallery would, with RESULT_OK and the chosen URI as the result
        // data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(results);

        assertEquals(1, results.size());
        File compressed = results.get(0);
        // The copy lands under a path containing images and keeps 640 by 480, so the compression
        // tested here changes encoding, not size.
        assertTrue(compressed.getPath().contains("images"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        size.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.FileInputStream(compressed)) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(640, size.outWidth);
        assertEquals(480, size.outHeight);
    }

    @Test
    public void cancelledPickAnswersNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> events = new ArrayList<>();
        // Values, errors and completion all land in one list, so the final check proves that only
        // completion arrived.
        PhotoUtil.pickImages(activity).subscribe(events::add, events::add, () -> events.add("done"));
        ShadowActivity.IntentForResult pick = waitForPickScreen(activity);
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // A cancelled result carries no data intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        waitFor(events);
        // No file and no error: the cancelled pick completes the stream empty.
        assertEquals(List.of("done"), events);
    }
}

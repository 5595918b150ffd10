/*
 * Robolectric tests for the bridge's ImageModule, run with native graphics so bitmaps are really
 * encoded and decoded. Each test builds a solid red PNG with image and sends it base64-encoded
 * through call, which injects the request and waits for the reply on the same callback id. The
 * test then decodes what comes back to check pixel sizes or the written file. The chooseImage test
 * also plays the gallery: the shadow content resolver serves an image for a URI, and that URI is
 * returned as the picker's activity result.
 */
package com.didi.sdk.foundation.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.didi.sdk.tools.utils.MainLooperWait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Native graphics mode lets Bitmap compress and decode produce real images whose widths and
 * heights the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageModuleTest {

    private ActivityController<FusionWebActivity> screen;
    private FusionWebView page;

    /**
     * Each test opens its own web screen, so replies and picker results from one test never reach
     * another.
     */
    @Before
    public void setUp() {
        screen = WebPageTestSupport.openUrl(RuntimeEnvironment.getApplication(), "https://h5.example/page");
        page = screen.get().getWebView();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /**
     * Sends args as the JSON text of one ImageModule call and blocks until the reply with the same
     * id arrives, returning its payload; ids must differ within a test.
     */
    private JSONObject call(String method, JSONObject args, int callbackId) throws Exception {
        WebPageTestSupport.call(page, "ImageModule", method, args.toString(), callbackId);
        return WebPageTestSupport.awaitReply(page, callbackId);
    }

    /**
     * Returns a solid red PNG of the given size as base64 without line breaks, so it fits in one
     * JSON string field.
     */
    private static String image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The page's image comes back scaled down to fit the asked box, keeping its shape; a small one keeps its size. */
    @Test
    public void resizeImageFitsTheBox() throws Exception {
        // A 400x200 image into a 100x100 box: the limiting scale is 100/400 = 0.25, so it comes
        // back 100x50 and keeps its 2:1 shape.
        JSONObject reply = call("resizeImage", new JSONObject().put("image", image(400, 200))
                .put("width", 100).put("height", 100), 3);
        byte[] bytes = Base64.decode(reply.getString("image"), Base64.DEFAULT);
        Bitmap resized = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());

        // A 40x20 image already fits 100x100, so it is not enlarged and stays 40 wide.
        reply = call("resizeImage", new JSONObject().put("image", image(40, 20))
                .put("width", 100).put("height", 100), 4);
        bytes = Base64.decode(reply.getString("image"), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    /** A saved image lands in a file; text that is no image is refused. */
    @Test
    public void saveImageWritesTheFileOrRefuses() throws Exception {
        // Result 0 means the image was saved, and path names a non-empty file.
        JSONObject reply = call("saveImage", new JSONObject().put("image", image(10, 10)), 5);
        assertEquals(0, reply.getInt("result"));
        assertTrue(new File(reply.getString("path")).length() > 0);

        // This string is not an image, so the call is expected to answer result 1 and write
        // nothing.
        reply = call("saveImage", new JSONObject().put("image", "bm90IGFuIGltYWdl"), 6);
        assertEquals(1, reply.getInt("result"));
    }

    /** The image the driver picks in the gallery reaches the page as base64 JPEG. */
    @Test
    public void chosenImageReachesThePage() throws Exception {
        Activity activity = screen.get();
        // The shadow content resolver serves an 8x6 PNG for this URI, which the picker result will
        // point at.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(
                Base64.decode(image(8, 6), Base64.DEFAULT)));

        WebPageTestSupport.call(page, "ImageModule", "chooseImage", "{}", 12);
        // chooseImage starts the picker after the call returns, so the test waits until an
        // activity start is queued.
        MainLooperWait.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the picker intent with RESULT_OK and the URI as data completes the choice; the
        // image should reach the page still 8 pixels wide.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        byte[] bytes = Base64.decode(WebPageTestSupport.awaitReply(page, 12).getString("image"), Base64.DEFAULT);
        Bitmap chosen = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(chosen);
        assertEquals(8, chosen.getWidth());
    }
}

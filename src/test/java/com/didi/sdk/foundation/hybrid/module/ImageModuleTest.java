package com.didi.sdk.foundation.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageModuleTest {

    private HybridView page;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridFragment fragment = HybridHelper.create("https://h5.example/page");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getHybridView();
    }

    private JSONObject call(String method, JSONObject args, int callbackId) throws Exception {
        page.new Bridge().invoke("ImageModule", method, args.toString(), callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("callback(" + callbackId + ", 0 ,"));
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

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
        JSONObject reply = call("resizeImage", new JSONObject().put("image", image(400, 200))
                .put("width", 100).put("height", 100), 3);
        byte[] bytes = Base64.decode(reply.getString("image"), Base64.DEFAULT);
        Bitmap resized = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());

        reply = call("resizeImage", new JSONObject().put("image", image(40, 20))
                .put("width", 100).put("height", 100), 4);
        bytes = Base64.decode(reply.getString("image"), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    /** A saved image lands in a file; text that is no image is refused. */
    @Test
    public void saveImageWritesTheFileOrRefuses() throws Exception {
        JSONObject reply = call("saveImage", new JSONObject().put("image", image(10, 10)), 5);
        assertEquals(0, reply.getInt("result"));
        assertTrue(new File(reply.getString("path")).length() > 0);

        reply = call("saveImage", new JSONObject().put("image", "bm90IGFuIGltYWdl"), 6);
        assertEquals(1, reply.getInt("result"));
    }
}

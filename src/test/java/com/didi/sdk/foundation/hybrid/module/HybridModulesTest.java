package com.didi.sdk.foundation.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HybridModulesTest {

    private FragmentActivity activity;
    private HybridView page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridFragment fragment = HybridHelper.create("https://h5.example/page");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getHybridView();
    }

    /** The page's script calls the bridge object, as DidiJSBridgeNative.invoke(...). */
    private void call(String module, String method, String args, int callbackId) {
        page.new Bridge().invoke(module, method, args, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void closePageFinishesTheScreenWithTheCallsDataAsResult() {
        call("PageModule", "closePage", "{\"order_id\":\"o7\"}", 1);

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(10001, result.getIntExtra("close_page_code", 0));
        assertEquals("{\"order_id\":\"o7\"}", result.getStringExtra("result_data"));
    }

    @Test
    public void confirmDialogAnswersThePageOnlyOnConfirm() {
        call("JavaScriptBridgeModule", "zc_confirm", "{\"title\":\"Sure?\",\"content\":\"Go on\"}", 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Go on", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(lastScript(), lastScript().contains("callback(5, 0 ,\"zc_confirm\",{}"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void subscribedEventReachesThePageUntilUnsubscribed() {
        call("EventModule", "registerEvent", "{\"event\":\"action_order_changed\"}", 9);
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcastSync(new Intent("action_order_changed").putExtra("oid", "o3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastScript(), lastScript().contains("callback(9, 0 ,{\"oid\":\"o3\"}"));

        call("EventModule", "unregisterEvent", "{\"event\":\"action_order_changed\"}", 10);
        String before = lastScript();
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcastSync(new Intent("action_order_changed").putExtra("oid", "o4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, lastScript());
    }

    /** The image the driver picks in the gallery reaches the page as base64 JPEG. */
    @Test
    public void chosenImageReachesThePage() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        call("ImageModule", "chooseImage", "{}", 12);
        ShadowActivity.IntentForResult pick = null;
        for (int i = 0; i < 250 && pick == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pick = shadowOf(activity).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertNotNull(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 250 && (lastScript() == null || !lastScript().contains("callback(12")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(lastScript(), lastScript().contains("callback(12, 0 ,{\"image\":\""));
        assertTrue(lastScript(), !lastScript().contains("\"image\":\"\""));
    }
}

package com.didi.sdk.foundation.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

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
}

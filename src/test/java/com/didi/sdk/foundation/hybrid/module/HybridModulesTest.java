/*
 * Robolectric tests that drive the app's hybrid bridge: call injects a request for one module
 * method into a web view under a callback id, and awaitScript or awaitReply wait for the
 * JavaScript callback with that id. The replies are read back from the script the app evaluates in
 * that view. Each test except the banner one uses the FusionWebActivity opened in setUp and
 * destroyed in tearDown. The banner test starts its own backend with BackendStandIn and launches
 * the home screen through AppHost. Replies are matched by id, so every call within a test uses a
 * different callback id.
 */
package com.didi.sdk.foundation.hybrid.module;

import static com.didi.sdk.foundation.hybrid.WebPageTestSupport.awaitReply;
import static com.didi.sdk.foundation.hybrid.WebPageTestSupport.awaitScript;
import static com.didi.sdk.foundation.hybrid.WebPageTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onekeyshare.ninetysixqfuyp.WeChatShareTest;
import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.didi.unifylogin.api.LoginActionServiceImpl;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** The app's pages reach its bridge modules from their script, and each module answers the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridModulesTest {

    /**
     * The activity controller opened for each test; tearDown takes it through pause, stop and
     * destroy so no activity outlives its test.
     */
    private ActivityController<FusionWebActivity> screen;
    /**
     * The screen's web view, which receives bridge requests and whose evaluated script holds the
     * replies.
     */
    private FusionWebView page;

    @Before
    public void setUp() {
        // A fresh screen per test keeps callbacks and registered events of one test from leaking
        // into the next.
        screen = WebPageTestSupport.openUrl(RuntimeEnvironment.getApplication(), "https://h5.example/page");
        page = screen.get().getWebView();
    }

    @After
    public void tearDown() {
        // The lifecycle calls run in Android's order; skipping destroy would leave this activity
        // alive while later tests run.
        screen.pause().stop().destroy();
    }

    /** The home's pop-up banner shows a web page whose script reaches the app's modules; an unknown method is refused. */
    @Test
    public void popUpBannerPageReachesTheAppsModules() throws Exception {
        // The backend serves the banner list; it is stopped in finally so a failed assertion does
        // not leave it running.
        BackendStandIn server = BackendStandIn.start();
        try {
            // Two banners in order, a web banner that the test drives and then a picture banner;
            // after the web page closes itself, the picture banner is the one page left, which the
            // adapter count of 1 checks.
            Map<String, Object> offered = new LinkedHashMap<>();
            offered.put("id", "b-web");
            offered.put("type", "h5");
            offered.put("displayH5Url", server.url() + "/page.html");
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("id", "b-pic");
            picture.put("type", "posterImage");
            picture.put("pic_url", server.url() + "/none.png");
            server.state.driver.put("popup_banners", List.of(offered, picture));
            FragmentActivity home = (FragmentActivity) AppHost.launch();
            // The popup fragment appears only after launch settles, so the test waits on the main
            // looper for its tag before reading its view.
            MainLooperWait.await(() -> home.getSupportFragmentManager().findFragmentByTag("PopupFragment") != null);
            View banner = ((DialogFragment) home.getSupportFragmentManager()
                    .findFragmentByTag("PopupFragment")).requireView();
            FusionWebView popup = banner.findViewById(R.id.popup_web_view);

            // zc_confirm on callback 5 should show a native dialog whose message is the content
            // field; the reply comes only after the positive button is clicked.
            call(popup, "JavaScriptBridgeModule", "zc_confirm", "{\"title\":\"Sure?\",\"content\":\"Go on\"}", 5);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Go on", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work the click posted, so the callback script is evaluated before
            // awaitScript reads it.
            shadowOf(Looper.getMainLooper()).idle();
            // A confirmed dialog is expected to answer status 0, the method name and an empty
            // object.
            assertTrue(awaitScript(popup, 5).contains("callback(5, 0 ,\"zc_confirm\",{}"));
            assertFalse(dialog.isShowing());

            // zc_cancel is not a bridge method; the whole error script is compared, spacing
            // included, with -1 and a message naming module and method.
            call(popup, "JavaScriptBridgeModule", "zc_cancel", "{}", 6);
            assertEquals("javascript:DidiJSBridge.callback(6, 0 ,-1,\"no bridge method JavaScriptBridgeModule.zc_cancel\");",
                    awaitScript(popup, 6));
            // the page's own close closes its banner only: the picture banner stays, over the home screen
            ViewPager pages = banner.findViewById(R.id.popup_pager);
            // closePage from inside the banner removes only its own pager page; unlike closePage
            // on a FusionWebActivity, it must not finish the host activity.
            call(popup, "PageModule", "closePage", "{\"done\":1}", 7);
            MainLooperWait.await(() -> pages.getAdapter().getCount() == 1);
            assertFalse(home.isFinishing());
            assertTrue(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PopupFragment")).getDialog().isShowing());
            // Closing the remaining banner by its close icon removes the popup fragment entirely,
            // again without finishing home.
            pages.findViewById(R.id.iv_close).performClick();
            MainLooperWait.await(() -> home.getSupportFragmentManager().findFragmentByTag("PopupFragment") == null);
            assertFalse(home.isFinishing());
            // The launched app is closed inside try, before the finally block stops the backend.
            AppHost.close();
        } finally {
            server.stop();
        }
    }

    @Test
    public void closePageFinishesTheScreenWithTheCallsDataAsResult() {
        // On the full-screen web activity, closePage finishes the screen and returns the call's
        // JSON text unchanged as result_data; the test expects close_page_code 10001, and 0 would
        // mean the extra was missing.
        call(page, "PageModule", "closePage", "{\"order_id\":\"o7\"}", 1);

        assertTrue(screen.get().isFinishing());
        Intent result = shadowOf(screen.get()).getResultIntent();
        assertEquals(10001, result.getIntExtra("close_page_code", 0));
        assertEquals("{\"order_id\":\"o7\"}", result.getStringExtra("result_data"));
    }

    @Test
    public void subscribedEventReachesThePageUntilUnsubscribed() {
        // registerEvent ties the event name to callback 9; a later broadcast with that action is
        // expected on the same id with its extras as JSON, so oid o3 becomes {"oid":"o3"}.
        call(page, "EventModule", "registerEvent", "{\"event\":\"action_order_changed\"}", 9);
        // sendBroadcastSync delivers on the calling thread, so no looper idle is needed before
        // awaiting the script.
        LocalBroadcastManager.getInstance(screen.get())
                .sendBroadcastSync(new Intent("action_order_changed").putExtra("oid", "o3"));
        assertTrue(awaitScript(page, 9).contains("callback(9, 0 ,{\"oid\":\"o3\"}"));

        call(page, "EventModule", "unregisterEvent", "{\"event\":\"action_order_changed\"}", 10);
        // The last evaluated script is captured after unregistering, so an unchanged value below
        // shows that the o4 broadcast produced no callback.
        String before = shadowOf(page).getLastEvaluatedJavascript();
        LocalBroadcastManager.getInstance(screen.get())
                .sendBroadcastSync(new Intent("action_order_changed").putExtra("oid", "o4"));
        // Idling first gives any posted delivery its chance to run; without it the equality would
        // pass even if a callback were still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript());
    }

    /** A page that listens to the chat connection hears it drop when the driver signs out and come back on sign-in. */
    @Test
    public void chatConnectionStateReachesThePage() throws Exception {
        // The page registers onIMStatusChanged on callback 20 and asks IMModule to listen on 21;
        // status changes are expected on the event id, 20.
        call(page, "EventModule", "registerEvent", "{\"event\":\"onIMStatusChanged\"}", 20);
        call(page, "IMModule", "listenIMStatus", "{}", 21);

        // Signing out is expected to report status 0; signing back in reports status 1, awaited on
        // the last script because it arrives later.
        new LoginActionServiceImpl().loginOut(screen.get());
        assertEquals(0, awaitReply(page, 20).getInt("status"));
        new LoginActionServiceImpl().go2Login(screen.get());
        MainLooperWait.await(() -> shadowOf(page).getLastEvaluatedJavascript().contains("{\"status\":1}"));
    }

    /** The page's payment goes to the pay app of its channel; only the app's own "paid" answers paid. */
    @Test
    public void payAnswersWhatThePayAppSaid() throws Exception {
        // Channel 128 goes to the pay task; with no result set, the first pay is expected to
        // answer code -1.
        String alipay = "{\"channel\":128,\"payString\":\"order=o9&amount=1200\"}";
        call(page, "PayModule", "pay", alipay, 30);
        assertEquals(-1, awaitReply(page, 30).getInt("code"));

        // setNextResult fixes what the next pay task returns; with this string the reply is
        // expected to be code 0, where the unset result gave -1.
        PayTask.setNextResult("resultStatus={9000};memo={};result={paid}");
        call(page, "PayModule", "pay", alipay, 31);
        assertEquals(0, awaitReply(page, 31).getInt("code"));

        // An unknown channel, 999, also answers -1, and refund, not a bridge method, gets the
        // generic error script.
        call(page, "PayModule", "pay", "{\"channel\":999,\"payString\":\"order=o9\"}", 32);
        assertEquals(-1, awaitReply(page, 32).getInt("code"));
        call(page, "PayModule", "refund", "{}", 33);
        assertEquals("javascript:DidiJSBridge.callback(33, 0 ,-1,\"no bridge method PayModule.refund\");",
                awaitScript(page, 33));
    }

    /** A share reaches WeChat and the page hears whether it was sent; without WeChat, or to an unknown platform, it was not. */
    @Test
    public void shareAnswersWhetherItWasShared() throws Exception {
        // Before WeChat is installed, both the WeChat share and the share to an unknown platform
        // answer result "1".
        String text = "{\"platform\":\"Wechat\",\"content\":\"Drive with us\"}";
        call(page, "EntranceModule", "share", text, 40);
        assertEquals("1", awaitReply(page, 40).getString("result"));
        call(page, "EntranceModule", "share", "{\"platform\":\"Mail\",\"content\":\"Drive with us\"}", 41);
        assertEquals("1", awaitReply(page, 41).getString("result"));

        // Once WeChat is installed the share starts an activity whose extras rebuild the request;
        // the page gets no reply until WeChat's answer arrives.
        WeChatShareTest.installWeChat();
        call(page, "EntranceModule", "share", text, 42);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals("Drive with us", req.message.description);
        // The answer reuses the request's transaction and carries ERR_OK, after which the page is
        // expected to get result "0".
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        // Creating WXEntryActivity with the answer's intent delivers the answer; its controller is
        // destroyed once the reply is checked.
        ActivityController<WXEntryActivity> answer = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatShareTest.answerFromWeChat(resp)).create();
        assertEquals("0", awaitReply(page, 42).getString("result"));
        answer.destroy();
    }
}

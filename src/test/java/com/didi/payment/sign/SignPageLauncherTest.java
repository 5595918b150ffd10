/*
 * Tests SignPageLauncher.openSignPage, which starts FinPayWebActivity with FinPayWebParams
 * describing the sign page. Each test catches the started intent, builds and sets up the activity
 * from it, and checks the page URL, its query parameters and the ticket. Page results are sent
 * through the JavaScript object registered on the activity's WebView as "FinPayBridge", and the
 * launcher's callback records each one as "code:msg:extInfo". The cases cover the bridge,
 * navigation away, recreation, back press and an unknown page type.
 */
package com.didi.payment.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.web.FinPayWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignPageLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * extInfo is printed with toString, so JSON {"cardId":"c1"} shows as {cardId=c1}: the callback
     * gets it as a parsed object, not as raw text.
     */
    private final SignPageLauncher.SignResultCallback callback =
            (code, msg, extInfo) -> results.add(code + ":" + msg + ":" + extInfo);

    private ActivityController<FinPayWebActivity> open(int pageType) {
        SignPageLauncher.SignParams params = new SignPageLauncher.SignParams(pageType, "token-1");
        params.channelId = "6019602029272969";
        SignPageLauncher.openSignPage(app, params, callback);
        // openSignPage only asks to start the activity; the intent it queued is taken here and
        // used to create, start and resume the page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FinPayWebActivity.class, intent).setup();
    }

    @Test
    public void theSignPageOpensWithTheTokenAndItsResultReachesTheCaller() {
        ActivityController<FinPayWebActivity> page = open(1);
        // The page parameters travel as a serializable extra under "didipay_extra_key_model".
        FinPayWebParams web = (FinPayWebParams) page.get().getIntent().getSerializableExtra("didipay_extra_key_model");
        Uri url = Uri.parse(web.url);
        assertEquals("/sign", url.getPath());
        assertEquals("0", url.getQueryParameter("bindCardScene"));
        assertEquals("pigApp", url.getQueryParameter("utmSource"));
        assertEquals("6019602029272969", url.getQueryParameter("channelId"));
        assertEquals("token-1", web.ticket);

        // the page's script reports the card signed
        bridge(page).onResult(2, "signed", "{\"cardId\":\"c1\"}");
        // The result reaches the caller once, and the page finishes with RESULT_DONE.
        assertEquals("[2:signed:{cardId=c1}]", results.toString());
        assertTrue(page.get().isFinishing());
        assertEquals(FinPayWebActivity.RESULT_DONE, shadowOf(page.get()).getResultCode());
    }

    /** A site the page went on to cannot report a result, and a turn of the phone reports none. */
    @Test
    public void onlyThePagesOwnSiteReportsItsResultAcrossATurn() {
        ActivityController<FinPayWebActivity> page = open(1);
        // After the WebView moves to another site, a bridge call is ignored: nothing is reported
        // and the page stays open.
        webView(page).loadUrl("https://elsewhere.example/pay");
        bridge(page).onResult(2, "signed", "{}");
        assertEquals("[]", results.toString());
        assertFalse(page.get().isFinishing());

        // Recreating the activity reports nothing by itself; the bridge looked up afterwards
        // belongs to the new page, whose call is delivered.
        page.recreate();
        assertEquals("[]", results.toString());
        bridge(page).onResult(2, "signed", "{}");
        assertEquals("[2:signed:{}]", results.toString());
    }

    @Test
    public void backOnThePageIsACancelAndAPageTypeWithoutAPageFailsAtOnce() {
        ActivityController<FinPayWebActivity> page = open(2);
        assertEquals("/bindcard", Uri.parse(((FinPayWebParams) page.get().getIntent()
                .getSerializableExtra("didipay_extra_key_model")).url).getPath());
        // Back and then destroy report -2 with null message and extra, and the result code is
        // RESULT_CANCELED.
        page.get().onBackPressed();
        page.destroy();
        assertEquals("[-2:null:null]", results.toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page.get()).getResultCode());

        results.clear();
        // Page type 9 has no page, so the callback gets -1 "unknown page" at once and no activity
        // is started.
        SignPageLauncher.openSignPage(app, new SignPageLauncher.SignParams(9, "token-1"), callback);
        assertEquals("[-1:unknown page:null]", results.toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static WebView webView(ActivityController<FinPayWebActivity> page) {
        // Takes the WebView to be the first child of the activity's content view.
        return (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static FinPayWebActivity.Bridge bridge(ActivityController<FinPayWebActivity> page) {
        // Returns the object registered on the WebView under "FinPayBridge", so tests can call it
        // as the page's script would.
        return (FinPayWebActivity.Bridge) shadowOf(webView(page)).getJavascriptInterface("FinPayBridge");
    }
}

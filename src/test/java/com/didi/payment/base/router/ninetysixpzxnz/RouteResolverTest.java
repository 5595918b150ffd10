/*
 * Checks how RouteResolver picks a RouteHandler for a route string, and how that handler's
 * activity result reaches a RouteCallback. An https URL starts PayFusionWebActivity for result,
 * with a WebModel carrying the URL. The page's closePage bridge call finishes it, and feeding its
 * result back to the host yields a successful callback. Any other string is started as an intent
 * action limited to this app's package. A cancelled result from it yields a failed callback with
 * an empty map.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.didi.sdk.foundation.hybrid.ninetysixgzeaa.ViewFinder;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.payment.base.view.webview.WebModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteResolverTest {
    /**
     * A host FragmentActivity set up once per test instance. route starts activities for result
     * from it, and tearDown takes it through pause, stop and destroy.
     */
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final List<String> results = new ArrayList<>();
    /**
     * Flattens each callback into "success result", for example "false {}" for a cancel, so
     * results compare as strings.
     */
    private final RouteCallback callback = (success, result) -> results.add(success + " " + result);

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    @Test
    public void aWebRouteOpensTheWalletWebPageAndItsResultReachesTheCaller() {
        String url = "https://wallet.example/coupons?order=1";
        RouteHandler handler = new RouteResolver().resolve(url);
        handler.route(host.get(), url, null, callback);
        // Robolectric does not run the started activity. The intent is read back here, and the
        // page is built from it by hand below.
        Intent started = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(PayFusionWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, ((WebModel) started.getSerializableExtra("WEB_MODEL")).url);

        // the page hands its result back through its bridge, and its screen's result reaches the caller
        ActivityController<PayFusionWebActivity> page = Robolectric.buildActivity(PayFusionWebActivity.class, started).setup();
        // ViewFinder searches the page's decor view for its HybridView, and closePage is then
        // called on it with a JSON payload, as the page's script would.
        WebPageTestSupport.call(new ViewFinder(page.get().getWindow().getDecorView()).findViewByClass(HybridView.class),
                "PageModule", "closePage", "{\"coupon_id\":\"c1\"}", 1);
        assertTrue(page.get().isFinishing());
        // receiveResult delivers the page's result code and intent to the host as onActivityResult
        // would, and this is what makes the handler call back.
        shadowOf(host.get()).receiveResult(started, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        // The result map's string form must carry the JSON under result_data and close_page_code
        // 10001. The whole entry is the assertion message, so a mismatch shows it.
        assertTrue(results.get(0), results.get(0).startsWith("true {")
                && results.get(0).contains("result_data={\"coupon_id\":\"c1\"}") && results.get(0).contains("close_page_code=10001"));
        page.destroy();
    }

    @Test
    public void anyOtherRouteIsAnActionOfThisAppAndACancelIsAFailure() {
        // A string that is not a URL resolves to ActionRouteHandler.
        RouteHandler handler = new RouteResolver().resolve("wallet.action.BIND_CARD");
        assertTrue(handler instanceof ActionRouteHandler);
        handler.route(host.get(), "wallet.action.BIND_CARD", null, callback);
        Intent started = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals("wallet.action.BIND_CARD", started.getAction());
        // The intent's package is the host's own, so only an activity of this app can take the
        // action.
        assertEquals(host.get().getPackageName(), started.getPackage());

        shadowOf(host.get()).receiveResult(started, Activity.RESULT_CANCELED, null);
        // A cancel with no data gives success false and an empty result map.
        assertEquals("[false {}]", results.toString());
    }
}

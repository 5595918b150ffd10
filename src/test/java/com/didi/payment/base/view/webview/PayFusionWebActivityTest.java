/*
 * Checks PayFusionWebActivity's load-error path. The WebModel's URL loads at setup. A
 * WebViewClient error shows errorView and loads about:blank under it. A click on errorView hides
 * it and loads the URL again. webView and errorView are read as fields, so the test sits in the
 * activity's own package.
 */
package com.didi.payment.base.view.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayFusionWebActivityTest {
    /**
     * Stays null until a test builds the page, hence the null check in tearDown.
     */
    private ActivityController<PayFusionWebActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aPageThatFailsIsBlankedUnderTheErrorViewAndRetryLoadsItAgain() {
        WebModel model = new WebModel();
        model.url = "https://wallet.example/bill";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFusionWebActivity.class)
                .putExtra(PayBaseWebActivity.EXTRA_WEB_MODEL, model);
        page = Robolectric.buildActivity(PayFusionWebActivity.class, intent).setup();
        PayFusionWebActivity activity = page.get();
        assertEquals(model.url, shadowOf(activity.webView).getLastLoadedUrl());

        // Calls the client's error callback directly with the page's own URL, as if loading that
        // URL had failed.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", model.url);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());

        // The click is the retry. The visibility and the last loaded URL show both the hide and
        // the reload.
        activity.errorView.performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(model.url, shadowOf(activity.webView).getLastLoadedUrl());
    }
}

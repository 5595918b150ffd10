package com.didi.payment.base.view.webview;

/** The web page a wallet route opens (WebRouteHandler): the loading web page. */
public class PayFusionWebActivity extends PayGlobalLoadingWebActivity {
}

package com.fennevex.pay.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A FinPay web page (sign, bind card, forgotten password, agreements). The page tells its end
 * through the script object FinPayBridge.onResult(code, message, extJson), heard only from the
 * opened page's own host; back ends it as Cancel. The result goes to the callback added when the
 * page was opened, and to the opener as RESULT_DONE when it succeeded.
 */
public class FinPayWebActivity extends Activity {
    public static final String EXTRA_MODEL = "didipay_extra_key_model";
    /** The activity result of a page that ended in success. */
    public static final int RESULT_DONE = 131074;

    WebView webView;
    private boolean reported;
    private String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinPayWebParams params = (FinPayWebParams) getIntent().getSerializableExtra(EXTRA_MODEL);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "FinPayBridge");
        setContentView(webView);
        if (params == null || TextUtils.isEmpty(params.url)) {
            end(FinPaySDKCode.Fail, "no page", null);
            return;
        }
        host = Uri.parse(params.url).getHost();
        Map<String, String> headers = TextUtils.isEmpty(params.ticket)
                ? Collections.<String, String>emptyMap() : Collections.singletonMap("ticket", params.ticket);
        webView.loadUrl(params.url, headers);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            end(FinPaySDKCode.Cancel, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        if (!reported && !isChangingConfigurations()) {
            reported = true;
            FinPayPageSDK.takeCallBack().onSdkResult(FinPaySDKCode.Cancel, null, null);
        }
        webView.destroy();
        super.onDestroy();
    }

    void end(FinPaySDKCode code, String message, Map<String, String> ext) {
        if (reported) {
            return;
        }
        reported = true;
        setResult(code == FinPaySDKCode.Success ? RESULT_DONE : RESULT_CANCELED);
        FinPayPageSDK.takeCallBack().onSdkResult(code, message, ext);
        finish();
    }

    /** What the page's script calls. */
    public final class Bridge {
        @JavascriptInterface
        public void onResult(final int code, final String message, final String extJson) {
            runOnUiThread(() -> {
                if (TextUtils.equals(host, Uri.parse(String.valueOf(webView.getUrl())).getHost())) {
                    end(FinPaySDKCode.of(code), message, parse(extJson));
                }
            });
        }
    }

    static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // a page that sends no JSON sends no extra values
        }
        return map;
    }
}

/*
 * Builds its whole layout in code: a vertical column of the title bar, a hidden retry button, and
 * a HybridView that takes the remaining height. onCreate reads the WebModel extra and quits at
 * once without a URL. loadPage, reloadPage and the PageClient error path switch between the page
 * and the retry view. Subclasses set pageLoadListener before super.onCreate, because PageClient
 * forwards page start, finish and error to it. Back first walks the web history, then closes the
 * page as cancelled.
 */
package com.didi.payment.base.view.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.payment.base.R;
import com.didi.sdk.foundation.hybrid.view.HybridView;

/**
 * A wallet web page: a title bar (back, the page's title, reload) over the page of the "WEB_MODEL"
 * extra. A page that fails to load is replaced by a blank one under an error view with retry. The
 * page's closePage call hands its result to the caller; leaving it otherwise cancels.
 */
public class PayBaseWebActivity extends Activity {
    /**
     * Key of the Serializable WebModel extra that onCreate reads.
     */
    public static final String EXTRA_WEB_MODEL = "WEB_MODEL";

    /** Hears the page's loading. */
    public interface PageLoadListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    /** The bar over the page: back, the title, reload. */
    public static class TitleBar extends LinearLayout {
        final Button back;
        final TextView title;
        final Button reload;

        TitleBar(Context context) {
            super(context);
            back = new Button(context);
            back.setText(R.string.pay_base_web_back);
            title = new TextView(context);
            reload = new Button(context);
            reload.setText(R.string.pay_base_web_reload);
            addView(back);
            // Zero width with weight 1 lets the title fill the space between the two buttons.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(reload);
        }

        public void setTitleName(String name) {
            title.setText(name);
        }
    }

    protected WebModel webModel;
    protected FusionWebView webView;
    protected View errorView;
    protected TitleBar titleBar;
    protected PageLoadListener pageLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webModel = (WebModel) getIntent().getSerializableExtra(EXTRA_WEB_MODEL);
        // A missing model or an empty url finishes the page before any view exists, so webView and
        // titleBar stay null; onBackPressed, onDestroy and subclasses check for this.
        if (webModel == null || TextUtils.isEmpty(webModel.url)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.back.setOnClickListener(new BackClickListener(this));
        titleBar.reload.setOnClickListener(new ReloadClickListener(this));
        root.addView(titleBar);
        Button retry = new Button(this);
        retry.setText(R.string.pay_base_web_retry);
        retry.setOnClickListener(new RetryClickListener(this));
        // The retry button itself serves as the error view and stays hidden until a load fails.
        errorView = retry;
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        webView = new HybridView(this);
        // Both clients are set before the first load, so that load's title and page events are
        // caught.
        webView.setWebChromeClient(new TitleWebClient(this, webView));
        webView.setWebViewClient(new PageClient());
        // Height 0 with weight 1 gives the web view all the height left below the bar and the
        // retry button.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        loadPage(false);
    }

    /** Loads the page of the extra; a retry first hides the error view. */
    void loadPage(boolean retry) {
        // On a retry the error view is hidden first, so the page shows again as it loads.
        if (retry) {
            errorView.setVisibility(View.GONE);
        }
        webView.loadUrl(webModel.url);
    }

    void reloadPage() {
        // While the error view shows, the web view holds the blank page, and reload would only
        // reload that page; the model's url is therefore loaded again.
        if (errorView.getVisibility() == View.VISIBLE) {
            loadPage(true);
            return;
        }
        webView.reload();
    }

    void finishPage() {
        // Every exit through here reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first; the page closes only when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishPage();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null when onCreate finished early.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Forwards each page event to pageLoadListener when one is set; errors also switch the view to
     * the retry state.
     */
    private class PageClient extends HybridView.SchemeClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pageLoadListener != null) {
                pageLoadListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageLoadListener != null) {
                pageLoadListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On error the retry view appears and the failed page is replaced by about:blank.
            // Loading that page fires its own start and finish events, which also reach the
            // listener.
            errorView.setVisibility(View.VISIBLE);
            view.loadUrl("about:blank");
            if (pageLoadListener != null) {
                // The listener hears the error after the view has already switched to retry.
                pageLoadListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}

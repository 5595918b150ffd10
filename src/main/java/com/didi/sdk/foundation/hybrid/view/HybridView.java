/*
 * WebView subclass that the app's pages run in. Construction initialises the hybrid layer through
 * HybridHelper and installs SchemeClient. Modules reach the screen through getActivity, close it
 * through closePageWithResult and take the back key through setOnBackPressedListener.
 * onIMStatusChanged sends the local broadcast that EventModule's receivers for that event name
 * pick up.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.garmetro.finance.hebe.HebeSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web page view: the hybrid container's web view with its bridge to the exported modules;
 * the links its pages open go to the scheme interceptors first.
 */
public class HybridView extends FusionWebView {

    /** Told of the back key while a page has asked to handle it itself. */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    /**
     * Null by default, which leaves the back key to the WebView's own handling.
     */
    private OnBackPressedListener onBackPressedListener;
    /**
     * Set when the page lives in part of a screen; it takes precedence over finishing the
     * Activity.
     */
    private Runnable closeAction;

    public HybridView(Context context) {
        super(context);
        // Both constructors do the same set-up, in the same order.
        HybridHelper.initHybrid();
        setWebViewClient(new SchemeClient());
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HybridHelper.initHybrid();
        setWebViewClient(new SchemeClient());
    }

    /** The screen the page is shown on, null when it is not on one. */
    public Activity getActivity() {
        Context context = getContext();
        // Walks the wrapper chain, because the view's Context may wrap an Activity; the Activity
        // check comes first since an Activity is itself a ContextWrapper, and an application
        // Context ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Closes the page: a page shown in a part of a screen runs that part's close action, a page that
     * is its own screen closes it with the result; the Hebe flow that opened the page takes its JSON.
     */
    public void closePageWithResult(Intent data) {
        Activity activity = getActivity();
        // With a close action the data is ignored; with neither a close action nor a screen,
        // nothing happens.
        if (closeAction != null) {
            closeAction.run();
        } else if (activity != null) {
            // The result is expected as JSON text under "result_data"; missing or unparseable text
            // gives null params.
            String json = data.getStringExtra("result_data");
            JSONObject params = null;
            try {
                params = json == null ? null : new JSONObject(json);
            } catch (JSONException ignored) {
                // written from the page's JSONObject
            }
            // onClosePage is called first, with the intent that launched the screen, and only then
            // is the result set and the screen finished.
            HebeSdk.getInstance().onClosePage(activity.getIntent(), params);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /** What closes the part of a screen that shows the page, in place of closing the screen. */
    public void setCloseAction(Runnable closeAction) {
        this.closeAction = closeAction;
    }

    /** Hands the back key to the listener from now on; null gives it back to the screen. */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so super never sees it while a listener is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Tells the pages that subscribed to the event "onIMStatusChanged" the chat connection's state. */
    public void onIMStatusChanged(int status) {
        // The action is the event name, and "status" becomes the key the page receives, for
        // example {"status": 1}.
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent("onIMStatusChanged").putExtra("status", status));
    }

    /** Loads a link itself unless a scheme interceptor opened it. */
    public static class SchemeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true stops the WebView from loading the link; false lets it load as usual.
            return HybridHelper.interceptScheme(view.getContext(), url);
        }
    }
}

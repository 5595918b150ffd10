package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.HybridHelper;

/**
 * The app's web page view: the hybrid container's web view with its bridge to the exported modules.
 */
public class HybridView extends FusionWebView {

    /** Told of the back key while a page has asked to handle it itself. */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    private OnBackPressedListener onBackPressedListener;

    public HybridView(Context context) {
        super(context);
        HybridHelper.initHybrid();
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HybridHelper.initHybrid();
    }

    /** The screen the page is shown on, null when it is not on one. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Closes the page's screen with the result. */
    public void closePageWithResult(Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /** Hands the back key to the listener from now on; null gives it back to the screen. */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Tells the pages that subscribed to the event "onIMStatusChanged" the chat connection's state. */
    public void onIMStatusChanged(int status) {
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent("onIMStatusChanged").putExtra("status", status));
    }
}

package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.onehybrid.container.FusionWebView;

/**
 * The app's web page view: the hybrid container's web view with its bridge to the exported modules.
 */
public class HybridView extends FusionWebView {

    /** Told of the back key while a page has asked to handle it itself. */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public HybridView(Context context) {
        super(context);
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Inflates its layout into itself. setState toggles between the spinner and the tick, and setText
 * replaces the line beneath it; the two calls work independently, so callers set both whenever the
 * state changes.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/**
 * The pay views' wait state: a spinner while loading, a tick once done, with a line of text.
 */
public class UniversalLoadingStateView extends LinearLayout {

    public enum State {
        LOADING_STATE,
        SUCCESS_STATE
    }

    private final View progressView;
    private final View successView;
    private final TextView textView;

    public UniversalLoadingStateView(Context context) {
        this(context, null);
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this view as root attaches the layout's views to it, so findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.universal_loading_state_view, this);
        progressView = findViewById(R.id.universal_loading_progress);
        successView = findViewById(R.id.universal_loading_success);
        textView = findViewById(R.id.universal_loading_text);
    }

    public void setState(State state) {
        // Exactly one of the two views is visible after each call: any state other than loading,
        // null included, shows the tick.
        boolean loading = state == State.LOADING_STATE;
        progressView.setVisibility(loading ? VISIBLE : GONE);
        successView.setVisibility(loading ? GONE : VISIBLE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}

/*
 * A vertical, centred column built in code: a spinner, a message and one action button. The byte
 * state and the shown text are its only state. showState switches all three views in one call, and
 * getState and getMessage read back what it last set.
 */
package com.garmetro.finance.hebe.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmetro.finance.hebe.R;

/**
 * One state of the pay screen: 16 paying, 17 success, 18 failure with retry, 19 network error with
 * retry, 20 failure with close. A state with a listener shows its button.
 */
public class HebeStateView extends LinearLayout {
    public static final byte STATE_PAYING = 16;
    public static final byte STATE_SUCCESS = 17;
    public static final byte STATE_FAIL_RETRY = 18;
    public static final byte STATE_NET_ERROR = 19;
    public static final byte STATE_FAIL = 20;

    private final ProgressBar progress;
    private final TextView message;
    private final Button action;
    /**
     * Zero until the first showState call, which matches none of the state constants.
     */
    private byte state;

    public HebeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        action = new Button(context);
        addView(progress);
        addView(message);
        addView(action);
        // Until showState runs, only the empty message is laid out.
        progress.setVisibility(GONE);
        action.setVisibility(GONE);
    }

    public void showState(byte state, String msg, final StateClickListener listener) {
        this.state = state;
        progress.setVisibility(state == STATE_PAYING ? VISIBLE : GONE);
        String text = msg;
        // Success always shows the fixed success string and ignores msg.
        if (state == STATE_SUCCESS) {
            text = getResources().getString(R.string.hebe_pay_success);
        } else if (state == STATE_NET_ERROR && (msg == null || msg.isEmpty())) {
            text = getResources().getString(R.string.hebe_net_error);
        }
        message.setText(text);
        // Without a listener the button is hidden and its old click listener cleared, so a retry
        // left over from an earlier state cannot fire.
        if (listener == null) {
            action.setVisibility(GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(VISIBLE);
            // Only STATE_FAIL labels the button close. Every other state given a listener, even
            // success, shows retry.
            action.setText(state == STATE_FAIL ? R.string.hebe_close : R.string.hebe_retry);
            // Each call replaces the previous click listener, so only the latest state's listener
            // runs.
            action.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    public byte getState() {
        return state;
    }

    /**
     * Returns the text actually shown, such as the fallback string rather than an empty msg.
     */
    public String getMessage() {
        return message.getText().toString();
    }

    public interface StateClickListener {
        void onClick(View v);
    }
}

/*
 * A vertical button built in code from a title, an optional message line and a spinner, with two
 * color schemes. setState picks orange with white text for 1 and light gray with dark gray text
 * for any other value. setMsg shows the message line only when it has text. startLoading swaps the
 * title for the spinner and stopLoading swaps it back; isLoading reads the spinner's visibility as
 * the loading flag.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button of the grab page: a title, a small message under it (the countdown) and a spinner shown
 * while its action waits for the server. State 1 is the primary button, 0 the secondary one.
 */
public class BroadOrderButton extends LinearLayout {

    private final TextView titleView;
    private final TextView msgView;
    private final ProgressBar progressBar;

    public BroadOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        msgView = new TextView(context);
        msgView.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(titleView);
        addView(msgView);
        addView(progressBar);
        // Every new button starts in the gray, secondary look until a caller sets 1.
        setState(0);
    }

    public void setState(int state) {
        boolean primary = state == 1;
        setBackgroundColor(primary ? Color.rgb(0xFF, 0x7A, 0x00) : Color.rgb(0xE0, 0xE0, 0xE0));
        titleView.setTextColor(primary ? Color.WHITE : Color.DKGRAY);
        msgView.setTextColor(primary ? Color.WHITE : Color.DKGRAY);
    }

    public void setText(int resId) {
        titleView.setText(resId);
    }


    public void setMsg(CharSequence msg) {
        msgView.setText(msg);
        // Null and empty text both hide the line, so clearing the message leaves no blank gap
        // under the title.
        msgView.setVisibility(msg == null || msg.length() == 0 ? GONE : VISIBLE);
    }

    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
        // Only the title is hidden; the message line keeps whatever visibility it had while
        // loading.
        titleView.setVisibility(GONE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }
}

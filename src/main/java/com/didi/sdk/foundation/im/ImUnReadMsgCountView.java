/*
 * Keeps a chat-message count for one session on a badge, by listening to the IM engine's
 * read-aloud broadcast while the view is attached to a window. setSessionId() binds the session
 * and resets the count when the session changes. Each broadcast raises the count unless that
 * session's chat is the one on screen, and then refreshUnread() redraws the badge. Registration
 * follows attach and detach, so messages are counted only while the view is on screen.
 */
package com.didi.sdk.foundation.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.event.IMEventDispatcher;

/**
 * The unread count on an order card's chat button: the chat messages heard while the view is shown
 * and its session's chat is not open. refreshUnread() shows the count (hidden at 0) and clears it
 * once the session's chat has been opened.
 */
public class ImUnReadMsgCountView extends AppCompatTextView {

    private String sessionId;
    private int unread;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not inspected, so every message broadcast counts toward the bound
            // session unless its chat is shown; with no session bound, nothing is counted.
            if (sessionId != null && !sessionId.equals(IMEngine.getInstance(getContext()).getShownChat())) {
                unread++;
            }
            refreshUnread();
        }
    };

    public ImUnReadMsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setSessionId(String sessionId) {
        // This comparison handles null, so the count resets only when the session really changes;
        // binding the same id again keeps the count.
        if (sessionId == null ? this.sessionId != null : !sessionId.equals(this.sessionId)) {
            this.sessionId = sessionId;
            unread = 0;
        }
        refreshUnread();
    }

    public void refreshUnread() {
        if (sessionId == null || sessionId.equals(IMEngine.getInstance(getContext()).getShownChat())) {
            unread = 0;
        }
        // Example: 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
        setText(unread > 99 ? "99+" : String.valueOf(unread));
        setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(receiver, new IntentFilter(IMEventDispatcher.RECEIVE_MESSAGE_TO_TTS_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}

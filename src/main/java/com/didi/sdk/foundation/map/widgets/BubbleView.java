/*
 * Text view for a map bubble that reports to the map router's event listener. The first
 * updateBubble after creation or release fires onBubbleShow. release fires onBubbleHide only if a
 * show was reported. The shown flag keeps the two calls paired. release also drops the listener
 * and the click handler.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.MapRouterBase;

/**
 * A bubble over the map: its text, whose "{...}" parts are highlighted, and a tap that shows what
 * the bubble links to. The map page puts it on the map when it first has text and takes it off on
 * release.
 */
public class BubbleView extends TextView {

    /** Told when the bubble is tapped. */
    public interface OnBubbleClickListener {
        void show();
    }

    private MapRouterBase.EventListener eventListener;
    private boolean shown;

    public BubbleView(Context context) {
        super(context);
    }

    public void setEventListener(MapRouterBase.EventListener listener) {
        this.eventListener = listener;
    }

    public void setClickListener(final OnBubbleClickListener listener) {
        // A null listener clears the click handler instead of wrapping null.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.show();
            }
        });
    }

    /** Shows the text; shine (a flash of the bubble) is not drawn by this view. */
    public void updateBubble(String text, boolean shine) {
        // The text first passes through getHighlightTxt with the theme's format and is then parsed
        // as HTML.
        setText(Html.fromHtml(TextUtil.getHighlightTxt(text, ThemeProvider.getInstance().getLateFormat())));
        // Without an event listener nothing is reported and shown stays false. The show is then
        // reported on a later update, once a listener is set.
        if (!shown && eventListener != null) {
            shown = true;
            eventListener.onBubbleShow(this);
        }
    }

    public void release() {
        if (shown && eventListener != null) {
            eventListener.onBubbleHide(this);
        }
        shown = false;
        eventListener = null;
        setOnClickListener(null);
    }
}

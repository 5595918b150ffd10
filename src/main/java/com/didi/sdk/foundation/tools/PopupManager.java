/*
 * Process-wide registry of shown PopupWindows. Callers add each window they show, and one dismiss
 * call closes all of them.
 */
package com.didi.sdk.foundation.tools;

import android.widget.PopupWindow;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The pop-ups showing over the app's pages, so that a page change (an order going to serving)
 * closes them all at once.
 */
public final class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    /**
     * Backed by weak keys, so a window that nothing else references drops out without being held
     * here.
     */
    private final Set<PopupWindow> showing = Collections.newSetFromMap(new WeakHashMap<>());

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(PopupWindow window) {
        showing.add(window);
    }

    /** Closes every pop-up still showing. */
    public synchronized void dismiss() {
        // Iterates over a copy, so a dismiss listener that adds a window cannot break the loop.
        for (PopupWindow window : showing.toArray(new PopupWindow[0])) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
        showing.clear();
    }
}

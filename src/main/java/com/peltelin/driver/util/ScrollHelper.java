/*
 * Writes one info line through the shared ApiLogger instance, with the refused order status
 * appended as a plain number.
 */
package com.peltelin.driver.util;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Scrolls the home list, which the home page attaches here, back to its top.
 */
public final class ScrollHelper {
    private static final ScrollHelper INSTANCE = new ScrollHelper();
    /**
     * Starts empty, so scrollToTop before any attach does nothing; a later attach replaces the
     * earlier list, and the weak reference does not keep a list alive.
     */
    private WeakReference<RecyclerView> list = new WeakReference<>(null);

    public static ScrollHelper getInstance() {
        return INSTANCE;
    }

    public void attach(RecyclerView recyclerView) {
        list = new WeakReference<>(recyclerView);
    }

    public void scrollToTop() {
        RecyclerView recyclerView = list.get();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}

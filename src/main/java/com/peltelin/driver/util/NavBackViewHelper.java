/*
 * A static slot for a single ViewProvider. setViewProvider replaces it, and getViewProvider
 * returns null until it has been set, so readers must check.
 */
package com.peltelin.driver.util;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the app's "back" view of a navigation page: the layout of each view type and the text in
 * it, which the app hands over at its start.
 */
public final class NavBackViewHelper {
    private static ViewProvider viewProvider;

    private NavBackViewHelper() {
    }

    public static void setViewProvider(ViewProvider provider) {
        viewProvider = provider;
    }

    public static ViewProvider getViewProvider() {
        return viewProvider;
    }

    /** The layout of a view type (-1 for none) and the text view inside it. */
    public interface ViewProvider {
        int getLayoutId(int type);

        /**
         * Given a view inflated from getLayoutId's layout for the same type, finds the TextView
         * that shows the text.
         */
        TextView findTextView(int type, View view);
    }
}

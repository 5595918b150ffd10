/*
 * Stateless: one static call sets the button's visibility, enabled state, alpha and click listener
 * together, then the unread view's visibility.
 */
package com.didi.sdk.business.view.contact;

import android.view.View;

import com.didi.sdk.business.api.IMServiceProvider;

/**
 * Shows an order card's chat button as the order's contact control says: type 3 hides the button
 * and its unread count, type 2 shows it greyed and not clickable, any other (or none) shows it
 * working. The callback runs once the button is set.
 */
public final class ContactBtnHelper {

    static final int TYPE_DISABLED = 2;
    static final int TYPE_HIDDEN = 3;

    private ContactBtnHelper() {
    }

    public static void bindContactButton(View button, View unreadView, View.OnClickListener listener,
                                         IMServiceProvider.ContactBtnControlInfo info, Runnable onBound) {
        // Missing control info maps to 0, the normal working case.
        int type = info == null ? 0 : info.type;
        button.setVisibility(type == TYPE_HIDDEN ? View.GONE : View.VISIBLE);
        // For any other type the unread view keeps the visibility it already had.
        unreadView.setVisibility(type == TYPE_HIDDEN || type == TYPE_DISABLED ? View.GONE : unreadView.getVisibility());
        button.setEnabled(type != TYPE_DISABLED);
        // For example, type 2 gives alpha 0.4, and every other type gives full alpha.
        button.setAlpha(type == TYPE_DISABLED ? 0.4f : 1f);
        // A disabled button also loses its listener, so a click cannot reach it.
        button.setOnClickListener(type == TYPE_DISABLED ? null : listener);
        if (onBound != null) {
            onBound.run();
        }
    }
}

/*
 * Turns server tip text into styled text for a TextView.
 */
package com.didi.safety.onesdk.util;

import android.text.Html;
import android.text.TextUtils;

/**
 * Tips sent by the server carry simple HTML marks (bold, colour); they are shown styled.
 */
public class RichTextUtils {

    public static CharSequence format(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty input gives "", so callers can pass the result to setText without a
            // null check.
            return "";
        }
        // This two-argument fromHtml exists from API level 24 onward.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}

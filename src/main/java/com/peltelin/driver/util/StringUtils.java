/*
 * Thin wrappers over the SDK's TextUtil, Android's TextUtils and Context, which add a null-context
 * guard and a default highlight colour for server texts.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.tools.utils.TextUtil;

/**
 * The app's string helpers: emptiness and equality checks, resource strings, and the "{...}"
 * highlight markup of server texts.
 */
public final class StringUtils {
    /** Colour of the "{...}" parts of a server text shown in bold. */
    private static final String HIGHLIGHT_COLOR = "#FF7F41";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtil.isEmpty(text);
    }

    public static boolean isEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    /** A resource string, formatted with the arguments when there are any. */
    public static String getString(Context context, int resId, Object... args) {
        // A missing context gives an empty string instead of an exception, so callers can show the
        // result directly.
        if (context == null) {
            return "";
        }
        // A null or empty argument array uses the plain getString, so resources without format
        // arguments are read unformatted.
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    /** The message with its "{...}" parts in the given colour. */
    public static CharSequence formatMessage(String message, String color) {
        return TextUtil.getHtmlFormat(message, color);
    }

    /** The text with its "{...}" parts highlighted, in bold when asked. */
    public static CharSequence formatText(String text, boolean bold) {
        return TextUtil.getHtmlFormat(text, HIGHLIGHT_COLOR, bold);
    }
}

/*
 * Turns the server's plain strings into styled text for the pay views. The brace form copies every
 * character except the marking braces into a new builder and spans each braced run. The two
 * shorter overloads fill in the default colour and size 0. The number form styles digits within a
 * fractional slice of an unchanged text.
 */
package com.kf.universal.pay.onecar.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * Formats the server's texts, in which the parts to stand out are written between braces, e.g.
 * "pay {12.5} yuan": the braces are dropped and their parts coloured (and sized).
 */
public final class HighlightUtil {

    /** The colour of highlighted parts when the caller names none. */
    private static final int DEFAULT_COLOR = Color.parseColor("#FC9153");

    private HighlightUtil() {
    }

    public static SpannableStringBuilder highLight(String text) {
        return highlight(text, DEFAULT_COLOR);
    }

    public static SpannableStringBuilder highlight(String text, int color) {
        return highlightWithTextSize(text, 0, color);
    }

    /**
     * @param textSizeDp the size of the highlighted parts in dp; 0 keeps the view's size
     */
    public static SpannableStringBuilder highlightWithTextSize(String text, int textSizeDp, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        // start is the builder offset where an open run began, or -1 while none is open, so a '{'
        // inside an open run, or a '}' with none open, is kept as plain text.
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' && start < 0) {
                start = builder.length();
            } else if (c == '}' && start >= 0) {
                // Example: "pay {12.5} yuan" builds "pay 12.5 yuan" with start 4 and end 8, so the
                // spans cover "12.5"; a '{' that is never closed leaves its run unstyled.
                int end = builder.length();
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (textSizeDp > 0) {
                    // The true flag makes AbsoluteSizeSpan read the size as dp.
                    builder.setSpan(new AbsoluteSizeSpan(textSizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = -1;
            } else {
                builder.append(c);
            }
        }
        return builder;
    }

    /**
     * Sizes the numbers of the text's part between the fractions from and to of its length:
     * integer digits in intSizeDp, digits after the point in decimalSizeDp, coloured when a colour
     * is given.
     */
    public static SpannableStringBuilder highlightWithNumber(String text, float from, float to,
                                                             int intSizeDp, int decimalSizeDp, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // The bounds truncate toward zero: an 8-character text with from 0.5 and to 1 is scanned
        // from index 4 to 7, and from at or above to styles nothing.
        int start = (int) (builder.length() * from);
        int end = (int) (builder.length() * to);
        boolean decimals = false;
        for (int i = start; i < end; i++) {
            char c = builder.charAt(i);
            // The point itself takes the decimal size, and any other non-digit ends the decimals,
            // so "12.50 and 3" sizes 1, 2 and 3 as integers and ".50" as decimals.
            if (c == '.') {
                decimals = true;
            } else if (!Character.isDigit(c)) {
                decimals = false;
                continue;
            }
            builder.setSpan(new AbsoluteSizeSpan(decimals ? decimalSizeDp : intSizeDp, true), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(color)) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder strikethrough(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}

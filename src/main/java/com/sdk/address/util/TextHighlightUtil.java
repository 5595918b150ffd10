/*
 * Text helpers for address display: trims a trailing city suffix from a city name, and colors
 * every regex match inside a string with a foreground span.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sdk.address.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlightUtil {

    /**
     * Only the last single character is compared with the city resource string, and only names
     * longer than two characters are trimmed: a three-character name ending in the suffix becomes
     * two characters, a two-character one is kept. Empty or null input returns the empty string.
     */
    public static String stripCitySuffix(Context context, CharSequence cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            CharSequence suffix = cityName.subSequence(cityName.length() - 1, cityName.length());
            if (context.getResources().getString(R.string.poi_one_address_city).equals(suffix)
                    && cityName.length() > 2) {
                cityName = cityName.subSequence(0, cityName.length() - 1);
            }

            return cityName.toString();
        }

        return "";
    }


    /**
     * The pattern is a regular expression, not a literal, so characters such as brackets in search
     * text change the match or raise PatternSyntaxException. colorId goes straight into
     * ForegroundColorSpan, which takes a color value, not a resource id.
     */
    public static SpannableString highlight(int colorId, String text, String pattern) {
        SpannableString highlight = new SpannableString(text);
        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(highlight);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            highlight.setSpan(new ForegroundColorSpan(colorId), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return highlight;
    }

    /**
     * Patterns are applied one after another to the same text, so overlapping matches get stacked
     * spans; no patterns returns the text unstyled.
     */
    public static SpannableString highlightAll(int colorId, String text, String... patterns) {
        SpannableString res = new SpannableString(text);
        int patternLen = patterns.length;
        for (int i = 0; i < patternLen; ++i) {
            Pattern compile = Pattern.compile(patterns[i]);
            Matcher matcher = compile.matcher(res);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                res.setSpan(new ForegroundColorSpan(colorId), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return res;
    }

}

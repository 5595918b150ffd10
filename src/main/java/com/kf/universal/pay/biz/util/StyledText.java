/*
 * A SpannableString that can scale the size of its whole text relative to the view's text size.
 */
package com.kf.universal.pay.biz.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * A line of text whose size can be scaled against the view's own text size.
 */
public class StyledText extends SpannableString {

    public StyledText(CharSequence source) {
        super(source);
    }

    public void setSizeScale(float scale) {
        // The span always covers 0 to length(). A second call adds another RelativeSizeSpan, and
        // the spans multiply, so 1.5 then 2 draws at 3 times the size.
        setSpan(new RelativeSizeSpan(scale), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

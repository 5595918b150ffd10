/*
 * Writes text into a TextView only when there is some, and reports which case happened through
 * optional callbacks.
 */
package com.didi.sdk.foundation.tools;

import android.text.TextUtils;
import android.widget.TextView;

public final class UiKit {

    private UiKit() {
    }

    /** Shows the text and runs onShown; an empty text leaves the view as it is and runs onEmpty. */
    public static void setTextIfNotEmpty(TextView view, CharSequence text, Runnable onShown, Runnable onEmpty) {
        // Null counts as empty here, so a null text never reaches setText.
        if (TextUtils.isEmpty(text)) {
            if (onEmpty != null) {
                onEmpty.run();
            }
            return;
        }
        view.setText(text);
        if (onShown != null) {
            onShown.run();
        }
    }
}

/*
 * Stand-in for the tracking SDK's input-safety hook (the tracking SDK is not rebuilt): marks the
 * field as one whose text is never recorded.
 */
package com.didichuxing.omega.sdk.common.safe;

import android.widget.EditText;

public class SafetyEditTextSDK {
    public static void bindEditText(EditText editText) {
        if (editText != null) {
            editText.setSaveEnabled(false);
        }
    }
}

/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager, doing nothing
 * for a null view or when the service is unavailable.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * 开启软键盘
     */
    public static void showKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes through the view's window token, so it acts on the window v is attached
            // to.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

/*
 * Consumes back-key events on the failure page's root view so the back key does nothing there.
 */
package com.didichuxing.security.ocr.doorgod.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听返回键
 */
class BackKeyListener implements View.OnKeyListener {

    BackKeyListener(FailedFragment fragment) {
        this.fragment = fragment;
    }

    final FailedFragment fragment;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // True for every back-key event, down and up alike, marking it handled; other keys pass
        // on.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

/*
 * Swallows the back key on the view it is attached to, so back presses do nothing there; other
 * keys pass on.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.view.KeyEvent;
import android.view.View;

/**
 * Description: com.didichuxing.security.carface.view<br>
 */

class BackKeyListener implements View.OnKeyListener {
    final CaptureRequireFragment owner;

    BackKeyListener(CaptureRequireFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // True for both down and up events, since the action is not checked.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

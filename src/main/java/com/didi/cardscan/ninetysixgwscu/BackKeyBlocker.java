/*
 * Dialog key listener that consumes the back key's down and up events, so a dialog using it stays
 * open when back is pressed.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener {
    BackKeyBlocker() {}
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Held-key repeats and every other key return false and pass on to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0;
    }
}

/*
 * Relays keypad presses on the password view to its keyboard handler and logs each one: digit keys
 * pass their text, and the back key calls onBack.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.util.LogUtils;
import com.fennevex.pay.pay.view.keyboard.FinPayKeyboardView;

class PasswordKeyboardListener  implements FinPayKeyboardView.OnKeyClickListener {

    final FinPayPasswordView view;

    PasswordKeyboardListener(FinPayPasswordView view) {
        this.view = view;
    }

    @Override
    public void onKeyClick(String mNumText) {
        LogUtils.log("mKeyboardView  onclick");
        view.keyboardHandler.onKeyClick(mNumText);

    }

    @Override
    public void onBack() {
        LogUtils.log("mKeyboardView  onBack" );
        view.keyboardHandler.onBack();
    }

}

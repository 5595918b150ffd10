/*
 * Forwards each password string typed on the number keyboard to the view's presenter.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.view.keyboard.FinPayNumberboxLayout;

class PasswordInputListener implements FinPayNumberboxLayout.OnInputListener {
    final FinPayPasswordView view;

    PasswordInputListener(FinPayPasswordView finPayPasswordView) {
        this.view = finPayPasswordView;
    }

    @Override
    public void onInput(String content) {
        // Input that arrives while no presenter is attached is dropped rather than queued.
        if (view.presenter != null) {
            view.presenter.onPasswordInput(content);
        }
    }
}

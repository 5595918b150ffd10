/*
 * Runnable that requests a new encryption key from FinPayNetManager and hands the reply to an
 * EncKeyCallback bound to the same password page.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.net.FinPayNetManager;

class EncKeyRunnable implements Runnable {
    final BasePasswordPage page;

    EncKeyRunnable(BasePasswordPage basePasswordPage) {
        this.page = basePasswordPage;
    }

    @Override
    public void run() {
        FinPayNetManager.getInstance().requestEncKey(new EncKeyCallback(this));
    }
}

/*
 * Notifies the controller's query-end listener when one is set, then finishes the controller's
 * Activity; a null listener only skips the notification.
 */
package com.fennevex.pay.pay.presenter.page;

class FinishRunnable implements Runnable {
    final PasswordQueryHandler owner;

    FinishRunnable(PasswordQueryHandler passwordQueryP) {
        this.owner = passwordQueryP;
    }

    @Override
    public void run() {
        if (this.owner.controller.queryEndKey != null) {
            this.owner.controller.queryEndKey.onQueryEnd();
        }
        this.owner.controller.activity.finish();
    }
}

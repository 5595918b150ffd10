/*
 * Task that gives input focus to the identity screen's name field when run.
 */
package com.garmetro.finance.hebe.actualpay;

class RequestNameFocusRunnable implements Runnable {
    final IdentityVerifyFragment activity;

    RequestNameFocusRunnable(IdentityVerifyFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // nameEditText must already be bound when this runs.
        activity.nameEditText.requestFocus();
    }
}

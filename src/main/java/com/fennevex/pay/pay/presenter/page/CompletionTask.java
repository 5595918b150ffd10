/*
 * Runnable that, when run, posts the pay completion event with the value true through the shared
 * PayEventCenter; QueryResultCallback schedules it after a successful query.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.event.PayEventCenter;

class CompletionTask implements Runnable {
    final QueryResultCallback listener;

    CompletionTask(QueryResultCallback queryResultCallback) {
        this.listener = queryResultCallback;
    }

    @Override
    public void run() {
        PayEventCenter.getInstance().post("didipay_event_pay_completion", true);
    }
}

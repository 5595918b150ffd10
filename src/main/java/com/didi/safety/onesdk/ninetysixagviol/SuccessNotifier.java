/*
 * Runnable that sets the session owner's state to 2 and then calls onStarted if a callback is
 * registered.
 */
package com.didi.safety.onesdk.ninetysixagviol;

/**
 * 更新状态并回调开始
 */
class SuccessNotifier implements Runnable {

    final ResultCallback session;

    SuccessNotifier(ResultCallback session) {
        this.session = session;
    }

    @Override
    public void run() {
        // The state changes even when no callback is set.
        session.owner.state = 2;
        if (session.owner.callback != null) {
            session.owner.callback.onStarted();
        }
    }


}

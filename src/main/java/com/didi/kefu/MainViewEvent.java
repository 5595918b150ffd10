package com.didi.kefu;

import android.os.Handler;

/**
 * A support-chat message held back by a check: posted, it is checked off the calling thread and
 * reaches the handler (message code 2) only when the check passes.
 */
public class MainViewEvent {

    /** Decides, for a fresh one-off token, whether the message may go. */
    public interface Checker {
        boolean check(String token);
    }

    final Checker checker;
    final Handler handler;

    public MainViewEvent(Checker checker, Handler handler) {
        this.checker = checker;
        this.handler = handler;
    }

    public void post(Object payload) {
        new MessageTask(this, payload).start();
    }
}

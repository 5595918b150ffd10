/*
 * Runs on its own thread: once started, it asks the event's checker about a fresh random UUID
 * string, and only when that check passes and a handler is set does it send the payload on.
 */
package com.didi.kefu;

import android.os.Message;

import java.util.UUID;

class MessageTask extends Thread {
    final MainViewEvent event;
    final Object payload;

    MessageTask(MainViewEvent event, Object payload) {
        this.event = event;
        this.payload = payload;
    }

    @Override
    public void run() {
        super.run();
        if (event.checker != null) {
            final boolean willPass = event.checker.check(UUID.randomUUID().toString());
            if (willPass) {
                if (event.handler != null) {
                    // The message uses code 2 and carries the payload as obj; obtainMessage ties
                    // it to this handler before sendMessage queues it.
                    final Message message = event.handler.obtainMessage(2);
                    message.obj = payload;
                    event.handler.sendMessage(message);
                }
            }
        }
    }
}

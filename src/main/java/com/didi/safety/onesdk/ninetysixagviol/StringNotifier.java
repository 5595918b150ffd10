/*
 * Runnable that forwards a text message to the upload callback owner's error listener through
 * onMessage.
 */
package com.didi.safety.onesdk.ninetysixagviol;

/**
 * 回调string
 */
class StringNotifier implements Runnable {

    final UploadCallback owner;
    final String message;


    StringNotifier(UploadCallback owner,
                   String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // With no listener the message is dropped; unlike ErrorNotifier, no result is delivered
        // instead.
        if (owner.owner.errorListener != null) {
            owner.owner.errorListener.onMessage(message);
        }
    }
}

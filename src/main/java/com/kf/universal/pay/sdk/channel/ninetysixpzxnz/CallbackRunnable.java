/*
 * Delivers one AliPayResult to the channel's current callback; the null check drops the result if
 * removeCallback ran before this runnable executed.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

class CallbackRunnable implements Runnable {

    final AliPayChannel channel;
    final AliPayResult result;

    CallbackRunnable(AliPayChannel channel, AliPayResult result) {
        this.channel = channel;
        this.result = result;
    }

    @Override
    public void run() {
        if (channel.callback != null) {
            channel.callback.onResult(result);
        }
    }
}

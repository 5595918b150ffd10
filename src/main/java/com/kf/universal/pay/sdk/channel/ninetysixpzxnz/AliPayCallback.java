/*
 * Receives an AliPayResult that AliPayChannel posts to the main thread.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

public interface AliPayCallback {

    void onResult(AliPayResult result);

}

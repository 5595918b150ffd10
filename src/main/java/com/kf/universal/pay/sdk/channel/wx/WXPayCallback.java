/*
 * Receives the WXPayResult that WXPayEntryActivity builds from WeChat's response.
 */
package com.kf.universal.pay.sdk.channel.wx;

public interface WXPayCallback {

    void onResult(WXPayResult result);

}

/*
 * Reports whether a signing attempt succeeded and on which channel.
 */
package com.didi.payment.sign.sdk.open.listener

/**
 *一些回调接口
 */
public interface SignResultListener {
    fun onSignResult(isSuccess: Boolean, channelId: Int);
}

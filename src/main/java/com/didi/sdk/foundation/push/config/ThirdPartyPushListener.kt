package com.didi.sdk.foundation.push.config

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

/**
 * 第三方推送联动接口
 */
@ServiceProviderInterface
interface ThirdPartyPushListener {
    /***
     * 接收到推送消息的回调
     * @param msgJsonStr 消息(包含了pushID的Json字符串)
     * @return 是否已经处理了pushId
     */
    fun onReceived(msgJsonStr: String): Boolean

    /***
     * 点击了推送消息的回调
     * @param msgJsonStr 消息(包含了pushID的Json字符串)
     */
    fun onClick(msgJsonStr: String)
}

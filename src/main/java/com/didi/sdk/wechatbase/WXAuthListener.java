package com.didi.sdk.wechatbase;

/** Told of WeChat's answer to a sign-in (auth) request. */
public interface WXAuthListener extends WechatEntryHandler {
}

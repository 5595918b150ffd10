package com.kf.universal.open.callback;

/**
 * 验证结果回调
 */
public interface VerifyCallback {

    /**
     * 验证成功
     * @param channelId 渠道
     * @param authCode 认证码
     */
    void onVerifySuccess(int channelId, String authCode);

    /**
     * 验证失败，未返回结果时均为-1
     * @param channelId 渠道
     * @param errorCode 错误码
     */
    void onVerifyFailed(int channelId, int errorCode);
}

package com.kf.universal.open.callback;

/**
 * 预下单结果回调
 */
public interface PrepayCallback {

    /**
     * 预下单成功
     */
    void onSuccess();

    /**
     * 预下单失败
     */
    void onFailed();
}

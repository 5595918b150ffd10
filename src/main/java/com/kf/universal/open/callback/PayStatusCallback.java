package com.kf.universal.open.callback;

/**
 * 支付状态回调
 */
public interface PayStatusCallback {

    /**
     * Numbered 0 to 2 in reverse letter order; compare by value, not by name.
     */
    int PAY_STATUS_C = 0x00;

    int PAY_STATUS_B = 0x01;

    int PAY_STATUS_A = 0x02;

    /**
     * 当前的支付状态改变
     * @param isChanged 该支付状态是否改变
     */
    void onPayStatusChanged( boolean isChanged);

    /**
     * 支付结果
     * @param payStatus 支付状态
     */
    void onPayResult(int payStatus);

}

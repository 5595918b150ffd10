/*
 * Declares the Alipay channel contract: callback registration, paying with an order string,
 * opening sign and verify links, and checking whether the Alipay client is installed, with results
 * delivered through AliPayCallback.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

import android.app.Activity;
import android.content.Context;

public interface AliPayApi {

    /**
     * 设置事件回调
     */
    public void setCallback(AliPayCallback callback);

    /**
     * 移除事件回调
     */
    public void removeCallback();

    /**
     * 支付宝支付，注意,核心代码放在子线程中运行
     */
    public void pay(final Activity activity, final String payString);

    /**
     * 通过动态链接的方式进行免密签约
     */
    public void sign(Context context, String signUrl);

    /**
     * 通过动态链接的方式进行免密验证
     */
    public void verify(Context context, String verifyUrl);

    /**
     * 检查支付宝客户端是否安装
     */
    public boolean isAppInstalled();

}

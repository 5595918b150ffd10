package com.didi.payment.base.view;

import android.content.Context;

import com.didi.sdk.util.ToastHelper;

/**
 * description: Toast封装类
 */
public class PayToast {

    /**
     * 显示Toast
     *
     * @param context
     * @param id      消息id
     */
    public static void showToast(Context context, int id) {
        showToast(context, context.getString(id));
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param message 消息
     */
    public static void showToast(Context context, String message) {
        // Messages longer than 20 characters use the long duration, so a 21-character message
        // stays on screen longer. A null message throws here.
        if (message.length() > 20) {
            ToastHelper.showLongToast(context, message);
        } else {
            ToastHelper.showToast(context, message);
        }
    }

    /**
     * 居中Toast
     *
     * @param context 上下文
     * @param id      消息id
     */
    public static void showCenterToast(Context context, int id) {
        showCenterToast(context, context.getString(id));
    }

    /**
     * 居中Toast
     *
     * @param context 上下文
     * @param message 消息
     */
    public static void showCenterToast(Context context, String message) {
        // Same 20-character threshold as showToast, applied to the centered variants.
        if (message.length() > 20) {
            ToastHelper.showCenterLongToast(context, message);
        } else {
            ToastHelper.showCenterToast(context, message);
        }
    }

}

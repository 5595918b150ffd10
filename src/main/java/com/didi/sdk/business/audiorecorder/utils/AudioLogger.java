/*
 * Joins its string parts into one info line under a fixed tag, and logs throwables at warn level.
 * The order checks treat a null order as not serving.
 */
package com.didi.sdk.business.audiorecorder.utils;

import android.util.Log;

import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

/**
 * 录音模块日志与订单判断工具
 */
public final class AudioLogger {
    private static final String TAG = "AudioRecorder";

    private AudioLogger() {
    }

    public static void log(String... msgs) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, and a null part is appended as "null": log("a",
        // null) gives "anull".
        for (String msg : msgs) {
            sb.append(msg);
        }
        Log.i(TAG, sb.toString());
    }

    public static void log(String msg, Throwable tr) {
        Log.w(TAG, msg, tr);
    }

    /**
     * 订单处于服务中：有订单，且未结束、未取消
     */
    public static boolean isServingOrder(OrderServingStatus order) {
        return order != null && !order.isOrderFinished() && !order.isCancelled();
    }

    /**
     * 该订单允许录音：服务中 (the order detail's availability is not asked, as the record module's
     * order-status start does not ask it either)
     */
    public static boolean isRecordEnabled(OrderServingStatus order) {
        return isServingOrder(order);
    }
}

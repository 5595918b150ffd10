package com.peltelin.driver.msg.msgbox.util;

import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

/**
 * 消息盒子导航工具类
 * 处理消息盒子页面的启动导航
 */
public final class MsgBoxNavigator {

    private MsgBoxNavigator() {
        // Utility class
    }

    /** Tab 的默认索引 */
    public static final int TAB_DEFAULT = 0;
    /** Tab 重置索引 */
    public static final int TAB_RESET = 10000;

    private static final String INDEX_KEY = "idx";
    private static final String TAB_KEY = "tab";

    /**
     * 启动消息盒子并指定索引
     *
     * @param context 上下文
     * @param msgIndex 消息索引
     */
    public static void startWithIndex(Context context, String msgIndex) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            return;
        }
        startInternal(context, msgIndex, TAB_DEFAULT);
    }

    /**
     * 启动消息盒子并重置到特定 Tab
     *
     * @param context 上下文
     * @param msgIndex 消息索引
     */
    public static void startWithReset(Context context, String msgIndex) {
        if (context == null) {
            return;
        }
        startInternal(context, msgIndex, TAB_RESET);
    }

    /**
     * Unlike MsgBoxActivity.start, this adds no NEW_TASK flag, so a non-Activity context may fail
     * to launch the activity.
     */
    private static void startInternal(Context context, String msg, int tabId) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        intent.putExtra(INDEX_KEY, msg);
        intent.putExtra(TAB_KEY, tabId);
        context.startActivity(intent);
    }

    /**
     * 从 Intent 获取消息索引
     *
     * @param intent Intent
     * @return 索引字符串
     */
    public static String getIndex(Intent intent) {
        // Returns null for a null intent or a missing extra.
        return intent != null ? intent.getStringExtra(INDEX_KEY) : null;
    }

    /**
     * 从 Intent 获取 Tab ID
     *
     * @param intent Intent
     * @return Tab ID
     */
    public static int getTab(Intent intent) {
        // Falls back to TAB_DEFAULT when the intent is null or the extra is missing.
        return intent != null ? intent.getIntExtra(TAB_KEY, TAB_DEFAULT) : TAB_DEFAULT;
    }
}

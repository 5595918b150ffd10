/*
 * Writes message box and home DMC log lines through ApiLogger, each under its own key and with a
 * fixed prefix on the payload.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.business.api.ApiLogger;

/**
 * 消息盒子日志工具类
 * 负责消息盒子相关的日志记录
 */
public final class MsgBoxLog {

    private MsgBoxLog() {
        // Utility class
    }

    private static final String MSG_BOX_LIST_KEY = "msgboxlist";
    private static final String HOMEPAGE_DMC_KEY = "homepageDMC";

    /**
     * 记录消息盒子列表日志
     *
     * @param payload 日志内容
     */
    public static void logBox(String payload) {
        // Example: logBox("x") logs the value "BOX:x" under key msgboxlist. logDmc does the same
        // with key homepageDMC and prefix "DMC:".
        ApiLogger.getInstance().logKeyValue(MSG_BOX_LIST_KEY, BOX_PREFIX + payload);
    }

    /**
     * 记录首页 DMC 日志
     *
     * @param payload 日志内容
     */
    public static void logDmc(String payload) {
        ApiLogger.getInstance().logKeyValue(HOMEPAGE_DMC_KEY, DMC_PREFIX + payload);
    }

    private static final String BOX_PREFIX = "BOX:";
    private static final String DMC_PREFIX = "DMC:";
}

package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.tools.utils.TextUtil;

/**
 * 消息盒子文本样式工具类
 * 负责文本的高亮样式处理
 */
public final class MsgBoxTextColor {

    private MsgBoxTextColor() {
        // Utility class
    }

    /** 高亮文本颜色 */
    public static final String TITLE_COLOR = "#46648C";

    /**
     * 将文本转换为高亮颜色的文本
     *
     * @param text 原始文本
     * @return 带颜色样式的 CharSequence
     */
    public static CharSequence colorText(String text) {
        // Applies the fixed color #46648C to the text.
        return TextUtil.getHighlightTxt(text, TITLE_COLOR);
    }
}

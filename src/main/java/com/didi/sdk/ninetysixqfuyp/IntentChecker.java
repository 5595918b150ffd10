package com.didi.sdk.ninetysixqfuyp;

import android.content.Context;
import android.content.Intent;

/**
 * 事件处理器
 */
public interface IntentChecker {

    /**
     * 检测是否能处理Intent事件
     *
     * @param i    事件
     * @param from 从哪个页面或者Activity启动的
     * @return true 可以处理
     */
    boolean canHandle(Intent i, Context from);

}

/*
 * Keeps one process-wide context: init stores the application context of whatever it is given, and
 * getAppContext returns it, or null before any init.
 */
package com.didichuxing.dfbasesdk;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;

    /**
     * 初始化
     *
     * @param context context
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 获取全局context
     *
     * @return Context
     */
    public static Context getAppContext() {
        return appContext;
    }
}

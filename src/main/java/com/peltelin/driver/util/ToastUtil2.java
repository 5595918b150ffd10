/*
 * Forwards to the shared ToastService instance; showToast just calls show(String), while the
 * resource overload passes its id on without any check.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.ToastService;

/**
 * Toasts of the serving pages, shown through the one toast service; an empty text shows nothing.
 */
public final class ToastUtil2 {
    private ToastUtil2() {
    }

    public static void show(String text) {
        if (!StringUtils.isEmpty(text)) {
            ToastService.getInstance().showToast(text);
        }
    }

    public static void show(int textRes) {
        ToastService.getInstance().showToast(textRes);
    }

    public static void showToast(String text) {
        show(text);
    }
}

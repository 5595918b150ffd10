/*
 * Shows short messages on the application context, so callers need no page reference; show() uses
 * the info style and showWarning() uses the error style.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.util.ToastHelper;

/**
 * The map pages' toasts, shown on the app's context.
 */
public final class MapToast {

    private MapToast() {
    }

    public static void show(String message) {
        ToastHelper.showShortInfo(AppContextService.getInstance().getContext(), message);
    }

    public static void showWarning(String message) {
        ToastHelper.showError(AppContextService.getInstance().getContext(), message);
    }
}

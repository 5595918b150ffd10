/*
 * Adds a small, non-interactive overlay view to the window manager and later removes it. Both
 * steps are gated by the "driver_float_view_toggle" switch. createFloatView builds the view,
 * attaches it with toast-type layout params and returns it, and the caller keeps that reference
 * and passes it back to removeFloatView. Errors from the window manager are logged, not thrown.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ToggleService;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;

/**
 * 在窗口上添加或移除悬浮View，受开关控制
 */
public final class FloatViewUtils {

    private FloatViewUtils() {

    }

    /**
     * Returns null when the toggle is off or on API levels above 24, so callers must accept null.
     * If adding fails, the error is logged and the view already created is still returned, but it
     * is not attached.
     */
    public static View createFloatView(Context context) {
        if (!ToggleService.getInstance()
                          .getToggle("driver_float_view_toggle")
                          .allow()) {
            return null;
        }
        if (Build.VERSION.SDK_INT > 24) {
            return null;
        }
        View floatView = null;
        try {
            floatView = new View(context);
            WindowManager wm = (WindowManager) DriverApplication.getApplication()
                                                             .getSystemService("window");

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // These flags make the overlay neither focusable nor touchable, so input passes to
            // whatever lies beneath it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                   | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                   | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            params.width = DriverApplication.getApplication()
                                   .getResources()
                                   .getDimensionPixelSize(R.dimen.float_view_width);
            // Height reads the same dimension as width, so the overlay is square.
            params.height = DriverApplication.getApplication()
                                    .getResources()
                                    .getDimensionPixelSize(R.dimen.float_view_width);
            wm.addView(floatView, params);
        } catch (Exception e) {
            ApiLogger.getInstance().logError(e.toString());
        }
        return floatView;
    }

    public static void removeFloatView(View floatView) {
        if (!ToggleService.getInstance()
                          .getToggle("driver_float_view_toggle")
                          .allow()) {
            return;
        }
        // A null view is ignored; createFloatView returns null when the overlay is disabled.
        if (null == floatView) {
            return;
        }
        try {
            WindowManager wm = (WindowManager) DriverApplication.getApplication().getSystemService(
                    "window");
            wm.removeView(floatView);
        } catch (Exception e) {
            ApiLogger.getInstance().logError(e.toString());
        }
    }
}

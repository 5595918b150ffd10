/*
 * One-shot layout listener for the scan page's preview container. It first measures the screen's
 * long-to-short side ratio. A near-square screen is reported as foldable, and the user is warned
 * not to fold it while shooting, with both offsets left at zero. Any other screen takes its
 * offsets from the GodManager config. The listener then unregisters itself and posts a
 * LayoutOffsetRunnable carrying those offsets 200 ms later.
 */
package com.didi.safety.god2020.detection;

import android.view.ViewTreeObserver;

import com.didi.safety.god.http.LogReporter;
import com.didi.safety.god.manager.GodManager;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.tools.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScanPage host;

    LayoutReadyListener(ScanPage page) {
        host = page;
    }

    @Override
    public void onGlobalLayout() {
        // Divides the longer side by the shorter so the ratio is at least 1 in either orientation;
        // 1080x2340 gives about 2.17 and 1800x2200 about 1.22.
        float whratio = 1f
                * (ScreenUtil.getScreenWidth() > ScreenUtil.getScreenHeight() ? ScreenUtil
                .getScreenWidth() * 1f
                / ScreenUtil.getScreenHeight() : ScreenUtil
                .getScreenHeight() * 1f / ScreenUtil.getScreenWidth());

        double offsetx = 0;
        double offsety = 0;

        // a near-square screen is taken as an unfolded foldable phone
        if (whratio <= 1.5f) {
            Map params = new HashMap<>();
            params.put("cmd", "ISFOLDABLE");
            params.put("width", ScreenUtil.getScreenWidth());
            params.put("height", ScreenUtil.getScreenHeight());

            LogReporter.report(params);

            ToastHelper.show(host.activity,
                    "如果您使用折叠屏手机，拍摄过程中请勿翻折屏幕");
        } else {
            offsetx = GodManager.getInstance()
                    .getConfig().offsetX;
            offsety = GodManager.getInstance()
                    .getConfig().offsetY;
        }

        // Removing the listener keeps later layout passes from repeating the report, the toast and
        // the scheduled offset.
        host.previewContainer.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        host.previewContainer.postDelayed(new LayoutOffsetRunnable(this, offsetx, offsety), 200);
    }
}

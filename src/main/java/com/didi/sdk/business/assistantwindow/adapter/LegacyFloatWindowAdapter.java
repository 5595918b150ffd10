/*
 * Used by createAdapter on API 15–18, where showing is always allowed: canShowFloatWindow returns
 * true and a permission request reports its result at once with the top activity. The view is
 * added with the system-alert window type.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.content.Context;
import android.view.WindowManager;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.foundation.tools.OverlayPermissionUtil;

final class LegacyFloatWindowAdapter extends FloatWindowAdapter {
    LegacyFloatWindowAdapter(Context context, StorageServiceProvider.Storage storage) {
        super(context, storage);
    }

    @Override
    protected void requestOverlayPermission(OverlayPermissionUtil.Callback callback) {
        if (callback != null) {
            callback.onResult(AppContextService.getInstance().getTopActivity(), null);
        }
    }

    @Override
    public boolean canShowFloatWindow(Context context) {
        return true;
    }

    @Override
    protected int getWindowType() {
        return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}

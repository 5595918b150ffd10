/*
 * Used by createAdapter on API 19–22. It checks and requests the overlay permission through
 * OverlayPermissionUtil, passing the top activity and the given callback, so show depends on
 * hasPermission. The view is added with the toast window type.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.content.Context;
import android.view.WindowManager;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.foundation.tools.OverlayPermissionUtil;

final class OverlayFloatWindowAdapter extends FloatWindowAdapter {
    OverlayFloatWindowAdapter(Context context, StorageServiceProvider.Storage storage) {
        super(context, storage);
    }

    @Override
    protected void requestOverlayPermission(OverlayPermissionUtil.Callback callback) {
        OverlayPermissionUtil.requestPermission(AppContextService.getInstance().getTopActivity(), callback);
    }

    @Override
    public boolean canShowFloatWindow(Context context) {
        return OverlayPermissionUtil.hasPermission();
    }

    @Override
    protected int getWindowType() {
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}

/*
 * Asks for the overlay permission through the top activity, and allows the float window only when
 * the system reports drawing over apps as granted. The subclass for newer versions keeps both and
 * changes only the window type.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.foundation.tools.OverlayPermissionUtil;

/** Android 6 and 7: a phone-type window, shown once the driver allowed drawing over apps. */
class MarshmallowFloatWindowAdapter extends FloatWindowAdapter {
    MarshmallowFloatWindowAdapter(Context context, StorageServiceProvider.Storage storage) {
        super(context, storage);
    }

    @Override
    protected void requestOverlayPermission(OverlayPermissionUtil.Callback callback) {
        // The request needs an activity, so it is made on whichever one is on top at the moment of
        // asking.
        OverlayPermissionUtil.requestPermission(AppContextService.getInstance().getTopActivity(), callback);
    }

    @Override
    public boolean canShowFloatWindow(Context context) {
        // Checks the adapter's stored context rather than the argument, so the answer does not
        // depend on which activity asks.
        return Settings.canDrawOverlays(this.context);
    }

    @Override
    protected int getWindowType() {
        return WindowManager.LayoutParams.TYPE_PHONE;
    }
}

package com.didi.sdk.business.assistantwindow.adapter;

import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.api.StorageProvider;
import com.didi.sdk.foundation.tools.OverlayPermissionUtil;

/** Android 6 and 7: a phone-type window, shown once the driver allowed drawing over apps. */
final class MarshmallowFloatWindowAdapter extends FloatWindowAdapter {
    MarshmallowFloatWindowAdapter(Context context, StorageProvider.Storage storage) {
        super(context, storage);
    }

    @Override
    protected void requestOverlayPermission(OverlayPermissionUtil.Callback callback) {
        OverlayPermissionUtil.requestPermission(ActivityStack.getInstance().getCurrentActivity(), callback);
    }

    @Override
    public boolean canShowFloatWindow(Context context) {
        return Settings.canDrawOverlays(this.context);
    }

    @Override
    protected int getWindowType() {
        return WindowManager.LayoutParams.TYPE_PHONE;
    }
}

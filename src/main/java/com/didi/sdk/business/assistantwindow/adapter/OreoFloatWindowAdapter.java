/*
 * Keeps its parent's permission request and check and swaps only the window type, since apps
 * targeting Android 8 and later cannot use the phone type for overlays.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.content.Context;
import android.view.WindowManager;

import com.didi.sdk.business.api.StorageServiceProvider;

/** Android 8 and later: as on Android 6 and 7, but an application overlay window. */
final class OreoFloatWindowAdapter extends MarshmallowFloatWindowAdapter {
    OreoFloatWindowAdapter(Context context, StorageServiceProvider.Storage storage) {
        super(context, storage);
    }

    @Override
    protected int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
}

/*
 * Runs when the driver comes back from the overlay settings page. The returned intent is not read;
 * the adapter is asked again whether the window may show. The answer goes to the show callback as
 * onShown or onHidden, with the returning activity.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.business.api.AssistantWindowServiceProvider;
import com.didi.sdk.foundation.tools.OverlayPermissionUtil;

/** Back from the overlay-permission page: tells the caller whether the window may now be shown. */
class PermissionResultCallback implements OverlayPermissionUtil.Callback {
    final FloatWindowAdapter adapter;
    final AssistantWindowServiceProvider.ShowCallback callback;

    PermissionResultCallback(FloatWindowAdapter adapter, AssistantWindowServiceProvider.ShowCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onResult(Activity activity, Intent data) {
        // With no callback there is nobody to tell, so the permission check is skipped.
        if (callback == null) {
            return;
        }
        if (adapter.canShowFloatWindow(activity)) {
            callback.onShown(activity);
        } else {
            callback.onHidden(activity);
        }
    }
}

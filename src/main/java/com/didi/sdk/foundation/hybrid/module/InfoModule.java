/*
 * Bridge calls that open the platform's app-details and notification settings for this app,
 * sharing one start helper that reports failure as false instead of throwing.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The app's system settings pages, opened for the page; a toast tells when one cannot open. */
public class InfoModule extends AbstractHybridModule {

    public InfoModule(HybridView container) {
        super(container);
    }

    @JsBridgeMethod(names = {"openAppSetting"})
    public void openAppSetting(JSONObject params) {
        Context context = getHybridContainer().getContext();
        // A "package:" URI with this app's package name points the details screen at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!start(context, intent)) {
            // The failure toast is posted to the UI thread as a task.
            runOnUiThread(new JumpFailToast(this));
        }
    }

    @JsBridgeMethod(names = {"openNotificationSetting"})
    public void openNotificationSetting(JSONObject params) {
        Context context = getHybridContainer().getContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Unlike openAppSetting, the failure handler is invoked right here on the calling thread,
        // not posted.
        Function0<Unit> onFail = new NotifySettingFunction(this);
        if (!start(context, intent)) {
            onFail.invoke();
        }
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, and
        // the view's Context need not be a screen.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}

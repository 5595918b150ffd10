/*
 * Static wrappers through which the mode settings reach the app's services, each call going to the
 * service's getInstance with nothing cached here. It also holds null-tolerant paths into
 * ListenModeResponse and the hook that fetches the settings again after a save.
 */
package com.didi.sdk.business.modesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.List;

/**
 * What the mode settings take from the app's services: log, toasts, dialogs, loading, the signed-in
 * driver, the page in front and key-value stores.
 */
public final class ModeSettingsHelper {
    private static final String TAG = "ModeSettings";

    private ModeSettingsHelper() {
    }

    /**
     * log, logInfo and logError map to ApiLogger's log, info and logError, all tagged
     * ModeSettings.
     */
    public static void log(String msg) {
        ApiLogger.getInstance().log(TAG, msg);
    }

    public static void logInfo(String msg) {
        ApiLogger.getInstance().info(TAG, msg);
    }

    public static void logError(String msg, Throwable tr) {
        ApiLogger.getInstance().logError(TAG, msg, tr);
    }

    public static void showToast(String text) {
        ToastService.getInstance().showToast(text);
    }

    public static void showToastByResId(int resId) {
        ToastService.getInstance().showToast(resId);
    }

    public static Context getContext() {
        return AppContextService.getInstance().getContext();
    }

    /** The page in front, or the application when no page is shown. */
    public static Context getTopActivity() {
        Activity top = AppContextService.getInstance().getTopActivity();
        // Unlike getHostContext, this puts getContext() in place of a null top activity.
        return top != null ? top : getContext();
    }

    /** The page the intercept dialogs are shown over. */
    public static Context getHostContext() {
        // No fallback here: with no page in front the result is null, and callers have to allow
        // for that.
        return AppContextService.getInstance().getTopActivity();
    }

    /** The signed-in driver's id; null while nobody is signed in. */
    public static String getCurrentUser() {
        // isLoggedIn is checked first, so getUid is never read for a signed-out driver.
        return LoginService.getInstance().isLoggedIn() ? LoginService.getInstance().getUid() : null;
    }

    public static StorageServiceProvider.Storage getPreferences(String name) {
        return KVStorageService.getInstance().getStorage(name);
    }

    /** Shows the loading spinner over the page in front while a save is on its way. */
    public static void beginSave() {
        // With no page in front no spinner is shown, so hideLoading later has nothing of this call
        // to dismiss.
        Activity top = AppContextService.getInstance().getTopActivity();
        if (top != null) {
            LoadingService.getInstance().showLoading(top);
        }
    }

    public static void hideLoading() {
        LoadingService.getInstance().dismissLoading();
    }

    public static DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        return DialogService.getInstance().showDialog(context, info);
    }

    public static DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
            DialogServiceProvider.ButtonClickListener listener) {
        return DialogService.getInstance().showDialog(context, info, listener);
    }

    /** Shows the server's hook dialog; null when no page could show it. */
    public static <T> Object handleIntercept(Context context, DialogServiceProvider.DialogInfo hookInfo,
            DialogServiceProvider.InterceptCallback<T> callback) {
        // The InterceptCallback picks the showDialog overload; the DialogFragment comes back typed
        // as Object.
        return DialogService.getInstance().showDialog(context, hookInfo, callback);
    }

    /** The place the POI picker handed back; null when none was chosen or no map is registered. */
    public static MapServiceProvider.Poi getPoi(Intent data) {
        // The map provider is looked up on every call; when none is registered the result is null
        // and nothing is thrown.
        MapServiceProvider map = ServiceLoader.load(MapServiceProvider.class).get();
        return map == null ? null : map.parsePoi(data);
    }

    /** The destination row of the settings; null at the first missing part. */
    public static RealItems.RealDest realDest(ListenModeResponse settings) {
        // Checks data, realOrder, items and then realDest in that order; settings with data but no
        // realOrder give null.
        return settings == null || settings.data == null || settings.data.realOrder == null
                || settings.data.realOrder.items == null ? null : settings.data.realOrder.items.realDest;
    }

    /** The switches of the order filter; null at the first missing part. */
    public static List<Switch> switches(ListenModeResponse settings) {
        // Same chain for the filter: data, fiterOrder, settingItems, then buttonList, which may
        // itself be null.
        return settings == null || settings.data == null || settings.data.fiterOrder == null
                || settings.data.fiterOrder.settingItems == null ? null : settings.data.fiterOrder.settingItems.buttonList;
    }

    /** After a save the settings are read again from the server. */
    static void onDelayedRefresh() {
        // Only calls fetchConfig; nothing here waits, so any delay comes from the caller.
        ModeSettings.fetchConfig();
    }
}

/*
 * Entry points for driver mode settings: opening the settings screen or the order-settings dialog,
 * and saving settings to the server. Both UI entries pass through runIfConfigReady and only show a
 * toast while configReady is false. Saves go through ModeSettingRequest to SaveCallback, which
 * hands results to handleSaveResponse. A successful save sets configReady, rewrites
 * ModeSettingsCache and schedules a delayed refresh. Only then does the caller's ResultCallback
 * run.
 */
package com.didi.sdk.business.modesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.net.ModeSettingRequest;
import com.didi.sdk.business.modesettings.view.ModeSettingActivity;
import com.didi.sdk.business.modesettings.view.dialog.OrderSettingsDialog;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.util.UiThreadHandler;

/**
 * 模式设置
 *
 */
public final class ModeSettings {
    private ModeSettings() {
    }

    /**
     * Package-private, so other classes here can set it. In this file it becomes true only after a
     * save answered with errno 0.
     */
    static boolean configReady = false;
    private static final int REFRESH_DELAY_MS = 400;
    private static final String logTag = "ModeSettingsHelper -> ";

    /**
     * onSuccess2 gets an errno-0 response. onFailure gets the error response, or null after a
     * network error in SaveCallback.
     */
    public interface ResultCallback {
        void onSuccess2(ListenModeResponse listenModeResponse);

        void onFailure(ListenModeResponse listenModeResponse);
    }


    public static boolean isModeEnabled() {
        return OrderSettingsDialog.enabled;
    }

    public  static void showOrderSettings(FragmentActivity activity) {
      runIfConfigReady(()->showOrderSettingsLater(activity));
    }

    private static void showOrderSettingsLater(FragmentActivity activity) {
        showOrderSettingsDialog(activity);
    }

    private static void showOrderSettingsDialog(FragmentActivity activity) {
        ModeSettingsHelper.logInfo(logTag + "showOrderSettings");
        OrderSettingsDialog dialog = OrderSettingsDialog.newInstance();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw.
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, "dialog")
                .setCustomAnimations(R.anim.slider_from_left_bottom, 0, 0, R.anim.slider_from_right_top)
                .commitAllowingStateLoss();
        ModeSettingsTracker.trackEvent("mode_settings");
    }


    public static void openModeSettings(Context context) {
        runIfConfigReady(()->openModeSettingsLater(context));
    }

    private static void openModeSettingsLater(Context context) {
        startModeSettingActivity(context);
    }

    private static void startModeSettingActivity(Context context) {
        // A finished or invalid activity cannot start another one, so the current top activity is
        // used in its place.
        if (context instanceof Activity && ActivityUtil.isActivityInvalid((Activity) context)) {
            context = ModeSettingsHelper.getTopActivity();
        }
        Intent intent = new Intent(context, ModeSettingActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    interface OnConfigReady {
        void onSuccess();
    }

    private static void runIfConfigReady(OnConfigReady callback) {
        if (!configReady) {
            ModeSettingsHelper.showToastByResId(R.string.config_fail_toast);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Without a logged-in user no request is sent and configReady stays as it is.
     */
    public static void fetchConfig() {
        if (ModeSettingsHelper.getCurrentUser() == null) {
            return;
        }
        ModeSettingRequest request = new ModeSettingRequest();
        request.fetch(new ConfigRequestCallback());
    }

    public static boolean isConfigReady() {
        return configReady;
    }

    public static void saveModeSettings(ListenModeResponse request, ResultCallback callback) {
        saveModeSettings(request, false, callback);
    }

    /**
     * beginSave runs before the request goes out. SaveCallback calls hideLoading on both the error
     * and the response path.
     */
    public static void saveModeSettings(ListenModeResponse request, boolean autorun, ResultCallback callback) {
        ModeSettingsHelper.beginSave();
        ModeSettingRequest modeSettingRequest = new ModeSettingRequest();
        modeSettingRequest.save(request, autorun, new SaveCallback(callback, request));
    }

    /**
     * There are three outcomes. errno 0 marks config ready, replaces the cache and schedules a
     * refresh. errno 22222 shows the reminder dialog and a toast. Any other code first offers the
     * response to the intercept handler and toasts only if it was not taken. For example, a
     * response with errno 5 that is not intercepted logs, shows errmsg, then calls onFailure.
     */
    static void handleSaveResponse(ListenModeResponse request, ListenModeResponse response, ResultCallback callback) {
        if (response.errno == 0) {
            configReady = true;
            ModeSettingsCache.getInstance().saveResponse(response);
            scheduleRefresh();
        } else if (response.errno == 22222) {
            ModeSettingsHelper.logInfo(logTag + "handleSaveResponse error.  errCode: " + response.errno
                    + "errMsg: " + response.errmsg);
            GrabModeRemind.showGrabModeRemind();
            ModeSettingsHelper.showToast(response.errmsg);
        } else {
            ModeSettingsHelper.logInfo(logTag + "handleSaveResponse error.  errCode: " + response.errno
                    + "errMsg: " + response.errmsg);
            boolean intercepted = tryHandleIntercept(request, response, callback);
            if (!intercepted) {
                ModeSettingsHelper.showToast(response.errmsg);
            }
        }
        // The callback runs after the branch work, so on success the cache already holds the new
        // response when onSuccess2 fires.
        if (callback != null) {
            if (response.errno == 0) {
                callback.onSuccess2(response);
            } else {
                callback.onFailure(response);
            }
        }
    }

    /**
     * Returns true only when the response flags interception and handleIntercept returns a
     * non-null object. interceptData is read only in the intercepted case.
     */
    private static boolean tryHandleIntercept(ListenModeResponse request, ListenModeResponse listenModeResponse, ResultCallback callback) {
        boolean intercepted = listenModeResponse.isIntercepted();
        Object intercept = intercepted ? ModeSettingsHelper.handleIntercept(ModeSettingsHelper.getHostContext(),
                listenModeResponse.data.interceptData.hookInfo, new InterceptCallback(listenModeResponse, request, callback)) : null;
        return intercept != null;
    }

    /**
     * Runs onDelayedRefresh on the UI thread 400 ms later, after the cache has been rewritten.
     */
    public static void scheduleRefresh() {
        UiThreadHandler.postDelayed(ModeSettingsHelper::onDelayedRefresh, REFRESH_DELAY_MS);
    }
}

/*
 * Attaches a floating guard icon to the decor view of host activities and remembers where it was
 * last placed. Constructing the helper registers a protocol broadcast receiver and app-wide
 * lifecycle callbacks, which drive attachIfAllowed and detachGuardIcon. An attach needs a
 * confirmed protocol, a valid main or serving activity, and no icon already present. Layout
 * changes and position reports overwrite the shared latestLoc array. scheduleLatestLocSave writes
 * that array to key-value storage, and a later mode -1 attach restores it.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.FlavorAudioRecorder;
import com.didi.sdk.business.audiorecorder.R;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.ScreenUtil;
import com.didi.sdk.tools.utils.ActivityUtil;

public final class GuardIconAttachHelper implements PositionChangeListener {
    private static final String LOG_TAG = "GuardIconAttachHelper -> ";
    /**
     * Two thirds of the screen height, e.g. 1200 on an 1800 px tall screen, computed once when the
     * class loads.
     */
    private static final int iconSize = ((ScreenUtil.getScreenHeight() * 2) / 3);
    private final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
    private final SaveLocationTask latestLocTask = new SaveLocationTask();

    private static class SaveLocationTask implements Runnable {
        static final long SAVE_DELAY_MS = 500;
        private final String keyLatestX = "latestLocX";
        private final String keyLatestY = "latestLocY";
        /**
         * Shared by the layout listener, onPositionChanged and run. It starts from the persisted
         * values, with -1 for any coordinate never saved.
         */
        private final int[] latestLoc = new int[2];
        private final StorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage("fullRecordModule");
        private final String storeModule = "fullRecordModule";

        SaveLocationTask() {
            this.latestLoc[0] = this.store.getInt(this.keyLatestX, -1);
            this.latestLoc[1] = this.store.getInt(this.keyLatestY, -1);
        }

        @Override
        public void run() {
            AudioLogger.log(GuardIconAttachHelper.LOG_TAG, "UpdateLatestLocTask updateLoc: x = ", this.latestLoc[0] + "", ", y = ", this.latestLoc[1] + "");
            this.store.putInt(this.keyLatestX, this.latestLoc[0]);
            this.store.putInt(this.keyLatestY, this.latestLoc[1]);
        }
    }

    public class LayoutChangeListener implements View.OnLayoutChangeListener {
        final GuardIconAttachHelper helper;

        LayoutChangeListener(GuardIconAttachHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Overwrites latestLoc in place with the view's window coordinates.
            v.getLocationInWindow(this.helper.latestLocTask.latestLoc);
            this.helper.scheduleLatestLocSave();
        }
    }

    /**
     * Registration happens on construction, so every new instance adds another receiver and
     * another set of lifecycle callbacks.
     */
    public GuardIconAttachHelper() {
        registerProtocolReceiver();
        registerLifecycleCallbacks();
    }

    public void attachGuardIcon(Activity activity) {
        if (!AudioRecordHelper.getInstance().getRecordControlModule().isProtocolConfirmed()) {
            AudioLogger.log(LOG_TAG, "attachGuardIcon cancel. (protocol didn't confirmed)");
        } else if (ActivityUtil.isActivityInvalid(activity)) {
            AudioLogger.log(LOG_TAG, "attachGuardIcon cancel. (illegal activity state)");
        } else {
            attachGuardIconWithConfig(activity, new RecordServiceProvider.OverlayController.OverlayPosition.Builder().setPosition(0, iconSize, -1).setFullScreen().build());
        }
    }

    public void attachGuardIconWithConfig(Activity activity, RecordServiceProvider.OverlayController.OverlayPosition guardIconPos) {
        AudioLogger.log(LOG_TAG, "attachGuardIcon : ", activity.getClass().getName());
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The marker id makes attaching idempotent: a second call on the same activity returns
        // here.
        if (decorView.findViewById(R.id.float_drag_layout_id) != null) {
            AudioLogger.log(LOG_TAG, " attachGuardIcon cancel : attached already");
            return;
        }
        int x;
        int y;
        // Copied so that shifting the top below does not change the region held by guardIconPos.
        Rect rect = new Rect(guardIconPos.getActiveRegion());
        int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        // A reported height of 0 falls back to the default height, so the region top still clears
        // the status bar.
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtil.getDefaultStatusBarHeight();
        }
        rect.top += statusBarHeight;
        // A position mode of -1 restores the last saved location
        if (guardIconPos.getMode() == -1) {
            x = this.latestLocTask.latestLoc[0];
            y = this.latestLocTask.latestLoc[1];
        } else {
            x = -1;
            y = -1;
        }
        // A negative coordinate, whether never saved or because the mode is not -1, falls back to
        // the position's own value. Each axis is checked on its own.
        if (x < 0) {
            x = guardIconPos.getX();
        }
        if (y < 0) {
            y = guardIconPos.getY();
        }
        // Coordinates become offsets inside the region and are clamped at 0. For example, y 1200
        // with a region top of 0 and a 60 px status bar gives 1140, while y 30 gives 0.
        FlavorAudioRecorder.performOnAttachGuardIcon(activity, decorView, rect, x - rect.left < 0 ? 0 : x - rect.left, y - rect.top < 0 ? 0 : y - rect.top, this.layoutChangeListener, this);
    }

    @Override
    public void onPositionChanged(int x, int y) {
        this.latestLocTask.latestLoc[0] = x;
        this.latestLocTask.latestLoc[1] = y;
        scheduleLatestLocSave();
    }

    public void detachGuardIcon(Activity activity) {
        // A null activity, such as a missing top activity passed from the receiver, is ignored.
        if (activity != null) {
            AudioLogger.log(LOG_TAG, "detachGuardIcon. activity = ", activity.getClass().getName());
            FlavorAudioRecorder.performOnDetachGuardIcon((ViewGroup) activity.getWindow().getDecorView(), this.layoutChangeListener);
        }
    }

    private void scheduleLatestLocSave() {
        // Runs the task at once through Schedulers.execute and again on the main thread 500 ms
        // later. Each run writes whatever latestLoc holds at that moment.
        Schedulers.execute(this.latestLocTask);
        Schedulers.executeOnMainThreadDelay(this.latestLocTask, Long.valueOf(500L));
    }

    private void registerProtocolReceiver() {
        BroadcastHelper.registerReceiver(new ProtocolConfirmReceiver(this), "protocol_confirm_flag_change");
    }

    private void registerLifecycleCallbacks() {
        AppContextService.getInstance().getApplication().registerActivityLifecycleCallbacks(new GuardLifecycleCallbacks(this));
    }

    public void attachIfAllowed(Activity activity) {
        if (activity != null && !shouldSkipAttach(activity)) {
            AudioLogger.log(LOG_TAG, "attachGuardIcon -> " + activity);
            attachGuardIcon(activity);
        }
    }

    /**
     * Attaching is allowed only on the app's host pages: the home page and the serving page.
     */
    private boolean shouldSkipAttach(Activity activity) {
        ActivityService accessChecker = ActivityService.getInstance();
        return !accessChecker.isMainActivity(activity) && !accessChecker.isServingActivity(activity);
    }
}

/*
 * Drives PermisCheckModule from activity lifecycle events. When the main activity is created, it
 * rearms the first check, starts the delayed poll and resets the offline and online scenes, and
 * when the main activity is destroyed it stops polling. Each resume while serving or online
 * refreshes the record control state.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.AppLifecycleCallbacks;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.RecordPermissionScenes;
import com.didi.sdk.business.api.RecordPermissionService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;

import java.util.HashSet;
import java.util.Set;

class PermisLifecycleCallbacks extends AppLifecycleCallbacks {

    /**
     * Hash codes of activities resumed while serving or online; the first resume of an activity
     * only records it, and each later resume runs a non-forced check.
     */
    private Set<Integer> resumedActivities = new HashSet<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (ActivityService.getInstance().isMainActivity(activity)) {
            // Reset comes before the poll starts, so the first result after a new main activity
            // notifies listeners even if unchanged.
            owner.reset();

            owner.startCheckPermissionDelay();

            RecordPermissionService driverTrackHelper = RecordPermissionService.getInstance();
            RecordPermissionScenes.SceneSet error = driverTrackHelper.getScenes();
            error.resetScene(error.getOfflineScene());
            error.resetScene(error.getOnlineScene());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ServingManager.getInstance().isServing() || OnlineStateService.getInstance().isOnline()) {
            AudioRecordHelper.getInstance().getRecordControlModule().updateState();

            if (resumedActivities != null) {
                int hashCode = activity.hashCode();
                if (resumedActivities.contains(hashCode)) {
                    // check permision when switch activity.
                    owner.checkPermission(false);
                } else {
                    resumedActivities.add(hashCode);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ActivityService.getInstance().isMainActivity(activity)) {
            // No background config is served, so polling ends with the main activity.
            owner.stopCheckPermission();
        }
    }

    final PermisCheckModule owner;

    PermisLifecycleCallbacks(PermisCheckModule module) {
        this.owner = module;
    }
}

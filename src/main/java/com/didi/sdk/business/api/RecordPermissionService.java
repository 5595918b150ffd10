/*
 * One shared instance owns the SceneSet and checks the record permission through
 * PermissionService. Each check first looks up the grant without asking and marks the scene as
 * asked. It posts an ask to the main thread only when the permission is missing and either the
 * scene was not asked before or force is set. The callback answers from that first lookup, so a
 * driver who grants during this check still gets onCancel.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.tools.utils.Schedulers;

/**
 * Checks the recorder's microphone permission in a scene: a missing permission is asked of the
 * driver the first time in the scene (or whenever the check is forced), otherwise only looked up;
 * the answer comes with the next check.
 */
public final class RecordPermissionService {

    private static final RecordPermissionService INSTANCE = new RecordPermissionService();

    private final RecordPermissionScenes.SceneSet scenes = new RecordPermissionScenes.SceneSet();

    private RecordPermissionService() {
    }

    public static RecordPermissionService getInstance() {
        return INSTANCE;
    }

    /** Told whether the microphone may be used: confirmed when granted, cancelled when not. */
    public interface CheckCallback {
        void onConfirm();

        void onCancel();
    }

    public RecordPermissionScenes.SceneSet getScenes() {
        return scenes;
    }

    public void checkPermission(RecordPermissionScenes.Scene scene, boolean force) {
        checkPermission(scene, force, null);
    }

    public void checkPermission(RecordPermissionScenes.Scene scene, boolean force, CheckCallback callback) {
        // Read before the flag is set on the next line. The first call in a scene gives true;
        // later calls give false unless forced.
        boolean ask = force || !scene.asked;
        scene.asked = true;
        PermissionService permissions = PermissionService.getInstance();
        PermissionServiceProvider.PermissionGroup record = permissions.getRecordPermission();
        // With no record group, the permission counts as not granted and no ask is made.
        boolean granted = record != null && permissions.hasPermission(record.getType(), false);
        if (!granted && ask && record != null) {
            // the driver is asked on the page, from the main thread
            Schedulers.executeOnMainThread(() -> permissions.hasPermission(record.getType(), true));
        }
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}

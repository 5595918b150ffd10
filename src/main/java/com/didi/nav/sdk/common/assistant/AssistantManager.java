/*
 * Keeps the voice assistant's state in one shared instance: whether the last open found audio
 * recording refused, whether the assistant is open, and a set of hold reasons. open lets the
 * assistant open only when recording is granted and no hold is set. pause adds a hold, resume
 * removes the matching one, and exit closes the assistant. Adding or removing a hold never changes
 * open by itself, so after the last resume a caller must call open again. A duplicate pause with
 * the same reason is stored once, and one resume removes it.
 */
package com.didi.nav.sdk.common.assistant;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The navigation's voice assistant: whether it may listen, whether it is open, and the holds put
 * on it by what covers the navigation (each hold by its reason).
 */
public final class AssistantManager {
    private static final AssistantManager INSTANCE = new AssistantManager();

    private boolean permissionForbidden;
    private boolean open;
    private final Set<String> holds = new HashSet<>();

    private AssistantManager() {
    }

    public static AssistantManager getInstance() {
        return INSTANCE;
    }

    /** True once opening found the microphone permission refused. */
    public boolean isPermissionForbidden() {
        return permissionForbidden;
    }

    /** Stops what the assistant is saying (no speech engine runs here, so nothing is). */
    public void stopTts() {
    }

    /** Opens the assistant when the app may record audio; byUser tells that the driver asked for it. */
    public void open(Context context, boolean byUser) {
        permissionForbidden = context.checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED;
        open = !permissionForbidden && holds.isEmpty();
    }

    public void exit(int reason) {
        open = false;
    }

    public void pause(String reason) {
        holds.add(reason);
    }

    /** Takes back the hold of the matching pause ("mjo hide" lifts "mjo show"). */
    public void resume(String reason) {
        // A reason without " hide" is removed as given, and removing a reason that was never held
        // does nothing.
        holds.remove(reason.replace(" hide", " show"));
    }
}

/*
 * One instance, built on first use, keeps two independent key sets. setEnabled and setBlocked add
 * or remove a key, and the queries test membership, using an activity's class name as its key. A
 * key may be in both sets; nothing here ranks one over the other.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The scenes in which the floating window shows the driver as active (enabled) or keeps out of the
 * way (blocked). A scene is named by a key: an activity's class name, or the app key for the
 * app-wide scene.
 */
public final class SceneChecker {

    /**
     * Copy-on-write sets let the queries run on any thread while the setters change them; each
     * change copies the whole set.
     */
    private final Set<String> enabled = new CopyOnWriteArraySet<>();
    private final Set<String> blocked = new CopyOnWriteArraySet<>();

    private SceneChecker() {
    }

    private static final class Holder {
        static final SceneChecker INSTANCE = new SceneChecker();
    }

    public static SceneChecker getInstance() {
        return Holder.INSTANCE;
    }

    public void setEnabled(String key, boolean value) {
        if (value) {
            enabled.add(key);
        } else {
            enabled.remove(key);
        }
    }

    public void setBlocked(String key, boolean value) {
        if (value) {
            blocked.add(key);
        } else {
            blocked.remove(key);
        }
    }

    public boolean isEnabled(String key) {
        return key != null && enabled.contains(key);
    }

    public boolean isEnabled(Activity activity) {
        return activity != null && isEnabled(activity.getClass().getName());
    }

    /**
     * There is no key form of this check, so the app-wide key is never tested for blocking here.
     */
    public boolean isBlocked(Activity activity) {
        return activity != null && blocked.contains(activity.getClass().getName());
    }
}

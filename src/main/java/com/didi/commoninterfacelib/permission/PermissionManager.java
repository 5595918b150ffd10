package com.didi.commoninterfacelib.permission;

/**
 * The app's permission requests: holds where the words for each permission come from.
 */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private volatile PermissionTextSource textSource;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void setTextSource(PermissionTextSource source) {
        this.textSource = source;
    }

    public PermissionTextSource getTextSource() {
        return textSource;
    }
}

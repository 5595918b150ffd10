/*
 * Declares the permission contract the app's features go through. A feature's needs come as a
 * PermissionGroup whose type is what hasPermission takes. Single permissions are asked with a
 * RequestCallback and batches with a PermissionRequest and a PermissionCallback. The check methods
 * return a boolean right away, and when their flag is true they also ask the driver for whatever
 * is missing.
 */
package com.didi.sdk.business.api;

/**
 * The app's runtime permissions: what each feature needs, whether it is granted, and asking the
 * driver for it.
 */
public interface PermissionServiceProvider {

    /** The permissions locating needs. */
    PermissionGroup getLocationPermission();

    /** The permissions recording needs. */
    PermissionGroup getRecordPermission();

    /** Asks the driver for the permission on the top activity; the callback hears the answer. */
    void request(Permission permission, RequestCallback callback);

    /** Asks the driver for the request's permissions that are missing; the callback hears whether all are granted. */
    void request(PermissionRequest request, PermissionCallback callback);

    /**
     * Whether the permissions of that type are all granted.
     *
     * @param request true to ask the driver for those missing
     */
    boolean hasPermission(int type, boolean request);

    /**
     * Whether these permissions are all granted.
     *
     * @param request true to ask the driver for those missing
     */
    boolean checkPermissions(String[] permissions, boolean request);

    /** One permission the app asks for, and how it asks. */
    interface Permission {
        /** The Android permission name. */
        String getString();

        int getScene();

        /** What the driver is told the permission is for. */
        String getDesc();

        /**
         * The code the ask for this permission is made under.
         */
        int getRequestCode();

        /** The feature cannot go on without it. */
        boolean isCompulsive();

        /** Checked each time a page starts. */
        boolean checkOnPageStarted();

        /** The class that checks whether it is granted. */
        Class<?> getCheckerClz();
    }

    /** The permissions of one feature. */
    interface PermissionGroup {
        /**
         * The key that hasPermission(int, boolean) takes to check this group;
         * RecordPermissionService passes it exactly so.
         */
        int getType();

        /** The permission asked for first. */
        Permission getPermission();

        /**
         * Every Android permission name in the group, the one from getPermission among them.
         */
        String[] getPermissions();
    }

    /** Told the driver's answer to a request. */
    interface RequestCallback {
        /**
         * Called with the permission the driver granted.
         */
        void onPermissionGranted(Permission permission);

        /**
         * Called with the permission the driver refused.
         */
        void onPermissionDenied(Permission permission);
    }

    /** A request of several permissions at once. */
    interface PermissionRequest {
        /**
         * Android permission names the request covers; only those missing are asked of the driver.
         */
        String[] getPermissions();
    }

    /** Told the answer to a {@link PermissionRequest}. */
    interface PermissionCallback {
        void onGranted(PermissionRequest request);

        /**
         * Called when, after asking, at least one of the request's permissions is still not
         * granted.
         */
        void onDenied(PermissionRequest request);
    }
}

/*
 * Forwards permission lookups and requests to the PermissionServiceProvider the registry returns,
 * resolved once when the single instance is first built. Without a provider, the getters return
 * null, the checks return false, and request reports the permission as denied at once.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Runtime permissions through the registered {@link PermissionServiceProvider}; nothing is
 * granted, and nothing asked, when none is registered.
 */
public final class PermissionService {

    private final PermissionServiceProvider delegate = ServiceLoader.load(PermissionServiceProvider.class).get();

    private PermissionService() {
    }

    private static final class Holder {
        static final PermissionService INSTANCE = new PermissionService();
    }

    public static PermissionService getInstance() {
        return Holder.INSTANCE;
    }

    public PermissionServiceProvider.PermissionGroup getLocationPermission() {
        // Null when there is no provider, so callers must check before using the group.
        return delegate != null ? delegate.getLocationPermission() : null;
    }

    public PermissionServiceProvider.PermissionGroup getRecordPermission() {
        return delegate != null ? delegate.getRecordPermission() : null;
    }

    public void request(PermissionServiceProvider.Permission permission,
            PermissionServiceProvider.RequestCallback callback) {
        if (delegate != null) {
            delegate.request(permission, callback);
        } else if (callback != null) {
            callback.onPermissionDenied(permission);
        }
    }

    /** @param request true to ask the driver for those missing */
    public boolean hasPermission(int type, boolean request) {
        // Without a provider this is false even when request is true, and the driver is not asked.
        return delegate != null && delegate.hasPermission(type, request);
    }

    /** @param request true to ask the driver for those missing */
    public boolean checkPermissions(String[] permissions, boolean request) {
        return delegate != null && delegate.checkPermissions(permissions, request);
    }
}

/*
 * Service provider that answers driver questions from the sign-in service and DriverInfoStorage,
 * building a fresh profile on each call.
 */
package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didi.sdk.business.api.LoginService;

/**
 * The signed-in driver's profile, from the sign-in; the driver may take orders once the
 * registration is done.
 */
public class DriverInfoServiceProviderImpl implements DriverInfoServiceProvider {

    @Override
    public DriverInfo getDriverInfo() {
        LoginService login = LoginService.getInstance();
        // Returns null when signed out, so callers must handle a missing profile.
        if (!login.isLoggedIn()) {
            return null;
        }
        DriverInfo info = new DriverInfo();
        info.uid = login.getUid();
        info.phone = login.getPhone();
        return info;
    }

    @Override
    public AccessState getAccessState() {
        // A method reference, so the registration state is read from storage each time it is
        // asked, not once here.
        return DriverInfoStorage.getInstance()::hasRegistered;
    }
}

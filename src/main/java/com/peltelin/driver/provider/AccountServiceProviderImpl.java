/*
 * Passes the sign-in token through from LoginService and reads the business id as a number.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AccountServiceProvider;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LoginService;

/**
 * The signed-in driver's account: the sign-in token and the app's business id.
 */
public class AccountServiceProviderImpl implements AccountServiceProvider {
    @Override
    public String getAuthToken() {
        return LoginService.getInstance().getToken();
    }

    @Override
    public int getBusinessId() {
        // The biz type string is parsed as a decimal int; anything else throws
        // NumberFormatException.
        return Integer.parseInt(AppInfoService.getInstance().getBizType());
    }
}

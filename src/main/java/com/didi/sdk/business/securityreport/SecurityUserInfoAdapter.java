package com.didi.sdk.business.securityreport;

import com.didi.sdk.business.api.LoginService;
import com.didi.security.wireless.adapter.SecurityUserInfo;

final class SecurityUserInfoAdapter implements SecurityUserInfo {
    /**
     * Intentionally does nothing; the flag is ignored.
     */
    @Override
    public void onInit(int flag) {
    }

    @Override
    public String getPhone() {
        // Each getter reads LoginService when it is called, so values follow the current login and
        // are never cached here.
        return LoginService.getInstance().getPhone();
    }

    @Override
    public String getUid() {
        return LoginService.getInstance().getUid();
    }

    @Override
    public String getTicket() {
        return LoginService.getInstance().getToken();
    }
}

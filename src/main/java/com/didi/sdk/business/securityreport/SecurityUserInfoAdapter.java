package com.didi.sdk.business.securityreport;

import com.didi.sdk.business.api.LoginStore;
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
        // Each getter reads LoginStore when it is called, so values follow the current login and
        // are never cached here.
        return LoginStore.getInstance().getPhone();
    }

    @Override
    public String getUid() {
        return LoginStore.getInstance().getUid();
    }

    @Override
    public String getTicket() {
        return LoginStore.getInstance().getTicket();
    }
}

/*
 * Supplies Omega's phone getter by asking the UserInfo given at construction for its phone on each
 * call, so nothing is cached here.
 */
package com.didi.sdk.userinfo;

import com.didi.sdk.data.UserInfo;
import com.didichuxing.omega.sdk.common.OmegaConfig;

class OmegaPhoneProvider implements OmegaConfig.IGetPhone {

    final OmegaUserSetup owner;
    final UserInfo userInfo;

    OmegaPhoneProvider(OmegaUserSetup owner, UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public String getPhone() {
        return userInfo.getPhone();
    }
}

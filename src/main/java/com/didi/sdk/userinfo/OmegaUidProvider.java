/*
 * Supplies Omega's passenger uid getter by asking the UserInfo given at construction for its uid
 * on each call, so nothing is cached here.
 */
package com.didi.sdk.userinfo;

import com.didi.sdk.data.UserInfo;
import com.didichuxing.omega.sdk.common.OmegaConfig;

class OmegaUidProvider implements OmegaConfig.IGetUid {
    final OmegaUserSetup owner;
    final UserInfo userInfo;

    OmegaUidProvider(OmegaUserSetup owner,UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public String getDidiPassengerUid() {
        return userInfo.getUid();
    }
}

/*
 * Registers two provider objects with the tracking SDK, one for the user id and one for the phone,
 * both built on this setup and the same UserInfo.
 */
package com.didi.sdk.userinfo;

import com.didi.sdk.data.UserInfo;
import com.didichuxing.omega.sdk.init.OmegaSDK;

/** Tells the tracking SDK (Omega) whose events it records: the user's uid and phone, read live. */
public final class OmegaUserSetup {

    private final UserInfo userInfo;

    public OmegaUserSetup(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setup() {
        OmegaSDK.setGetUid(new OmegaUidProvider(this, userInfo));
        OmegaSDK.setGetPhone(new OmegaPhoneProvider(this, userInfo));
    }
}

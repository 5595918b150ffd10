/*
 * Restarts the map bubble service with the current token, phone and driver id whenever the login
 * state turns to logged in; logouts are ignored.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.LoginService;

class LoginStateListener implements LoginService.LoginStateListener {


    @Override
    public void onLoginStateChanged(boolean login) {
        if (login) {
            LoginService info = LoginService.getInstance();
            MapHelper.showMapBubble(info.getToken(),
                    info.getPhone(), info.getUid());
        }
    }
}

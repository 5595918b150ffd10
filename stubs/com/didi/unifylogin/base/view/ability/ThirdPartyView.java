/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): a sign-in screen through another party's
 * account.
 */
package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.net.LoginScene;

public interface ThirdPartyView {
    LoginScene getScene();
}

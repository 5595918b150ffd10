/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): a sign-in screen through another party's
 * account, with its error text, error tip and two-button dialog.
 */
package com.didi.unifylogin.base.view.ability;

import android.view.View;

import com.didi.unifylogin.base.net.LoginScene;

public interface ThirdPartyView {
    LoginScene getScene();

    void showError(String msg);

    void showErrorTip(int resId);

    void showDialog(String title, String msg, String positive, String negative,
            View.OnClickListener positiveAction, View.OnClickListener negativeAction);
}

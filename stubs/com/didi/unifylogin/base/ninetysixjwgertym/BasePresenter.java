/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the presenter of a sign-in screen.
 * Starting a sign-in signs the stand-in's held driver in at once, whatever the scene.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import android.content.Context;

import com.didi.unifylogin.api.LoginActionServiceImpl;
import com.didi.unifylogin.base.net.LoginScene;

public class BasePresenter<V> {
    protected final V view;
    protected final Context context;

    public BasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void startLogin(LoginScene scene) {
        new LoginActionServiceImpl().go2Login(context);
    }
}

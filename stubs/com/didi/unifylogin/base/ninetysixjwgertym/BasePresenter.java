/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the presenter of a sign-in screen.
 * Starting a sign-in signs the stand-in's held driver in at once, whatever the scene. It keeps the
 * screen's parameters and state step; its token callback carries the outcome of fetching another
 * party's token (the stand-in fetches none).
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import android.content.Context;

import com.didi.unifylogin.api.LoginActionServiceImpl;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.ability.ThirdPartyView;
import com.didi.unifylogin.utils.LoginState;

public class BasePresenter<V> {
    protected final V view;
    protected final Context context;
    protected final String tag = getClass().getSimpleName() + " ";
    protected Params params;
    protected LoginState state;

    public BasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void startLogin(LoginScene scene) {
        new LoginActionServiceImpl().go2Login(context);
    }

    public void changeState(LoginState state) {
        this.state = state;
    }

    /** The parameters a sign-in screen was opened with. */
    public static class Params {
        private final LoginScene scene;

        public Params(LoginScene scene) {
            this.scene = scene;
        }

        public LoginScene getScene() {
            return scene;
        }
    }

    /** What fetching another party's token gave: whether it was one-key sign-in, and its source. */
    public static class TokenResult {
        private final boolean oneKey;
        private final String source;

        public TokenResult(boolean oneKey, String source) {
            this.oneKey = oneKey;
            this.source = source;
        }

        public boolean isOneKey() {
            return oneKey;
        }

        public String getSource() {
            return source;
        }
    }

    /** Told how fetching another party's token for a third-party sign-in screen ended. */
    public static class ThirdPartyTokenCallback {
        final BasePresenter<? extends ThirdPartyView> presenter;
        final TokenResult result;

        public ThirdPartyTokenCallback(BasePresenter<? extends ThirdPartyView> presenter, TokenResult result) {
            this.presenter = presenter;
            this.result = result;
        }
    }
}

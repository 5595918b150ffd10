/*
 * A presenter for third-party login views whose retry restarts the login using whatever scene the
 * view reports at that moment.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import android.content.Context;

import com.didi.unifylogin.base.view.ability.ThirdPartyView;

public class ThirdPartyPresenter<V extends ThirdPartyView> extends BasePresenter<V> implements RetryListener {
    public ThirdPartyPresenter(V view, Context context) {
        super(view, context);
    }

    @Override
    public void retry() {
        startLogin(view.getScene());
    }
}

/*
 * Holds the activity hosting the web page from onAttach onward and drops it in onFinish, so the
 * finished activity is no longer referenced here.
 */
package com.didi.payment.sign.web;

import android.app.Activity;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The intent that opens the wallet's web pages (sign protocols and bank-card pages); the page
 * holds the activity that hosts it while it is shown.
 */
@ServiceProvider(value = AbsPlatformWebPageProxy.class)
public class WalletWebActivityIntent extends AbsPlatformWebPageProxy {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onFinish() {
        mActivity = null;
    }
}

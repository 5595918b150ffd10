/*
 * Web page proxy registered as a provider of AbsPlatformWebPageProxy; it remembers the hosting
 * activity from onAttach until onFinish.
 */
package com.kf.universal.base.hybrid;

import android.app.Activity;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The intent that opens the coupon and explain pages of the pay panels; the page holds the
 * activity that hosts it while it is shown.
 */
@ServiceProvider(value = AbsPlatformWebPageProxy.class)
public class UniversalCouponsIntent extends AbsPlatformWebPageProxy {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onFinish() {
        // Dropping the reference lets the finished activity be collected; mActivity is null
        // outside that window, so subclasses must check it.
        mActivity = null;
    }
}

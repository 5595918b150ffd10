/*
 * Web page proxy registered as a service provider for AbsPlatformWebPageProxy; it keeps the
 * activity it is attached to and, each time a URL is set, stores a tagged copy of that URL as the
 * "url" extra.
 */
package com.kf.universal.base.web;

import android.app.Activity;
import android.net.Uri;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.kf.universal.base.log.LogUtil;

@ServiceProvider(value = AbsPlatformWebPageProxy.class)
public class WebActivityIntent extends AbsPlatformWebPageProxy {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setWebUrl(String url) {
        super.setWebUrl(url);
        Uri uri = Uri.parse(url);
        uri = uri.buildUpon().appendQueryParameter("surcharge_from", "billCard").build();
        putExtra("url", uri.toString());
        LogUtil.fi("WebActivityIntent", "Extras=" + (getExtras() == null ? "" : getExtras().toString()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

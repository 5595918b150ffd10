package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.AppContextService;

import com.didi.onehybrid.FusionWebActivity;

/**
 * The intent that opens a platform web page, with the hooks the page calls on its host screen's
 * lifecycle. Providers are found through the service registry.
 */
public abstract class AbsPlatformWebPageProxy extends Intent {

    /** The page is the app's web page screen from the start, whether or not the caller pins a package. */
    protected AbsPlatformWebPageProxy() {
        Context app = AppContextService.getInstance().getContext();
        if (app != null) {
            setPackage(app.getPackageName());
        }
    }

    public abstract void onAttach(Activity activity);

    public abstract void onFinish();

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The page address travels in the "url" extra. */
    public void setWebUrl(String url) {
        putExtra("url", url);
    }

    /** The page is the app's web page screen, FusionWebActivity, in the package the caller pins. */
    @Override
    public Intent setPackage(String packageName) {
        super.setPackage(packageName);
        return setClassName(packageName, FusionWebActivity.class.getName());
    }
}

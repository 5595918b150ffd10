package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.FusionWebActivity;

/**
 * The intent that opens a platform web page, with the hooks the page calls on its host screen's
 * lifecycle. Providers are found through the service registry.
 */
public abstract class AbsPlatformWebPageProxy extends Intent {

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

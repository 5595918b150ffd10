/*
 * Opens the url given at construction in the in-app web activity, using the fee view's context.
 * The intent is limited to this app's package and marked single-top, so an instance already on top
 * is reused.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Intent;
import android.view.View;

import com.didichuxing.security.safecollector.PackageResolver;
import com.kf.universal.base.web.WebActivityIntent;

class FeeLinkClickListener implements View.OnClickListener {

    final UniversalPayFeeView view;
    final String url;

    FeeLinkClickListener(UniversalPayFeeView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick( View v ) {
        WebActivityIntent intent = new WebActivityIntent();
        intent.setWebUrl(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(PackageResolver.getPackageName(view.getContext()));
        view.getContext().startActivity(intent);
    }
}

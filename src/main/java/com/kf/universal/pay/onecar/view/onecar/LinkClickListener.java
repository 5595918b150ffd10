/*
 * Opens link.url in a single-top web activity limited to this app's package, with the bill detail
 * view's context. link must be non-null by the time of the click, because its url is read only
 * then.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Intent;
import android.view.View;

import com.didichuxing.security.safecollector.PackageResolver;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.pay.sdk.method.model.ExplainInfo;

class LinkClickListener implements View.OnClickListener {

    final UniversalPayBillDetailView view;
    final ExplainInfo link;

    LinkClickListener(UniversalPayBillDetailView view, ExplainInfo link) {
        this.view = view;
        this.link = link;
    }

    @Override
    public void onClick( View v ) {
        WebActivityIntent intent = new WebActivityIntent();
        intent.setWebUrl(link.url);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(PackageResolver.getPackageName(view.getContext()));
        view.getContext().startActivity(intent);
    }
}

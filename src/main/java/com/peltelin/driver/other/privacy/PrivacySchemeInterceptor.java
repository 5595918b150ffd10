/*
 * Plugs the privacy URL router into the SDK's scheme interception. The AutoService annotation
 * registers this class under SchemeInterceptor, and init and both shouldIntercept overloads pass
 * straight to PrivacyUrlRouter.Holder.
 */
package com.peltelin.driver.other.privacy;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.business.api.SchemeInterceptor;
import com.didichuxing.foundation.service.annotation.AutoService;

@AutoService(value = SchemeInterceptor.class)
public class PrivacySchemeInterceptor implements SchemeInterceptor {

    @Override
    public boolean shouldIntercept(Context context, Uri uri) {
        return PrivacyUrlRouter.Holder.getInstance().shouldIntercept(context, uri);
    }

    @Override
    public boolean shouldIntercept(Context context, String url) {
        return PrivacyUrlRouter.Holder.getInstance().shouldIntercept(context, url);
    }

    @Override
    public void setCallback(String s, Callback callback) {

    }

    @Override
    public void init(String s) {
        PrivacyUrlRouter.Holder.init(s);
    }
}

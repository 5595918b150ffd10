/*
 * Subclassing TypeToken with a concrete type argument lets Gson recover HttpResult<BundleConfig>
 * at runtime, which a plain class literal cannot express.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.http.HttpResult;
import com.google.gson.reflect.TypeToken;

class BundleConfigTypeToken extends TypeToken<HttpResult<BundleConfig>> {
    final BundleConfigRequestCallback callback;

    BundleConfigTypeToken(BundleConfigRequestCallback callback) {
        this.callback = callback;
    }
}

/*
 * Collects the context and security app version that all checks share. The nested builder writes
 * straight into a single GlobalParam, and build() returns that same instance, so a setter called
 * on the builder after build() still changes it.
 */
package com.didichuxing.diface;

import android.content.Context;

/** The settings shared by every face check: the app's context and version. */
public class GlobalParam {

    Context context;
    String securityAppVersion;

    public static class NEWRetrofitGlobalParamBuilder {
        private final GlobalParam param = new GlobalParam();

        public NEWRetrofitGlobalParamBuilder setContext(Context context) {
            param.context = context;
            return this;
        }

        public NEWRetrofitGlobalParamBuilder setSecurityAppVersion(String version) {
            param.securityAppVersion = version;
            return this;
        }

        public GlobalParam build() {
            return param;
        }
    }
}

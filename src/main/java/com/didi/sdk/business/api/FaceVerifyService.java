/*
 * Forwards face-check setup and requests to the registry's FaceVerifyServiceProvider, resolved
 * once when the holder builds the singleton; without a provider both calls do nothing, so a verify
 * callback is then never invoked and callers should not wait on it.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Face checks through the registered {@link FaceVerifyServiceProvider}; none run when none is
 * registered.
 */
public final class FaceVerifyService {

    private final FaceVerifyServiceProvider delegate = ServiceLoader.load(FaceVerifyServiceProvider.class).get();

    private FaceVerifyService() {
    }

    private static final class Holder {
        static final FaceVerifyService INSTANCE = new FaceVerifyService();
    }

    public static FaceVerifyService getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        if (delegate != null) {
            delegate.init(context);
        }
    }

    public void verify(FaceVerifyServiceProvider.FaceSetupParams params,
                       FaceVerifyServiceProvider.UserFaceVerifyCallback callback) {
        // The params go to the provider as built; isIllegal() is not checked here, so params
        // without a session reach the provider too.
        if (delegate != null) {
            delegate.verify(params, callback);
        }
    }
}

/*
 * Passes both calls to the shared FaceVerifyHelper.INSTANCE: init with the default theme of
 * FaceConstants, and verify with the caller's setup params and callback unchanged.
 */
package com.didi.sdk.foundation.face;

import android.content.Context;

import com.didi.sdk.business.api.FaceVerifyServiceProvider;

/**
 * The app's face check, as the service table registers it: the face SDK through FaceVerifyHelper.
 */
public class FaceServiceProviderImpl implements FaceVerifyServiceProvider {

    @Override
    public void init(Context context) {
        FaceVerifyHelper.INSTANCE.init(context, FaceConstants.defaultTheme);
    }

    @Override
    public void verify(FaceSetupParams params, UserFaceVerifyCallback callback) {
        FaceVerifyHelper.INSTANCE.startUserFaceVerify(params, callback);
    }
}

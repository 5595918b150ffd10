/*
 * Static factory that builds a VerifyServiceImpl from a Context. Its private constructor throws,
 * so the class cannot be instantiated, not even by reflection.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import android.content.Context;

import com.kf.universal.auth.api.verify.VerifyService;
import com.kf.universal.auth.api.verify.VerifyServiceImpl;

public class VerifyApiFactory {

    private VerifyApiFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static VerifyService createApi(Context context) {
        return new VerifyServiceImpl(context);
    }

}

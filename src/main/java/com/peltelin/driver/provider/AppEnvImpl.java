/*
 * Gives the SDK the application, its context and the current top activity through the AppEnv
 * service interface, which the AutoService annotation registers for lookup.
 */
package com.peltelin.driver.provider;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.foundation.spi.annotation.AutoService;
import com.peltelin.driver.app.DriverApplication;

/**
 * app中的application、context等暴露
 */
@AutoService(value = AppEnv.class)
public class AppEnvImpl implements AppEnv {

    @Override
    public Application getApplication() {
        return DriverApplication.getInstance().getApplication();
    }

    @Override
    public Context getContext() {
        return DriverApplication.getInstance().getApplicationContext();
    }

    @Override
    public FragmentActivity getActivity() {
        // Looked up on every call, so the result follows whichever activity is on top now rather
        // than one captured earlier.
        return BaseRawActivity.getTopActivity();
    }
}

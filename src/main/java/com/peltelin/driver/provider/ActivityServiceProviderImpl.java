/*
 * Answers the SDK's page questions by class checks: a fixed heat-map class, MainActivity for home,
 * and serving only for a BaseRawActivity that reports it.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.map.HotMapActivity;
import com.peltelin.driver.home.main.MainActivity;

/**
 * The app's pages the SDK asks about: the heat map, the home page, and whether a page serves an
 * order.
 */
public class ActivityServiceProviderImpl implements com.didi.sdk.business.api.ActivityServiceProvider {
    @Override
    public Class<? extends Activity> getHotMapActivityClass() {
        return HotMapActivity.class;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    @Override
    public boolean isServingActivity(Activity activity) {
        // Any activity that is not a BaseRawActivity counts as not serving.
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isServing();
    }
}

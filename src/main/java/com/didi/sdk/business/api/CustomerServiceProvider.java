package com.didi.sdk.business.api;

import android.app.Activity;
import android.text.TextUtils;

import com.peltelin.driver.util.HelpLauncher;

/**
 * The driver's ways to customer service: the online service page the server config names
 * (customer_service_url), and the helpline.
 */
public final class CustomerServiceProvider {

    private static final CustomerServiceProvider INSTANCE = new CustomerServiceProvider();

    private CustomerServiceProvider() {
    }

    public static CustomerServiceProvider getInstance() {
        return INSTANCE;
    }

    /** Does nothing while the server config names no page. */
    public void openOnlineService(Activity activity) {
        ServerConfigHolder config = ConfigService.getInstance().getServerConfig();
        String url = config != null ? config.getString("customer_service_url") : null;
        if (activity != null && !TextUtils.isEmpty(url)) {
            WebService.getInstance().openUrl(activity, url);
        }
    }

    public void callHelpline(Activity activity) {
        HelpLauncher.openHelp(activity);
    }
}

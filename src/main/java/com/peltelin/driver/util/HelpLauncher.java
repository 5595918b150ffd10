/*
 * Reads the customer-service number from the current server config and opens the dialler with it
 * filled in, so the driver still has to press call.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.ServerConfigHolder;

/** Help for the driver: the dialler, with the customer-service line the server config names. */
public final class HelpLauncher {
    private HelpLauncher() {
    }

    /** Does nothing while the server config names no line. */
    public static void openHelp(Context context) {
        ServerConfigHolder config = ConfigService.getInstance().getServerConfig();
        String phone = config != null ? config.getCustomerServicePhone() : null;
        // A null context also ends the call without error.
        if (context == null || StringUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK, or the
            // platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

// Stand-in for ShareSDK's (cn.sharesdk, not served by any registry) AppKeyManager: the app keys
// ShareSDK reads from its own configuration. No ShareSDK configuration is here, so it holds no key
// and the share handlers fall back to their own WeChat app id.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public final class AppKeyManager {

    private static final AppKeyManager MANAGER = new AppKeyManager();

    private AppKeyManager() {
    }

    public static AppKeyManager getManager() {
        return MANAGER;
    }

    /** The key configured for the platform, or null when none is. */
    public String getKey(Context context, Object platform) {
        return null;
    }
}

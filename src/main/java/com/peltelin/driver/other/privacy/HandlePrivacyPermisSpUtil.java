/*
 * Stores a privacy-handled flag in a private preferences file and reacts to login broadcasts. One
 * lazily created instance does both jobs. After registerLoginReceiver, a logout clears the privacy
 * agreement and a login hands off to the login navigator.
 */
package com.peltelin.driver.other.privacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.LoginNavigator;
import com.didi.sdk.business.api.PrivacyAgreementManager;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.StringUtils;

public final class HandlePrivacyPermisSpUtil extends BroadcastReceiver {

    private static final String privacyPrefName = "privacy_permis";
    private static final String imConfigPrefName = "imconfig";
    /**
     * Opened once in the constructor; the handled flag is read and written only through it.
     */
    SharedPreferences sharedPrefs = null;

    private static HandlePrivacyPermisSpUtil instance;

    private HandlePrivacyPermisSpUtil() {
        sharedPrefs = DriverApplication.getInstance().getSharedPreferences(privacyPrefName, Context.MODE_PRIVATE);
    }

    /**
     * 注册登录成功与退出登录的广播
     */
    public void registerLoginReceiver() {
        try {
            // Unregistering first stops repeated calls from registering twice; on the first call
            // nothing is registered yet, so that failure is ignored.
            BroadcastHelper.unregisterReceiver(this);
        } catch (Exception ignored) {
        }
        BroadcastHelper.registerReceiver(this, "didi.intent.action.login_success", "didi.intent.action.loginOut_success");
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "didi.intent.action.login_success":
                LoginNavigator.getInstance().navigateAfterLogin(context, null);
                break;
            case "didi.intent.action.loginOut_success":
                PrivacyAgreementManager.getInstance().setPrivacyAgreed(false);
                break;
        }
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances.
     */
    public static synchronized HandlePrivacyPermisSpUtil getInstance() {
        if (instance == null) {
            instance = new HandlePrivacyPermisSpUtil();
        }
        return instance;
    }

    public void setHandled(boolean handled) {
        // commit writes synchronously, so isHandled sees the new value as soon as this returns.
        sharedPrefs.edit().putBoolean("privacy_permis_handled", handled).commit();
    }

    public boolean isHandled() {
        return sharedPrefs.getBoolean("privacy_permis_handled", false);
    }

    public boolean hasNewDriverId() {
        return !StringUtils.isEmpty(DriverApplication.getInstance().getSharedPreferences(imConfigPrefName, Context.MODE_PRIVATE)
                .getString("new_driver_id", null));
    }

    public boolean shouldShowPrivacy() {
        // Checks in this order and stops at the first that holds: not the main process, the
        // handled flag is stored, or new_driver_id in the imconfig preferences is non-empty.
        return !DriverApplication.getInstance().isMainProcess()
                || HandlePrivacyPermisSpUtil.getInstance().isHandled()
                || HandlePrivacyPermisSpUtil.getInstance().hasNewDriverId();
    }

}

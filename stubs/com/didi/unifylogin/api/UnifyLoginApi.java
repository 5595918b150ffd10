/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): it holds one signed-in driver (uid, phone and
 * token) from the start, so that requests that need a token can go. Signing out clears the token;
 * signing in again issues a new one. Like the SDK, it tells its listeners and then announces each
 * sign-in and sign-out in the app (local broadcasts didi.intent.action.login_success /
 * didi.intent.action.loginOut_success). Its services (LoginStoreService, LoginActionService,
 * LoginListenerService, LoginFunctionService, LoginConfigService) read and change this state.
 */
package com.didi.unifylogin.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UnifyLoginApi {
    public static final String DRIVER_UID = "100000001";
    public static final String DRIVER_PHONE = "13800000001";

    private static final AtomicInteger ISSUED = new AtomicInteger(1);
    static volatile String token = newToken();
    static final List<LoginListenerService.LoginListener> LOGIN_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<LoginListenerService.LoginOutListener> LOGOUT_LISTENERS = new CopyOnWriteArrayList<>();

    private static String newToken() {
        return "standin-token-" + DRIVER_UID + "-" + ISSUED.getAndIncrement();
    }

    /** Signs the driver in (a new token), tells the login listeners and announces it. */
    static synchronized void signIn(Context context) {
        token = newToken();
        for (LoginListenerService.LoginListener l : LOGIN_LISTENERS) {
            l.onSuccess(token);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("didi.intent.action.login_success"));
    }

    /** Signs the driver out (no token), tells the logout listeners and announces it. */
    static synchronized void signOut(Context context) {
        token = null;
        for (LoginListenerService.LoginOutListener l : LOGOUT_LISTENERS) {
            l.onSuccess();
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("didi.intent.action.loginOut_success"));
    }

    /** One-key sign-in through the carrier is not offered by the stand-in. */
    public static boolean isOneKeyEnabled() {
        return false;
    }
}

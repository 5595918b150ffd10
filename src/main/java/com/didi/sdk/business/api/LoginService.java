package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginActionService;
import com.didi.unifylogin.api.LoginListenerService;
import com.didi.unifylogin.api.LoginStoreService;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in driver, from the sign-in services the service registry names: who is signed in,
 * signing in and out, and who hears of it.
 */
public final class LoginService {

    private final LoginStoreService store = ServiceLoader.load(LoginStoreService.class).get();
    private final LoginListenerService events = ServiceLoader.load(LoginListenerService.class).get();
    private final LoginActionService actions = ServiceLoader.load(LoginActionService.class).get();
    private final Map<LoginSuccessListener, LoginListenerService.LoginListener> successListeners = new ConcurrentHashMap<>();

    private LoginService() {
    }

    private static final class Holder {
        static final LoginService INSTANCE = new LoginService();
    }

    public static LoginService getInstance() {
        return Holder.INSTANCE;
    }

    /** Told when the driver signs in (true) or out (false). */
    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLoggedIn);
    }

    /** Told each time the driver signs in. */
    public interface LoginSuccessListener {
        void onLoginSuccess();
    }

    /** Signed in: the sign-in holds a token. */
    public boolean isLoggedIn() {
        return store != null && store.isLoginNow() && !TextUtils.isEmpty(store.getToken());
    }

    public String getToken() {
        return store != null ? store.getToken() : null;
    }

    public String getUid() {
        return store != null ? store.getUid() : null;
    }

    public String getPhone() {
        return store != null ? store.getPhone() : null;
    }

    public void addLoginStateListener(final LoginStateListener listener) {
        if (events == null) {
            return;
        }
        events.addLoginListener(token -> listener.onLoginStateChanged(true));
        events.addLoginOutListener(() -> listener.onLoginStateChanged(false));
    }

    public void addLoginSuccessListener(final LoginSuccessListener listener) {
        if (events != null) {
            LoginListenerService.LoginListener heard = token -> listener.onLoginSuccess();
            successListeners.put(listener, heard);
            events.addLoginListener(heard);
        }
    }

    public void removeLoginSuccessListener(LoginSuccessListener listener) {
        LoginListenerService.LoginListener heard = successListeners.remove(listener);
        if (events != null && heard != null) {
            events.removeLoginListener(heard);
        }
    }

    /** Opens sign-in. */
    public void login(Context context) {
        if (actions != null) {
            actions.go2Login(context);
        }
    }

    /** The server no longer takes the token: the driver is signed out and asked to sign in. */
    public void handleLoginExpired() {
        if (actions == null) {
            return;
        }
        Context context = AppContextService.getInstance().getContext();
        actions.loginOut(context);
        actions.go2Login(context);
    }
}

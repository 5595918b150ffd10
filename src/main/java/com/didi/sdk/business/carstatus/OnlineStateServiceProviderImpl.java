/*
 * Serves the online-state provider by delegating state checks and status changes to the
 * CarStatusManager singleton, then fanning results out to the registered OnlineStateListener
 * objects. Results arrive two ways: as broadcasts handled in onReceive, and as start-off and
 * end-off results delivered through CarStatusManager.StatusListener. The constructor registers the
 * two broadcast receivers at once, but adds the status and login listeners 200 ms later on the
 * main thread. On logout the manager is set offline and each listener that is not a
 * PersistentListener is dropped. The nested switch keeps its flag in
 * EndOffInterveneDialog.onlineState.
 */
package com.didi.sdk.business.carstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProxy;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.service.annotation.AutoService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 *
 * 司机在线的相关功能实现
 *
 */
@AutoService(value = OnlineStateServiceProvider.class)
public class OnlineStateServiceProviderImpl extends BroadcastReceiver implements
        OnlineStateServiceProvider,
        LoginService.LoginStateListener,
        CarStatusManager.StatusListener {

    private final CarStatusManager carStatusManager = CarStatusManager.getInstance();
    /**
     * A copy-on-write set: each dispatch loop iterates a snapshot, so a callback can add or remove
     * listeners without a ConcurrentModificationException. Adding the same listener twice keeps
     * one entry.
     */
    private final CopyOnWriteArraySet<OnlineStateListener> listeners = new CopyOnWriteArraySet<>();
    private final StatusSwitch onlineStatusSwitch = new OnlineStatusSwitch();
    /**
     * Holds the last parameters passed to changeOnlineStatus while logged in; it is null until the
     * first such call.
     */
    private OnlineParams onlineParams;

    public OnlineStateServiceProviderImpl() {
        CarStatusManager.registerStartOffReceiver(this);
        CarStatusManager.registerCarStatusOffReceiver(this);
        // Deferred by 200 ms on the main thread; until then, start-off and end-off results and
        // login changes do not reach this object.
        Schedulers.executeOnMainThreadDelay(this::registerReceivers, 200L);
    }

    private void registerReceivers() {
        carStatusManager.addStatusListener((CarStatusManager.StatusListener) this);
        LoginService.getInstance().addLoginStateListener(this);
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        if (!isLoggedIn) {
            carStatusManager.setOnline(false);
            // Non-persistent listeners are collected first and then removed in one call;
            // PersistentListener instances survive logout.
            pruneListeners();
        }
    }

    private void pruneListeners() {
        Set<OnlineStateListener> toRemove = new HashSet<>();
        for (OnlineStateListener listener : listeners) {
            if (!(listener instanceof PersistentListener)) {
                toRemove.add(listener);
            }
        }
        listeners.removeAll(toRemove);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_start_off_success":
                // Both broadcast paths pass ignoreWaybill as false and use the intent's extras as
                // dialog options, while the result callbacks pass true.
                dispatchOnlineChange(false, intent != null ? intent.getExtras() : null);
                break;
            case "action_car_status_off":
                dispatchOfflineChange(false, intent != null ? intent.getExtras() : null);
                break;
        }
    }

    @Override
    public boolean isOnline() {
        return carStatusManager.isOnline();
    }

    @Override
    public boolean isOffline() {
        return !carStatusManager.isOnline();
    }

    @Override
    public boolean isStatusReady() {
        return carStatusManager.isStatusReady();
    }

    @Override
    public void refreshStatus() {
        carStatusManager.refreshStatus();
    }

    @Override
    public boolean startOff() {
        if (LoginService.getInstance().isLoggedIn() && isOffline()) {
            // Returns true once the request is handed to the manager, not when the driver is
            // online. A logged-out or already-online driver gets false, and nothing is sent.
            carStatusManager.startOff();
            return true;
        }
        return false;
    }

    @Override
    public OnlineParams getOnlineParams() {
        return onlineParams;
    }

    @Override
    public boolean changeOnlineStatus(OnlineParams params) {
        if (LoginService.getInstance().isLoggedIn()) {
            // Stored before the request is forwarded, so getOnlineParams reflects the latest
            // attempt whatever its outcome.
            onlineParams = params;
            carStatusManager.changeOnlineStatus(
                    params.getStatus(),
                    params.getSeq(),
                    params.isCheck(),
                    params.getExpectStatus(),
                    params.getFunctionCode(),
                    params.isRetry());
            // Returns false when the change was forwarded, and true when the driver is not logged
            // in and nothing was sent.
            return false;
        }
        return true;
    }

    @Override
    public void addListener(OnlineStateListener listener) {
        listeners.add(listener);
        // A StickyListener gets the current state at once, with ignoreWaybill true and no options;
        // other listeners wait for the next change.
        if (listener instanceof StickyListener) {
            if (isOnline()) {
                listener.onOnline(true, null);
            } else {
                listener.onOffline(true, null);
            }
        }

    }

    @Override
    public void removeListener(OnlineStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public StatusSwitch getStatusSwitch() {
        return onlineStatusSwitch;
    }

    @Override
    public boolean handleStartOffIntercept(Object callback) {
        // Accepts only a SetOnlineStatusResponse; any other object, including null, returns false
        // without calling the manager. The first argument of handleIntercept is true here for
        // start-off and false in the end-off variant.
        return callback instanceof SetOnlineStatusResponse &&
                carStatusManager.handleIntercept(
                        true,
                        (SetOnlineStatusResponse) callback,
                        null);
    }

    @Override
    public boolean handleEndOffIntercept(Object callback) {
        return callback instanceof SetOnlineStatusResponse &&
                carStatusManager.handleIntercept(
                        false,
                        (SetOnlineStatusResponse) callback,
                        null);
    }

    @Override
    public void onStartOffResult(boolean success, SetOnlineStatusResponse response) {
        if (success) {
            dispatchOnlineChange(true, (Bundle) null);
        } else {
            // A failed start-off is reported, with true, only to listeners that are
            // InterceptListener instances.
            dispatchInterceptStatus();
        }
    }

    @Override
    public void onEndOffResult(boolean success, SetOnlineStatusResponse response) {
        if (success) {
            Bundle options = null;
            // The rights recommendation list goes into the options under endOffDialog only when
            // the response, its interceptData and the list are all non-null; otherwise listeners
            // get null options.
            if (response != null && response.interceptData != null && response.interceptData.rightsRecommend != null) {
                options = new Bundle();
                options.putParcelableArrayList("endOffDialog", response.interceptData.rightsRecommend);
            }
            dispatchOfflineChange(true, options);
        } else {
            dispatchInterceptCancel();
        }
    }

    private void dispatchOnlineChange(boolean ignoreWaybill, Bundle dialogOptions) {
        for (OnlineStateListener listener : listeners) {
            listener.onOnline(ignoreWaybill, dialogOptions);
        }
    }

    private void dispatchInterceptStatus() {
        for (OnlineStateListener listener : listeners) {
            if (listener instanceof InterceptListener) {
                ((InterceptListener) listener).onStartOffIntercepted(true);
            }
        }
    }

    /**
     *
     * @param dialogOptions 听单推荐参数
     */
    private void dispatchOfflineChange(boolean ignoreWaybill, Bundle dialogOptions) {
        for (OnlineStateListener listener : listeners) {
            listener.onOffline(ignoreWaybill, dialogOptions);
        }
    }

    private void dispatchInterceptCancel() {
        for (OnlineStateListener listener : listeners) {
            if (listener instanceof InterceptListener) {
                ((InterceptListener) listener).onEndOffIntercepted(true);
            }
        }
    }

    public static class OnlineStatusSwitch implements StatusSwitch {
        @Override
        public boolean isEnabled() {
            return EndOffInterveneDialog.onlineState;
        }

        @Override
        public void setEnabled(boolean value) {
            EndOffInterveneDialog.onlineState = value;
            // An enabled flag sets order status 1, and a disabled flag sets order status 2.
            BroadOrderServiceProxy.getInstance().setOrderStatus(value ? 1 : 2);
        }
    }
}

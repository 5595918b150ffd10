/*
 * A singleton that holds the driver's online state and sends changes to it through
 * CarStatusRequest. Each request carries a callback that, on the reply, sets the local state and
 * tells every registered StatusListener. A refused reply is also passed to
 * CarStatusInterceptProcessor for a dialog. startOff is guarded by a flag and goes through a
 * confirm alert before any request; only finishStartOff or InterceptHandler.handle clear that
 * flag. The two register methods let receivers listen for the app-local start-off-success and
 * car-status-off broadcasts.
 */
package com.didi.sdk.business.carstatus;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.annotation.IntDef;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AlertService;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the driver's online state as the server last gave it and runs its changes: start-off
 * (confirm, request, result), end-off and forced changes, and the intercept dialogs the server
 * answers with.
 */
public class CarStatusManager {

    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;

    /**
     * Source-only annotation that limits status ints to the two constants; nothing checks it at
     * run time.
     */
    @IntDef({STATUS_ONLINE, STATUS_OFFLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnlineStatus {
    }

    /** Sequence number of a status change, echoed by the server. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseSeq {
    }

    /** Told how each start-off and end-off ended. */
    public interface StatusListener {
        void onStartOffResult(boolean success, SetOnlineStatusResponse response);

        void onEndOffResult(boolean success, SetOnlineStatusResponse response);
    }

    private static final CarStatusManager INSTANCE = new CarStatusManager();

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created once with this manager and reused for every start-off.
     */
    final StartOffCallback startOffCallback = new StartOffCallback(this);
    /**
     * Copy-on-write, so listeners can be added while a dispatch is iterating; each dispatch walks
     * a snapshot, and adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<StatusListener> statusListeners = new CopyOnWriteArraySet<>();
    /**
     * These flags are volatile, so a write on one thread is seen by readers on another; the three
     * are never updated together as one step.
     */
    private volatile boolean online;
    private volatile boolean statusReady;
    private volatile boolean startingOff;

    private CarStatusManager() {
    }

    public static void registerStartOffReceiver(BroadcastReceiver receiver) {
        // The receiver is registered on the app-local broadcast manager, and nothing here
        // unregisters it.
        LocalBroadcastManager.getInstance(AppContextService.getInstance().getContext())
                .registerReceiver(receiver, new IntentFilter("action_start_off_success"));
    }

    public static void registerCarStatusOffReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(AppContextService.getInstance().getContext())
                .registerReceiver(receiver, new IntentFilter("action_car_status_off"));
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public boolean isOnline() {
        return online;
    }

    /** True once the server's state has been read or set since start. */
    public boolean isStatusReady() {
        return statusReady;
    }

    public void setOnline(boolean online) {
        this.online = online;
        // Any set, whether local or from a server reply, marks the state as ready.
        this.statusReady = true;
    }

    /** Reads the state from the server; the answer goes through CarStateFlavor. */
    public void refreshStatus() {
        new CarStatusRequest().queryOnlineStatus(new OnlineStatusQueryCallback(this));
    }

    /**
     * Asks the driver to confirm, then sends the start-off; a start-off already under way is not
     * started twice.
     */
    public void startOff() {
        // Returns quietly while a start-off is under way.
        if (startingOff) {
            return;
        }
        startingOff = true;
        // The guard stays set while the alert is up, so even a cancelled alert has to end in
        // finishStartOff before a later startOff can run.
        AlertService.getInstance().showAlert(new AlertService.AlertInfo(), new StartOffConfirmListener(this));
    }

    /** Ends a start-off: a null response means it failed or was cancelled. */
    void finishStartOff(SetOnlineStatusResponse response) {
        startingOff = false;
        for (StatusListener listener : statusListeners) {
            // Success is read from the response alone: a non-null response counts as success and
            // null as failure.
            listener.onStartOffResult(response != null, response);
        }
    }

    public void changeOnlineStatus(@OnlineStatus int status, @ResponseSeq int seq, boolean check,
                                   int expectStatus, int functionCode, boolean retry) {
        // The callback's direction comes from the target status: STATUS_ONLINE is reported as a
        // start-off and anything else as an end-off.
        new CarStatusRequest().setOnlineStatus(status, seq, check, expectStatus, functionCode, retry,
                new StatusChangeCallback(this, status == STATUS_ONLINE));
    }

    /**
     * Sends a change the app itself decided (the server asked for it); without waitResult the
     * state is set locally at once instead of on the reply.
     */
    public void setOnlineStatus(boolean online, int expectStatus, int functionCode, boolean check,
                                boolean retry, boolean waitResult) {
        // With waitResult true nothing changes locally until StatusChangeCallback sees errno 0.
        // With waitResult false the state is set now, and a later refusal does not undo it here.
        if (!waitResult) {
            setOnline(online);
        }
        // These changes always send sequence 0.
        new CarStatusRequest().setOnlineStatus(online ? STATUS_ONLINE : STATUS_OFFLINE, 0, check,
                expectStatus, functionCode, retry, new StatusChangeCallback(this, online));
    }

    /**
     * Shows the server's intercept for a refused change; returns whether there was one to show.
     * The handler, when given, then reports the refused change.
     */
    public boolean handleIntercept(boolean startOff, SetOnlineStatusResponse response, InterceptHandler handler) {
        // A null response or errno 0 leaves nothing to intercept, and the handler is not called in
        // that case.
        if (response == null || response.errno == 0) {
            return false;
        }
        boolean shown = CarStatusInterceptProcessor.process(startOff, response);
        // The handler runs whether or not the dialog was shown, so the refusal is still reported
        // when another dialog was already up.
        if (handler != null) {
            handler.handle();
        }
        return shown;
    }

    void dispatchResult(boolean startOff, boolean success, SetOnlineStatusResponse response) {
        // Each listener gets only the callback for the given direction: startOff true calls
        // onStartOffResult, false calls onEndOffResult.
        for (StatusListener listener : statusListeners) {
            if (startOff) {
                listener.onStartOffResult(success, response);
            } else {
                listener.onEndOffResult(success, response);
            }
        }
    }

    /** Reports a start-off that the server refused. */
    class InterceptHandler {
        final SetOnlineStatusResponse response;

        InterceptHandler(SetOnlineStatusResponse response) {
            this.response = response;
        }

        void handle() {
            // The guard is cleared before reporting, so a listener may start another start-off
            // from inside its callback.
            startingOff = false;
            dispatchResult(true, false, response);
        }
    }

    /** Result of a requested change: applied on errno 0, intercepted otherwise. */
    static class StatusChangeCallback implements NetCallback<SetOnlineStatusResponse> {
        final CarStatusManager owner;
        final boolean toOnline;

        StatusChangeCallback(CarStatusManager owner, boolean toOnline) {
            this.owner = owner;
            this.toOnline = toOnline;
        }

        @Override
        public void onSuccess(String reqId, SetOnlineStatusResponse response) {
            // A non-null response with errno 0 is the only success. For example, toOnline true
            // with errno 0 sets online and calls onStartOffResult(true, response).
            if (response != null && response.errno == 0) {
                owner.setOnline(toOnline);
                owner.dispatchResult(toOnline, true, response);
            } else {
                // No handler is passed, so the failure is reported once, by the dispatch on the
                // next line.
                owner.handleIntercept(toOnline, response, null);
                owner.dispatchResult(toOnline, false, response);
            }
        }

        @Override
        public void onFailure(String reqId, BaseNetResponse errInfo) {
            // A network failure dispatches a null response and leaves the local state as it was.
            owner.dispatchResult(toOnline, false, null);
        }
    }
}

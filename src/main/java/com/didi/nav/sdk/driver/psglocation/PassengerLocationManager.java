/*
 * Runs passenger-location polling on its own HandlerThread and publishes the results on the main
 * thread. start2 creates the thread and posts LoopRunnable, which sends a request and reposts
 * itself every intervalSeconds. Replies go through LocationResultCallback to mainHandler, a
 * LoopHandler, which caches them in passengerList and calls the listener. The package-private
 * fields are the state these helper classes share, and stopped is volatile because the loop thread
 * and the callbacks both read it.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.didi.nav.sdk.common.log.NavLog;
import com.didi.nav.sdk.driver.psglocation.model.PassengerLocationService;
import com.didi.nav.sdk.driver.psglocation.model.PassengerLocationModel;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public final class PassengerLocationManager implements PassengerLocationApi {

    PassengerLocationService requester;
    Handler loopHandler;
    LocationListener listener;
    LocationProvider locationProvider;
    long intervalSeconds;
    List<PassengerInfo> passengerList;
    Handler mainHandler;
    volatile boolean stopped = false;
    private HandlerThread handlerThread;

    public PassengerLocationManager(Context context) {
        // The main-looper handler is created only here, and release() nulls it, so results
        // arriving after release are never delivered.
        mainHandler = new LoopHandler(this, Looper.getMainLooper());
        requester = new PassengerLocationModel(context);

    }

    private static final String TAG = "PassengerLocationManager";

    @Override
    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    @Override
    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    private final Runnable loopRunnable = new LoopRunnable(this);


    public void start2() {
        NavLog.log(TAG, " PassengerLocationRunnable start ");
        // handlerThread acts as the guard, so repeated start2 calls start a single loop; stop()
        // clears it, which allows a restart that also resets stopped.
        if (handlerThread == null) {
            stopped = false;
            handlerThread = new HandlerThread("psg-location-runnable");
            handlerThread.start();
            loopHandler = new Handler(handlerThread.getLooper());
            loopHandler.post(loopRunnable);
        }
    }

    @Override
    public void stop() {
        NavLog.log(TAG, " PassengerLocationRunnable  stop ");
        stopped = true;
        if (handlerThread != null) {
            // Quitting drops any pending posts, and setting stopped first makes a pass that is
            // already running return early.
            handlerThread.quit();
            handlerThread = null;
        }
        if (loopHandler != null) {
            loopHandler.removeCallbacks(loopRunnable);
            loopHandler = null;
        }
    }

    @Override
    public void release() {
        stop();
        passengerList = null;
        locationProvider = null;
        if (mainHandler != null) {
            mainHandler.removeMessages(900);
            mainHandler = null;
        }
    }

    @Override
    public void setListener(LocationListener locationListener) {
        this.listener = locationListener;
    }

    @Override
    public List<PassengerInfo> getPassengerList() {

        return passengerList;
    }

    @Override
    public void pause() {
        NavLog.log(TAG, " PassengerLocationRunnable  pause ");
        if (loopHandler != null) {
            loopHandler.removeCallbacks(loopRunnable);
        }
    }

    @Override
    public void resume() {
        NavLog.log(TAG, " PassengerLocationRunnable  resume ");
        if (loopHandler != null) {
            // Posts a pass at once; this does nothing before start2 or after stop, because
            // loopHandler is null in both cases.
            loopHandler.post(loopRunnable);
        }
    }


}

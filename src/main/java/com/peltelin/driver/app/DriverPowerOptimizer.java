/*
 * Counts the app's started activities through lifecycle callbacks and turns the count's 0→1 and
 * 1→0 transitions into foreground and background states. On the first start, listeners hear state
 * 1, any pending post on the main-thread handler is dropped, and the power saver's foreground work
 * runs. On the last stop, listeners hear state 2. A delay in seconds is then read from a remote
 * toggle (default one second), and backgroundRunnable is posted for that long, or
 * enterBackgroundWork runs at once if the delay is not positive. Nothing is counted until
 * registerLifecycle has been called.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ForegroundStateService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.Toggle;
import com.didichuxing.apollo.sdk.ToggleStore;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DriverPowerOptimizer {
    /**
     * Toggle key whose experiment parameter "delay_time" sets the seconds to wait after the last
     * activity stops.
     */
    public static final String POWER_OPTIMIZE_SWITCH = "hh_driver_power_optimize_for_new_driver";
    private static final int STATE_NONE = 1;
    /**
     * Used when the toggle is off or has no experiment, and as the fallback when the experiment
     * lacks "delay_time".
     */
    private static final int DEFAULT_DELAY_SECONDS = 1;
    private static final int MILLIS_PER_SECOND = 1000;
    private final com.peltelin.driver.other.power.PowerSaver powerHelper;
    private final OnlineStateServiceProvider.OnlineStateListener onlineStateCallback;
    /** 1 means foreground and 2 means background, as in ForegroundStateListener; 0 before the first page. */
    private int state;
    /**
     * Reassigned on every last-activity stop; the constructor's value only holds until the first
     * stop.
     */
    private int delaySeconds;
    /**
     * Being a set, adding the same listener twice registers it once.
     */
    private Set<ForegroundStateService.OnForegroundStateChangedListener> foregroundListeners;
    /**
     * Null until registerLifecycle, which uses it as the guard against registering the counter
     * twice.
     */
    private ActivityCounter lifecycleCallbacks;
    /**
     * Bound to the main looper, so the delayed runnable runs on the main thread. This class posts
     * only backgroundRunnable to it, which is why removeCallbacksAndMessages(null) can clear it
     * wholesale.
     */
    private final Handler handler;
    private final Runnable backgroundRunnable;

    private DriverPowerOptimizer() {
        this.foregroundListeners = new CopyOnWriteArraySet();
        this.powerHelper = new com.peltelin.driver.other.power.PowerSaver();
        this.delaySeconds = DEFAULT_DELAY_SECONDS;
        this.handler = new Handler(Looper.getMainLooper());
        this.backgroundRunnable = new BackgroundRunnable(this);
        this.onlineStateCallback = new OnlineStateListener(this);
        // The online-state listener is attached through Schedulers with a 100 ms delay, not inside
        // the constructor.
        Schedulers.executeDelayed(() -> registerOnlineStateCallback(), 100L);
    }

    private void registerOnlineStateCallback() {
        OnlineStateService.getInstance().addListener(this.onlineStateCallback);
    }

    public static DriverPowerOptimizer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Installs the counter once; later calls are ignored, so only activities started after the
     * first call are counted.
     */
    public void registerLifecycle(Application application) {
        if (this.lifecycleCallbacks == null) {
            this.lifecycleCallbacks = new ActivityCounter();
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    final void enterBackgroundWork() {
        this.powerHelper.onBackground();
    }

    final void enterForegroundWork() {
        this.powerHelper.onForeground();
    }

    public void addForegroundListener(ForegroundStateService.OnForegroundStateChangedListener listener) {
        synchronized (this.foregroundListeners) {
            this.foregroundListeners.add(listener);
        }
    }

    public void removeForegroundListener(ForegroundStateService.OnForegroundStateChangedListener listener) {
        synchronized (this.foregroundListeners) {
            this.foregroundListeners.remove(listener);
        }
    }

    /**
     * The state is stored before notifying, so a listener that calls isForeground sees the new
     * value. Listeners are copied under the lock and called outside it, so one that adds or
     * removes listeners does not change this round.
     */
    private void notifyForegroundState(int i) {
        this.state = i;
        ForegroundStateService.OnForegroundStateChangedListener[] foregroundStateListenerArr = null;
        synchronized (this.foregroundListeners) {
            // With no listeners the array stays null and the loop below is skipped.
            if (this.foregroundListeners.size() > 0) {
                foregroundStateListenerArr = new ForegroundStateService.OnForegroundStateChangedListener[this.foregroundListeners.size()];
                foregroundStateListenerArr = this.foregroundListeners.toArray(foregroundStateListenerArr);
            }
        }
        if (foregroundStateListenerArr != null) {
            for (ForegroundStateService.OnForegroundStateChangedListener foregroundStateListener : foregroundStateListenerArr) {
                foregroundStateListener.onForegroundStateChanged(i);
            }
        }
    }

    /**
     * Both checks return false before the first activity starts, since state begins at 0.
     */
    public boolean isForeground() {
        return this.state == 1;
    }

    public boolean isBackground() {
        return this.state == 2;
    }

    /**
     * Its constants are the values passed to notifyForegroundState and tested by isForeground and
     * isBackground.
     */
    public interface ForegroundStateListener {
        int STATE_FOREGROUND = 1;
        int STATE_BACKGROUND = 2;

        void onStateChanged(int i);
    }

    /**
     * Empty bodies for every callback let subclasses override only the ones they need.
     */
    private static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Example: two started activities give a count of 2. Stopping one leaves 1 with no effect, and
     * stopping the second reports background.
     */
    private class ActivityCounter extends ActivityLifecycleAdapter {
        private int activityCount;

        private ActivityCounter() {
            this.activityCount = 0;
        }

        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            if (AppInfoService.getInstance().isDebuggable()) {
                ApiLogger.getInstance().logDebug("onActivityStarted " + activity.getClass().getSimpleName() + ", mCount = " + this.activityCount);
            }
            // The count is read before the increment, so i == 0 marks the first start.
            int i = this.activityCount;
            this.activityCount = i + 1;
            if (i == 0) {
                DriverPowerOptimizer.this.notifyForegroundState(1);
                // Drops a background post still pending from a recent stop, so returning within
                // the delay skips the background work.
                DriverPowerOptimizer.this.handler.removeCallbacksAndMessages(null);
                DriverPowerOptimizer.this.enterForegroundWork();
            }
        }

        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            if (AppInfoService.getInstance().isDebuggable()) {
                ApiLogger.getInstance().logDebug(" onActivityStopped " + activity.getClass().getSimpleName() + ", mCount = " + this.activityCount);
            }
            int i = this.activityCount;
            this.activityCount = i - 1;
            // 1 == i means this stop brought the count to zero.
            if (1 == i) {
                DriverPowerOptimizer.this.notifyForegroundState(2);
                Toggle toggle = ToggleStore.getToggle(DriverPowerOptimizer.POWER_OPTIMIZE_SWITCH);
                // Example: with the toggle allowed and delay_time 5 the delay is 5 seconds; with
                // the toggle off or no experiment it is 1.
                DriverPowerOptimizer.this.delaySeconds = toggle.allow() && toggle.getExperiment() != null ? (Integer) toggle.getExperiment().getParam("delay_time", DriverPowerOptimizer.DEFAULT_DELAY_SECONDS) : DriverPowerOptimizer.DEFAULT_DELAY_SECONDS;
                ApiLogger.getInstance().logInfo("driver is unaccessible, delay time = " + DriverPowerOptimizer.this.delaySeconds);
                // A delay of 5 posts after 5000 ms, once earlier posts are cleared so only one is
                // pending; zero or negative falls through to immediate background work.
                if (DriverPowerOptimizer.this.delaySeconds > 0) {
                    DriverPowerOptimizer.this.handler.removeCallbacksAndMessages(null);
                    DriverPowerOptimizer.this.handler.postDelayed(DriverPowerOptimizer.this.backgroundRunnable, (long) (DriverPowerOptimizer.this.delaySeconds * 1000));
                    return;
                }
                DriverPowerOptimizer.this.enterBackgroundWork();
            }
        }
    }

    /**
     * The instance, with its delayed listener registration, is created on the first getInstance
     * call, and class initialization ensures that happens once.
     */
    private static class InstanceHolder {
        static final DriverPowerOptimizer INSTANCE = new DriverPowerOptimizer();
    }
}

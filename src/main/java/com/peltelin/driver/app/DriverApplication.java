/*
 * The Application keeps a static reference to itself so other code can reach it without a Context.
 * isMainProcess finds this process by pid among the running ones. onCreate runs its start steps in
 * a fixed order, each one finishing on the main thread before the next begins.
 */
package com.peltelin.driver.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The app's Application: hands its start to every ApplicationLifecycleListener the service
 * registry names (DriverApplicationDelegate among them), then to the lifecycle listener that
 * LifecycleDispatcher finds by name, and counts the started pages for the power saving.
 */
public class DriverApplication extends Application {
    /**
     * Null until attachBaseContext runs; both static getters return this same object.
     */
    private static DriverApplication instance;

    public static DriverApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list can't be read, the answer falls back to true, meaning the main
        // process.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                // The main process is named exactly after the package. A secondary process, such
                // as package:push, is not, and gives false.
                return getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate so that getInstance already works in content providers,
        // which Android creates before Application.onCreate.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any listener runs, so it is already in place for whatever the
        // listeners start.
        DriverPowerOptimizer.getInstance().registerLifecycle(this);
        // Listeners run in the order ServiceLoader yields them; the named dispatch below only runs
        // after the last one returns.
        for (ApplicationLifecycleListener listener : ServiceLoader.load(ApplicationLifecycleListener.class)) {
            listener.onCreate(this);
        }
        LifecycleDispatcher.getInstance().dispatch("onCreate", this);
    }
}

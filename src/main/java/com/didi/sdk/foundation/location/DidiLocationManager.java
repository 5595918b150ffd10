package com.didi.sdk.foundation.location;

import android.os.Build;
import android.util.Log;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LocationPolicy;
import com.didi.sdk.business.api.LocationTypes;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.tools.utils.LatLngUtil;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption.IntervalMode;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkListener;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.peltelin.driver.util.SettingsReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide holder of the location SDK client; listeners live in a concurrent set so they can
 * be added or removed while updates are being delivered.
 */
final class DidiLocationManager {

    private static final String TAG = "LocationService -> ";

    private LocationTypes.LocationHook locationHook;

    private final CoordinateType coordinateType = CoordinateTypeDefaults.DEFAULT_TYPE;

    private boolean started = false;

    /**
     * The initial interval mode depends on the policy switch: BATTERY_SAVE when enabled,
     * MORE_BATTERY_SAVE otherwise.
     */
    private IntervalMode intervalMode = (LocationPolicy.getInstance().getSwitches().isEnabled() ? IntervalMode.BATTERY_SAVE : IntervalMode.MORE_BATTERY_SAVE);

    final Set<LocationSdkListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private final LocationSdkListener locationListener = new LocationDispatcher(this);

    private final LocationSdkManager locationClient;

    public static DidiLocationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs only once while started; the client is configured with strategy, app id, permission and
     * mode settings before the listener is registered with the update option.
     */
    public synchronized void startLocate() {
        logInfo("startLocate method stack" + Log.getStackTraceString(new Throwable()));
        if (!isStarted()) {
            this.started = true;
            logInfo("startLocate " + this.intervalMode);
            this.locationClient.setLocateStrategy(LocationPolicy.getInstance().getLocateStrategy());
            this.locationClient.setAppId(AppInfoService.getInstance().getAppId());
            this.locationClient.setBackgroundLocateEnabled(true);
            this.locationClient.setCoordinateType("gs");
            this.locationClient.setPermissionStrategy(Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED);
            this.locationClient.setLocateMode(LocationPolicy.getInstance().getLocateMode());
            if (AppInfoService.getInstance().isDebuggable()) {
                this.locationClient.setDebugLog(true);
            }
            this.locationClient.requestLocationUpdates(this.locationListener, createUpdateOption(this.intervalMode));
        }
    }

    public synchronized void stopLocate() {
        if (isStarted()) {
            logInfo("stopLocate");
            this.started = false;
            this.locationClient.removeLocationUpdates(this.locationListener);
            // Unregistering our own listener is followed by clearing every listener the client
            // holds, so listeners added elsewhere on the same client are dropped too.
            removeClientListeners();
        }
    }

    // Clears every listener held by the SDK client through its private removeAllListeners method.
    private void removeClientListeners() {
        Class<?> cls = this.locationClient.getClass();
        try {
            Method declaredMethod = cls.getDeclaredMethod("removeAllListeners", new Class[0]);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.locationClient, new Object[0]);
        } catch (Exception e) {
            logError("Failed to removeAllListenersByHook. ", e);
        }
    }

    public void requestLocateOnce() {
        if (isStarted()) {
            logInfo("requestLocateOnce");
            this.locationClient.requestLocationUpdateOnce(this.locationListener, "driver_key");
        }
    }

    /**
     * Stores the mode first so that a later startLocate, or this re-registration, uses it; if not
     * started this starts locating.
     */
    public synchronized void updateLocateFrequency(IntervalMode intervalMode) {
        logInfo("updateLocateFrequency: " + intervalMode);
        this.intervalMode = intervalMode;
        if (!isStarted()) {
            startLocate();
        } else {
            this.locationClient.setLocateStrategy(LocationPolicy.getInstance().getLocateStrategy());
            this.locationClient.requestLocationUpdates(this.locationListener, createUpdateOption(this.intervalMode));
        }
    }

    public boolean isStarted() {
        // Counts as started when either our flag is set or the client itself reports running.
        return this.started || this.locationClient.isRunning();
    }

    /**
     * Priority: hook location, then hook-adjusted client location, then fallback snapshot, then
     * 0,0; returns null when the chosen pair fails coordinate validation.
     */
    public LocationTypes.HookedLocationInfo getLocationInfo() {
        double longitude;
        double latitude;
        LocationTypes.HookedLocationInfo hookedLocationInfo = getHookedLocationInfo();
        if (hookedLocationInfo != null) {
            return hookedLocationInfo;
        }
        DIDILocation modifiedLocation = getModifiedLocation();
        if (modifiedLocation != null) {
            longitude = modifiedLocation.getLongitude();
            latitude = modifiedLocation.getLatitude();
        } else {
            LastLocationStore.Snapshot fallbackLocation = LastLocationStore.getInstance().getFallbackLocation();
            if (fallbackLocation != null) {
                longitude = fallbackLocation.longitude;
                latitude = fallbackLocation.latitude;
            } else {
                longitude = 0.0d;
                latitude = 0.0d;
            }
        }
        if (LatLngUtil.isValidCoordinate(latitude, longitude)) {
            return new LocationTypes.HookedLocationInfo(latitude, longitude);
        }
        return null;
    }

    public DIDILocation getModifiedLocation() {
        return modifyLocation(this.locationClient.getLastKnownLocation());
    }

    public DIDILocation getLastLocation() {
        return this.locationClient.getLastKnownLocation();
    }

    /**
     * Always false outside debug builds and on API 23 and above; otherwise true when the
     * mock_location setting is anything other than "0", including null.
     */
    public final boolean isMockLocation() {
        if (!AppInfoService.getInstance().isDebuggable()) {
            return false;
        }
        boolean z = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                return false;
            }
            if (!"0".equals(SettingsReader.getString(null, AppContextService.getInstance().getContext().getContentResolver(), "mock_location"))) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            logError("Failed to mock loc. ", e);
            return false;
        }
    }

    public final void addListener(LocationSdkListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(LocationSdkListener listener) {
        this.listeners.remove(listener);
    }

    public CoordinateType getCoordinateType() {
        return this.coordinateType;
    }

    private DIDILocationUpdateOption createUpdateOption(IntervalMode intervalMode) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setInterval(intervalMode);
        option.setModuleKey("driver_key");
        return option;
    }

    public void setLocationHook(LocationTypes.LocationHook locationHook) {
        this.locationHook = locationHook;
    }

    private LocationTypes.HookedLocationInfo getHookedLocationInfo() {
        LocationTypes.LocationHook locationHook = this.locationHook;
        if (locationHook != null) {
            return locationHook.getLocationInfo();
        }
        return null;
    }

    /**
     * Returns the original location untouched when there is no location, no hook, or an invalid
     * hooked coordinate; otherwise a copy with hooked coordinates.
     */
    DIDILocation modifyLocation(DIDILocation location) {
        LocationTypes.LocationHook locationHook = this.locationHook;
        if (location == null || locationHook == null) {
            return location;
        }
        LocationTypes.HookedLocationInfo locationInfo = locationHook.getLocationInfo();
        if (locationInfo == null || !LatLngUtil.isValidCoordinate(locationInfo.latitude, locationInfo.longitude)) {
            return location;
        }
        DIDILocation copy = DIDILocation.copy(location);
        try {
            // The field name is spelled "longtitude" here and must match the SDK class exactly, or
            // reflection throws and the unmodified location is returned.
            Field declaredField = DIDILocation.class.getDeclaredField("longtitude");
            declaredField.setAccessible(true);
            declaredField.set(copy, locationInfo.longitude);
            Field declaredField2 = DIDILocation.class.getDeclaredField("latitude");
            declaredField2.setAccessible(true);
            declaredField2.set(copy, locationInfo.latitude);
            return copy;
        } catch (Exception e) {
            logError("Failed to modify location.", e);
            return location;
        }
    }

    private DidiLocationManager() {
        this.locationClient = LocationSdkManager.getInstance(AppContextService.getInstance().getContext());
        ApiLogger.getInstance().info(TAG, "定位模块创建 -> sdk版本：" + this.locationClient.getVersion() + ", 构建分支：" + this.locationClient.getBuildBranch() + ", 构建版本：" + this.locationClient.getBuildVersion());
    }

    private static final class InstanceHolder {
        static final DidiLocationManager INSTANCE = new DidiLocationManager();
    }

    /**
     * Info messages go through the same path as errors, with a null throwable, so each message is
     * written at both error and info level.
     */
    static void logInfo(String message) {
        logError(message, null);
    }

    private static void logError(String message, Throwable throwable) {
        ApiLogger.getInstance().error(TAG, message, throwable);
        ApiLogger.getInstance().info(TAG, message, throwable);
    }
}

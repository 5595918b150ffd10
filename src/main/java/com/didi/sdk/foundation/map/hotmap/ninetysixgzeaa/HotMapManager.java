/*
 * Drives hot-map requests for a map screen: it decides whether a refresh is needed from a
 * first-load flag, a force flag, a pending flag, a moved flag and the zoom change, then sends the
 * request through a single HotMapRequester. The business id and car level that go into every
 * request come from applyDriverInfo. requestHotMap also starts the login flow, guarded by
 * loginPending, and resumeLogin clears it. Results of the main request go to mapCallback;
 * destination info asked by startRoute goes through infoCallback to the InfoListener.
 */
package com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.ConfigService;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.foundation.map.hotmap.HotMapCard;
import com.didi.sdk.foundation.map.hotmap.mode.HotMapData;
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;
import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.ActivityUtil;

public class HotMapManager {
    /**
     * Zoom difference that counts as a zoom change; it must be strictly exceeded.
     */
    private static final float MOVE_THRESHOLD = 0.5F;
    private static final long DEFAULT_TIMEOUT = 20L;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_FORCED = 1;

    public static final int CODE_OK = 200;
    public static final int CODE_REDIRECT = 307;
    public static final int CODE_BAD_REQUEST = 260;
    public static final int CODE_NEED_LOGIN = 258;
    public static final int CODE_SERVER_ERROR = 2000;
    public static final int CODE_BUSY = 900;
    public static final int CODE_TIMEOUT = 600;
    public static final int CODE_NOT_FOUND = 1100;
    public static final int CODE_UNKNOWN = -1;

    /**
     * Sent as req_source_type; taken from the app's source id in the constructor.
     */
    private int requestSource;
    /**
     * Read from server config in the constructor; stays 0 if that lookup or parse fails.
     */
    private int radius;
    private final Activity activity;
    final HotMapHelper helper;
    private int businessId;
    private int carLevel;
    /**
     * 0 means resumed, 1 means paused.
     */
    private int pauseState = 0;
    /**
     * Map zoom of the last main request, stored before it is decreased by one; 0.0 means no
     * request has been made yet.
     */
    private double lastZoom = 0.0;
    private boolean forceRefresh = false;
    private boolean firstLoad = true;
    private boolean pending = false;
    private boolean moved = false;
    private HotMapRequester requester;
    /**
     * Set when a login is started so checkLogin starts no second one until resumeLogin clears it.
     */
    private boolean loginPending = false;
    Listener listener;
    InfoListener infoListener;

    /**
     * mapCallback receives the replies to requestHotMap, and infoCallback receives the replies to
     * requestHotMapAt.
     */
    private final NetCallback<NHotMapInfo> mapCallback = new MapCallback(this);
    private final NetCallback<NHotMapInfo> defaultCallback = new DefaultCallback(this);
    private final NetCallback<String> infoCallback = new InfoCallback(this);
    private final HotMapCard host;

    public HotMapManager(Activity activity,
                         HotMapCard host
    ) {
        this.activity = activity;
        this.helper = new HotMapHelper();
        this.businessId = -1;
        this.carLevel = -1;
        AppInfo appInfo = ServiceLoader.load(AppInfo.class).get();
        // getSourceId must be decimal text, or the NumberFormatException escapes the constructor;
        // with no AppInfo the source is 0.
        requestSource = appInfo != null ? Integer.parseInt(appInfo.getSourceId()) : 0;
        try {
            radius = Integer.parseInt(ConfigService.getInstance().getServerConfig().getString("hot_map_radius"));
        } catch (Exception e) {

        }
        this.host = host;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public void setInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    public void requestHotMap(Context context,
                              int radius,
                              double zoom,
                              LatLng lng) {
        if (context == null) {
            return;
        }

        // Clears the force, pending and moved flags, so the next requestHotMapIfNeeded starts from
        // fresh state; firstLoad is left alone.
        resetFlags();
        lastZoom = zoom;
        if (requester == null) {
            requester = new HotMapRequester();
        }
        // The server gets one zoom level less than the map shows: at map zoom 15.0, lastZoom
        // becomes 15.0 and zoom 14.0 is sent.
        zoom = zoom - 1.0;
        // Login is checked before sending, but the request goes out at once whatever the login
        // outcome.
        checkLogin();
        // The radius argument, not the field, is used; an empty label_list with is_req_lable 0
        // marks the plain heat-map request.
        requester.requestHotMap(context, "", 0, businessId, carLevel,
                radius, zoom, requestSource, lng, this.mapCallback);
    }

    public void requestHotMapAt(Context context,
                                int radius,
                                double zoom,
                                double lat,
                                double lng
    ) {
        // Unlike requestHotMap, this needs a host card, sends the zoom unchanged, resets no flags
        // and does not check login.
        if (context == null || host == null) {
            return;
        }
        if (requester == null) {
            requester = new HotMapRequester();
        }
        // Label list "-1" with is_req_lable 1 asks for the label data, and the reply goes to
        // infoCallback rather than mapCallback.
        requester.requestHotMap(context, "-1", 1, businessId,
                carLevel, radius, zoom, requestSource, new LatLng(lat, lng), this.infoCallback);
    }

    public void requestHotMapIfNeeded(Context context, int radius, double zoom, LatLng lng) {
        if (context == null) {
            return;
        }

        boolean should = shouldRequest(zoom);
        if (should) {
            this.requestHotMap(context, radius, zoom, lng);
        } else {
            // A skipped refresh still reports to the listener, as onError with a null code.
            if (listener != null) {
                listener.onError((String) null);
            }
        }
    }


    /**
     * The first call always returns true and clears firstLoad. Later calls return true on a forced
     * refresh, a pending mark, or a move together with a zoom change. The flags are reset whatever
     * the result, so each of them counts for one decision only.
     */
    private boolean shouldRequest(double currentZoom) {
        boolean result = false;
        if (isFirstLoad()) {
            result = true;
            firstLoad = false;
        } else if (isForceRefresh() || isPending() || (isMoved() && isZoomChanged(currentZoom))) {
            result = true;
        }

        resetFlags();
        return result;
    }

    private boolean isZoomChanged(double currentZoom) {
        // From 15.0, a new zoom of 15.4 differs by 0.4 and is no change, while 15.6 is; a lastZoom
        // of 0.0 always counts as changed.
        return lastZoom == 0.0 || Math.abs(lastZoom - currentZoom) > MOVE_THRESHOLD;
    }

    private boolean isFirstLoad() {
        return this.firstLoad;
    }

    private boolean isForceRefresh() {
        return this.forceRefresh;
    }

    private boolean isPending() {
        return this.pending;
    }

    private boolean isMoved() {
        return this.moved;
    }

    public void resetFlags() {
        this.forceRefresh = false;
        this.pending = false;
        this.moved = false;
    }

    public String getBusinessIdText() {
        // With no driver info this yields "-1".
        return businessId + "";
    }

    public int getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void requestForceRefresh() {
        // Read and cleared by the next shouldRequest, which then returns true.
        this.forceRefresh = true;
    }

    public void markPending() {
        // markPending and setPending have the same effect.
        this.pending = true;
    }

    public void setPending() {
        this.pending = true;
    }

    public void resume() {
        pauseState = 0;
    }

    public void pause() {
        pauseState = 1;
    }

    public boolean isResumed() {
        return pauseState == 0;
    }

    public void applyDriverInfo(NHotMapInfo.DriverInfo driver) {
        // Each value keeps -1 unless it is read successfully.
        int businessId = -1;
        int carLevel = -1;
        try {
            businessId = driver != null ? driver.mBusinessId : -1;
            // businessId is set before the car level is parsed: with business id 260 and car_level
            // "abc", the parse throws, leaving businessId 260 and carLevel -1. With a null driver,
            // both are -1.
            carLevel = driver != null ? Integer.parseInt(driver.mCarLevel) : -1;
        } catch (Exception e) {

        }
        // These values go into every later request until the next call.
        this.businessId = businessId;
        this.carLevel = carLevel;
    }

    /**
     * Asks the info of the route's destination (its dispatch centre, labels and banner), which
     * comes to the info listener.
     */
    public void startRoute(Activity activity, com.didi.map.outer.model.LatLng origin,
                           com.didi.map.outer.model.LatLng destination, int routeType, String tag) {
        if (destination == null) {
            return;
        }
        // Uses the radius field and the zoom of the last main request, which is 0.0 if none has
        // been made.
        requestHotMapAt(activity, radius, lastZoom, destination.latitude, destination.longitude);
    }

    public void reportStatus(Context context,
                             double lat,
                             double lng,
                             int mode,
                             String heatMapIds,
                             String sdkId,
                             String reqIds,
                             String driverNames,
                             String icons,
                             String sources) {

    }

    private void checkLogin() {
        if (loginPending) {
            return;
        }
        FragmentActivity f = AppContextService.getInstance().getTopActivity();
        // A destroyed or null top activity starts no login and leaves loginPending false, so the
        // next request tries again.
        if (!ActivityUtil.isActivityDestroyed(f)) {
            loginPending = true;
            LoginService.getInstance()
                    .login(f);
        }
    }

    /**
     * If the top activity is destroyed, loginPending stays true and checkLogin keeps skipping.
     */
    final void resumeLogin() {
        FragmentActivity f = AppContextService.getInstance().getTopActivity();
        if (!ActivityUtil.isActivityDestroyed(f)) {
            loginPending = false;
            LoginManager.getInstance().cancelLogin(f);
        }
    }

    /**
     * Callbacks for the main hot-map request; onError also receives a null code when
     * requestHotMapIfNeeded decides not to refresh.
     */
    public interface Listener {
        void onCacheHit(HotMapData data);

        void onResponse(String code,
                        BaseNetResponse server,
                        boolean redirect,
                        HotMapData data);

        void onSuccess(HotMapData data);

        void onError(String code);
    }

    /**
     * Receives the raw JSON of a destination-info reply together with its parsed info, or the
     * failure JSON.
     */
    public interface InfoListener {
        void onInfo(String json, XHotMapInfoResponse.XHotMapInfo xHotMapInfo);

        void onFailure(String json);
    }

}

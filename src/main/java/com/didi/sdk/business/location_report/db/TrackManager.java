/*
 * Keeps a local cache of location track points and controls when new points are collected. A
 * static block subscribes to login events, so a logout or a fresh login empties the cache. App
 * foreground and background callbacks schedule adding or removing a location listener one second
 * later; adding it also starts the track session, and removing it stops that session. Loading
 * unreported points, deleting them up to a sequence number and clearing the cache are each
 * submitted to one single-thread executor and returned as a Future, so they run one at a time in
 * submission order. Stored user ids are the encoded phone, and resolveUserId maps such an id back
 * to the raw phone.
 */
package com.didi.sdk.business.location_report.db;

import com.didi.business.location_report.LocationReportFlavor;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.BusinessCallbacks;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.SafeUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TrackManager {

    private final static String TAG = "TrackManager -> ";

    // 计费点数据只在这个线程中操作。
    static final ExecutorService executor = Executors.newSingleThreadExecutor(new TrackThreadFactory());

    /**
     * Each listener is kept in a field, so one fixed instance of it is what gets registered.
     */
    private static final LoginService.LoginStateListener loginStateListener = TrackManager::onLoginStateChanged;

    private static final LoginService.LoginSuccessListener loginSuccessListener = TrackManager::onLoginSuccess;

    static {
        // Runs once when the class is first initialised, so the login listeners are attached on
        // the first use of TrackManager.
        LoginService callback = LoginService.getInstance();
        callback.addLoginStateListener(loginStateListener);
        callback.addLoginSuccessListener(loginSuccessListener);
    }

    static class LocationCallbacks {

        /**
         * One shared collector instance is passed to both addListener and removeListener, so
         * unregistering removes the same object that was added.
         */
        private static final BusinessCallbacks.LocationCallback
                listener = new FeePointCollector();

        static void unregisterCallback() {
            doUnregisterCallback();
        }

        /**
         * Sets only the phone, serialized extra point data, carpool flag, order status and track
         * id on a new Track.
         */
        static Track buildTrack(String phone, DIDILocation location) {
            Track track = new Track();

            track.phone = phone;

            com.didi.mapbizinterface.track.ExtraPointSerializer
                    serializer = com.didi.mapbizinterface.track.ExtraPointSerializer.getInstance();

            track.mapExtraPointData = serializer.serialize(
                    new com.didi.mapbizinterface.track.ExtraPointData(location));

            track.flagCarpool = Track.CarpoolFlag.current();

            track.orderStatus = Track.OrderStatus.from(location);

            // The track id comes from the session that registerCallback starts and
            // doUnregisterCallback stops.
            track.trackId = Track.TrackId.from(
                    com.didi.sdk.foundation.tools.TrackSession.getInstance()
            );

            return track;
        }

        private static void registerCallback() {
            LocationLogger.logWithTag(TAG, "计费点模块注册定位回调");

            // The session is started before the listener is added, so the first location callback
            // already sees a running session.
            com.didi.sdk.foundation.tools.TrackSession.getInstance().start();

            LocationService.getInstance()
                    .addListener(listener);
        }

        private static void doUnregisterCallback() {
            LocationLogger.logWithTag(TAG, "计费点模块反注册定位回调");

            com.didi.sdk.foundation.tools.TrackSession.getInstance().stop();

            LocationService.getInstance()
                    .removeListener(listener);
        }

    }

    @ServiceProvider(value = BusinessCallbacks.AppStateCallback.class)
    public static class AppStateListener implements BusinessCallbacks.AppStateCallback {

        /**
         * Both tasks are fields, so the instance passed to executeDelayed is the same one later
         * passed to cancel.
         */
        private final Runnable registerTask = TrackManager::register;

        private final Runnable unregisterTask = TrackManager::unregister;

        /**
         * On background a pending registration is dropped and the listener is unregistered one
         * second later; onForeground does the opposite, so quick switches leave one task.
         */
        @Override
        public void onBackground() {
            Schedulers.cancel(registerTask);

            // 1 秒后再反注册定位回调。
            Schedulers.executeDelayed(unregisterTask, 1_000L);
        }

        @Override
        public void onForeground() {
            // This mirrors onBackground: a pending unregistration is dropped, and registration is
            // scheduled one second later.
            Schedulers.cancel(unregisterTask);

            // 1 秒后再注册定位回调。
            Schedulers.executeDelayed(registerTask, 1_000L);
        }

    }

    /**
     * Only logout clears the cache here; a true state does nothing, since onLoginSuccess handles a
     * new login.
     */
    private static void onLoginStateChanged(boolean isLoggedIn) {
        if (!isLoggedIn) {
            LocationLogger.logWithTag(TAG, "计费点模块监听到退出登录");

            clearCache();
        }
    }

    private static void onLoginSuccess() {
        LocationLogger.logWithTag(TAG, "计费点模块监听到登录成功");

        clearCache();
    }

    private TrackManager() {
        // Don't new me.
    }

    public static void register() {
        LocationCallbacks.registerCallback();
    }

    public static void unregister() {
        LocationCallbacks.unregisterCallback();
    }

    /**
     * The query runs on the single track thread; callers get the points by blocking on the
     * Future's get().
     */
    public static Future<List<Track>> loadUnreported() {
        return executor.submit(TrackManager::queryUnreported);
    }

    private static List queryUnreported()
            throws Exception {
        TrackDao dao = DriverDatabase.trackDao();

        // Filters by the current encoded user id, which is null when no phone is known, and caps
        // the result at the flavor's point count per upload.
        List list = dao.query(currentUserId(), LocationReportFlavor.getPointCountForEachUpload());

        // A null result is logged as 0 rows.
        LocationLogger.logWithTag(TAG, "加载到未上报的计费点缓存 " + (list != null ? list.size() : 0) + "条");

        return list;
    }

    public static Future<Integer> removeUpTo(long maxSeq) {
        return executor.submit(() -> doRemoveUpTo(maxSeq));
    }

    private static Integer doRemoveUpTo(long maxSeq) throws Exception {
        TrackDao dao = DriverDatabase.trackDao();

        // Per the log below, this removes every row whose sequence is at most maxSeq and returns
        // how many were removed.
        int count = dao.deleteUpTo(maxSeq);

        LocationLogger.logWithTag(TAG, "移除了" + count + "条序列号<=" + maxSeq + "的计费点数据");

        return count;
    }

    public static Future<Integer> clearCache() {
        return executor.submit(TrackManager::doClearCache);
    }

    private static Integer doClearCache() throws Exception {
        TrackDao dao = DriverDatabase.trackDao();

        int count = dao.deleteAll();

        LocationLogger.logWithTag(TAG, "清空计费点缓存，共移除" + count + "条数据");

        return count;
    }

    /**
     * Returns the encoded phone, or null when the phone is empty; for example, an empty string
     * yields null instead of an encoded value.
     */
    public static String currentUserId() {
        String phone = LoginService.getInstance()
                .getPhone();

        if (!TextUtil.isEmpty((CharSequence) phone)) {
            phone = SafeUtil.encode(phone);
        } else {
            phone = null;
        }

        return phone;
    }

    /**
     * If userId equals the encoded form of the current phone, the raw phone is returned; any other
     * id is returned unchanged, so rows belonging to another user keep their encoded id.
     */
    public static String resolveUserId(String userId) {
        String pseudo = LoginService.getInstance()
                .getPhone();

        if (TextUtil.equals((CharSequence) userId
                , (CharSequence) SafeUtil.encode(pseudo))) {
            userId = pseudo;
        }

        return userId;
    }

}

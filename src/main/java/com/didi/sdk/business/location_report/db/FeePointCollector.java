/*
 * Checks each fee point on the caller's thread and queues it on TrackManager's executor only when
 * the point is non-null, a user is logged in and a non-empty user id is found. The queued task
 * builds a Track from the point's location and inserts it through the track DAO.
 */
package com.didi.sdk.business.location_report.db;

import android.text.TextUtils;

import com.didi.sdk.business.api.CollectApi;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * 计费点轨迹收集器
 */
final class FeePointCollector extends CollectApi.PointCollector {
    @Override
    public void collect(CollectApi.FeePoint point) {
        if (point == null) {
            LocationLogger.logWithTag("TrackManager -> ", "取消收集计费点数据.(数据为空)");
            return;
        }

        if (!LoginService.getInstance().isLoggedIn()) {
            LocationLogger.logWithTag("TrackManager -> ", "取消收集计费点数据.(账户已退出)");
            return;
        }

        String phoneNumber = TrackManager.currentUserId();
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
            LocationLogger.logWithTag("TrackManager -> ", "取消收集计费点数据.(账户手机号信息为空)");
            return;
        }

        // The id is read here, before the hop to the executor, so the queued insert keeps the user
        // checked above even if the login changes in the meantime.
        TrackManager.executor.execute(() -> saveFeePoint(phoneNumber, point));
    }

    private static void saveFeePoint(String phone, CollectApi.FeePoint feePoint) {
        final Track track = TrackManager.LocationCallbacks.buildTrack(phone, (DIDILocation) feePoint.getLocation());
        final long id = DriverDatabase.trackDao().insert(track);
        // A -1 row id counts as a failed insert; the point is only logged, not retried.
        if (-1L == id) {
            LocationLogger.logWithTag("TrackManager -> ", "插入计费点数据异常！！"
                    + "phone = " + TrackManager.resolveUserId(track.phone) + ", track_id = " + track.trackId);
        }
    }
}

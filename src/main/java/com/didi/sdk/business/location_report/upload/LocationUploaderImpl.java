/*
 * Turns one batch of unreported tracks into a JSON list of points and posts it, guarded by an
 * in-flight flag. upload() waits for TrackManager's load, maps each Track to an ordered map and
 * sends the list; the callback calls removeUpTo with the highest id sent, and only when errno is
 * 0. The uploading flag is shared by the calling thread and the network callback; the empty-batch
 * return and both callbacks reset it.
 */
package com.didi.sdk.business.location_report.upload;

import android.util.Base64;

import com.didi.sdk.business.location_report.LocationLogger;
import com.didi.sdk.business.location_report.db.Track;
import com.didi.sdk.business.location_report.db.TrackManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads the stored billing points of the signed-in driver, the oldest first (as many as
 * TrackManager loads for one upload): each point's sequence, track, order state and map data. The
 * rows up to the last sequence sent are removed once the server took them; a batch under way is
 * not sent twice.
 */
public class LocationUploaderImpl implements LocationUploader {
    private static final String TAG = "LocationUploader -> ";
    static final String PATH = "dUploadBillingPoints/index";

    /**
     * Set from the moment a batch starts loading until its request ends or the batch proves empty.
     */
    private final AtomicBoolean uploading = new AtomicBoolean();

    @Override
    public void upload() {
        // A call made while a batch is out returns at once and queues nothing, so those points
        // wait for the next call.
        if (!uploading.compareAndSet(false, true)) {
            return;
        }
        List<Track> tracks;
        try {
            // Blocks the calling thread until the load finishes; a failed or interrupted load is
            // handled like an empty batch.
            tracks = TrackManager.loadUnreported().get();
        } catch (InterruptedException | ExecutionException e) {
            LocationLogger.logWithTag(TAG, "加载计费点失败 " + e);
            tracks = null;
        }
        // No callback will run for an empty batch, so the flag has to be cleared here.
        if (tracks == null || tracks.isEmpty()) {
            uploading.set(false);
            return;
        }
        List<Map<String, Object>> points = new ArrayList<>();
        long lastSeq = 0;
        for (Track track : tracks) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("seq", track.id);
            point.put("track_id", track.trackId);
            point.put("order_status", track.orderStatus);
            point.put("flag_carpool", track.flagCarpool);
            point.put("data", track.mapExtraPointData == null ? null
                    : Base64.encodeToString(track.mapExtraPointData, Base64.NO_WRAP));
            points.add(point);
            // Keeps the highest id rather than the last one, so the order of the list doesn't
            // matter: ids 7, 9, 8 give 9.
            lastSeq = Math.max(lastSeq, track.id);
        }
        // Copied into a final local so the anonymous callback can capture it.
        final long maxSeq = lastSeq;
        NetRequest request = new NetRequest.Builder()
                .setPath(PATH)
                .setThreadType(ThreadType.WORKER)
                .addParam("points", new Gson().toJson(points))
                .build();
        NetClient.getInstance().send(request, new NetCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(String path, BaseNetResponse response) {
                LocationLogger.logWithTag(TAG, "计费点上报完成, errno=" + response.errno);
                // Any other errno keeps the rows for a later upload, even though the request
                // itself came back.
                if (response.errno == 0) {
                    TrackManager.removeUpTo(maxSeq);
                }
                uploading.set(false);
            }

            @Override
            public void onFailure(String path, BaseNetResponse response) {
                LocationLogger.logWithTag(TAG, "计费点上报失败: " + response.errmsg);
                uploading.set(false);
            }
        });
    }
}

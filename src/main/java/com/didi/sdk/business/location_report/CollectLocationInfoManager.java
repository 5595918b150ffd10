/*
 * Drives periodic upload of location snapshots. A singleton holds the current order, the upload
 * interval and a repeating UploadTimer. Every tick of that timer builds a CollectInfo and hands it
 * to UploadServiceController. start, updateStatus and instantUpload may replace the timer, while
 * updateOrder only swaps the order. ManagerLocationListener restarts the timer when a location fix
 * arrives after a long gap. The last non-zero business status lives in a static field and is
 * copied into every snapshot, next to a business status worked out from online state and order
 * progress.
 */
package com.didi.sdk.business.location_report;

import android.os.Bundle;

import com.didi.sdk.business.api.CarInfoService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.broadorder.BroadOrderFilter;
import com.didi.sdk.business.api.broadorder.model.FilterOrder;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.location_report.upload.UploadServiceController;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didi.sdk.tools.utils.CountDownTimer;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * 经纬度采集管理者，根据司机业务状态调度坐标流上报
 */
public final class CollectLocationInfoManager {
    private static final String TAG = "CollectLocationInfoManager -> ";

    // 业务状态：三个阶段
    public static final int STATUS_SERVING = 1; // 服务中
    public static final int STATUS_COMPLETED = 10000; // 已收车
    public static final int STATUS_DEPARTED = 9999; // 已出车

    /**
     * Added to LocationService in the constructor and never removed, so it lives as long as the
     * singleton.
     */
    private final LocationServiceProvider.LocationListener
            locationListener = new ManagerLocationListener(this);

    private static final int DEFAULT_INTERVAL_MS = 3 * 1000; // 默认3秒
    private static final int IDLE_TIMEOUT_MS = 2 * 60 * 1000; // 2分钟

    // 出车和收车 业务状态
    private static int lastServingStatus = -1;
    private UploadTimer timer;
    /**
     * Package-private because ManagerLocationListener reads it when it restarts the timer.
     */
    int uploadIntervalMs = DEFAULT_INTERVAL_MS;
    /**
     * Written only by markLocationTime and starts at 0.
     */
    long lastLocationTime;
    /**
     * The interval that scheduleUpload last applied. start and instantUpload restart the timer
     * without updating it.
     */
    private long currentIntervalMs = 0;
    private FilterOrder currentOrder;
    private final OrderList orderList = new OrderList();

    private CollectLocationInfoManager() {
        LocationService.getInstance().addListener(locationListener);
        loadOrderList();
    }

    /**
     * The holder class is initialised on the first call, so the constructor, with its listener
     * registration and filter loading, runs once and lazily.
     */
    public static final CollectLocationInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();
    }

    // 加载所有订单过滤器
    private void loadOrderList() {
        // The ServiceLoader iteration order becomes the filter order, and OrderList stops at the
        // first filter that accepts.
        for (BroadOrderFilter filter : ServiceLoader.load(BroadOrderFilter.class)) {
            orderList.addOrder(filter);
        }
    }

    /**
     * 开始上传采集信息
     */
    public void start() {
        // Unlike updateStatus, start always restarts the timer, even when one is already running
        // at the same interval.
        uploadIntervalMs = DEFAULT_INTERVAL_MS;

        CollectReportService.logWithTag(TAG, "开始上报坐标流~startUpload" + "，上报间隔：" +
                uploadIntervalMs + "毫秒");
        restartTimer(uploadIntervalMs);
    }

    /**
     * 更新订单信息
     */
    public void updateOrder(FilterOrder mOrder) {
        CollectReportService.logWithTag(TAG, "更新坐标流中订单信息：" +
                mOrder);

        currentOrder = mOrder;
    }

    /**
     * 根据业务状态更新出车和收车状态
     *
     * @param sStatus 业务状态
     */
    public void updateStatus(int sStatus) {
        // A status of 0 never overwrites the stored value. For example, updateStatus(9999)
        // followed by updateStatus(0) leaves 9999, and -1 remains until the first non-zero call.
        if (sStatus != 0) {
            lastServingStatus = sStatus;
        }

        if (sStatus == STATUS_DEPARTED) {
            uploadIntervalMs = DEFAULT_INTERVAL_MS;
            CollectReportService.logWithTag(TAG, "根据业务状态（" + sStatus + ": 出车状态）更新坐标流上报间隔：" +
                    uploadIntervalMs + "毫秒");
        } else if (sStatus == STATUS_COMPLETED) {
            // After shift end, the interval is reset only when ServingManager reports no serving
            // status. Otherwise the current interval is kept.
            if (ServingManager.getInstance().getServingStatus() == null) {
                uploadIntervalMs = DEFAULT_INTERVAL_MS;
                CollectReportService.logWithTag(TAG, "根据业务状态（" + sStatus + ": 收车状态且未服务）更新坐标流上报间隔：" +
                        uploadIntervalMs + "毫秒");
            }
        } else if (sStatus == STATUS_SERVING) {
            uploadIntervalMs = DEFAULT_INTERVAL_MS;
            CollectReportService.logWithTag(TAG, "根据业务状态（" + sStatus + ": 服务中）更新坐标流上报间隔：" +
                    uploadIntervalMs + "毫秒");
        }

        // 按当前间隔调度上报
        scheduleUpload(sStatus, uploadIntervalMs);
    }

    /**
     * 根据服务状态重置上报间隔
     */
    public void resetByServingState() {
        // Maps online to STATUS_DEPARTED and offline to STATUS_COMPLETED, then reuses
        // updateStatus's interval and scheduling logic.
        if (OnlineStateService.getInstance().isOnline()) {
            CollectReportService.logWithTag(TAG, "根据出收车状态（已出车）重置坐标流上报间隔~resetFinishServingStatus");
            updateStatus(STATUS_DEPARTED);
        } else {
            CollectReportService.logWithTag(TAG, "根据出收车状态（已收车）重置坐标流上报间隔~resetFinishServingStatus");
            updateStatus(STATUS_COMPLETED);
        }
    }

    /**
     * 立即触发上报
     */
    public void instantUpload() {
        CollectReportService.logWithTag(TAG, "触发坐标流立即上报~instantUpload，并重置上报间隔为：" +
                uploadIntervalMs + "毫秒");
        // Restarts the timer rather than calling notifyUpload directly, so the upload comes from
        // the timer's tick.
        resetTimer(uploadIntervalMs);
    }

    private void restartTimer(long newInterval) {
        // The old timer is cancelled first; otherwise both would keep ticking and each would call
        // notifyUpload.
        if (timer != null) {
            timer.cancel();
        }

        // Long.MAX_VALUE is the total duration and the interval is the tick period, so the timer
        // keeps ticking until it is cancelled.
        timer = new UploadTimer(Long.MAX_VALUE, newInterval);
        timer.start();
    }

    /**
     * Package-private hook used by ManagerLocationListener.
     */
    final void resetTimer(long newInterval) {
        restartTimer(newInterval);
    }

    private void scheduleUpload(int sStatus, long newInterval) {
        // 间隔未变且计时器仍在运行时无需重启
        if (currentIntervalMs == newInterval && timer != null && timer.isRunning()) {
            return;
        }

        // For example, currentIntervalMs starts at 0, so the first updateStatus at 3000 ms
        // restarts the timer and records 3000. A later call at 3000, with the timer not finished,
        // returns early.
        restartTimer(newInterval);
        currentIntervalMs = newInterval;
    }

    private class UploadTimer extends CountDownTimer {

        public UploadTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Set only in onFinish, so a cancelled timer still reports itself as running.
         */
        private boolean finished;

        /** Started on creation, so it runs until it finishes. */
        boolean isRunning() {
            return !finished;
        }

        @Override
        public void onTick(long l) {
            // Every tick sends a fresh snapshot.
            notifyUpload();
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * 发送坐标以及坐标其他信息
     */
    public void notifyUpload() {
        CollectReportService.logWithTag(TAG, "触发坐标流上报~doSendNotifyUpload");
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_collect_info", buildCollectInfo());
        UploadServiceController.startUpload("HH_ACTION_UPLOAD_COLLECT_INFO",
                bundle);
    }

    public void markLocationTime() {
        // Puts back the default interval if it had been set to 0, before stamping the time that
        // ManagerLocationListener compares against.
        if (uploadIntervalMs == 0) {
            uploadIntervalMs = DEFAULT_INTERVAL_MS;
        }
        lastLocationTime = System.currentTimeMillis();
    }


    /**
     * Checks run from the broadest case down: offline 1, no order 2, then order progress. A
     * finished or blocked order returns 3 even if it is also picked up or arrived.
     */
    private int getBizStatus() {
        if (!OnlineStateService.getInstance().isOnline()) {
            return 1;
        }

        if (currentOrder == null) {
            return 2;
        }

        if (currentOrder.isFinished()
                || currentOrder.isBlocked()) {
            return 3;
        }
        if (currentOrder.isPickedUp()) {
            return 4;
        }

        if (currentOrder.isArrived()) {
            return 5;
        }
        return 6;
    }

    private int getGpsSource() {
        LocationServiceProvider.Location locationInfo = LocationService.getInstance()
                .getLastLocation();

        // With no last location, the code reports the network source.
        if (locationInfo != null) {
            return locationInfo.isGpsLocation() ? GPSSource.GPSSourceFromGPSModel.getValue()
                    : GPSSource.GPSSourceFromNetwork.getValue();
        } else {
            return GPSSource.GPSSourceFromNetwork.getValue();
        }
    }

    /**
     * Reads the current order, statuses and car level at call time, so each tick reflects the
     * state at that moment.
     */
    private CollectInfo buildCollectInfo() {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.mOrder = currentOrder;
        collectInfo.bizStatus = getBizStatus();
        collectInfo.gpsSource = getGpsSource();
        collectInfo.sStatus = lastServingStatus;
        collectInfo.carLevel = CarInfoService.getInstance().getCarLevel();

        return collectInfo;
    }

    public OrderList getOrderList() {
        return orderList;
    }
}

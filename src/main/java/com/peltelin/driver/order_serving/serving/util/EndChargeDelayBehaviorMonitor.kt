/*
 * Watches one order near its destination and broadcasts a behavior code if the driver either
 * lingers within range too long or moves out of range without ending the charge. The companion's
 * newInstance decides whether to create a monitor at all and records the order id. start registers
 * for order-ending broadcasts and polls the last location every three seconds, feeding the
 * distance to the destination into both detectors. When a matching broadcast arrives, onReceive
 * calls stop, which cancels the poll and unregisters the receiver.
 */
package com.peltelin.driver.order_serving.serving.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.tools.utils.GeoUtil
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

/**
 * 检测司机是否已到达后长时间未执行结束计价操作
 */
class EndChargeDelayBehaviorMonitor(
    private val orderIdToMonitor: String,
    private val destLng: Double,
    private val destLat: Double,
    private val distanceDetectThreshold: Int,
    private val detectDurationInMillis: Int
) :
    BroadcastReceiver() {

    /**
     * Detectors are created in start, not in the constructor, so StayAroundDestDetector's deadline
     * counts from when monitoring begins.
     */
    private val _detectors: MutableList<Detector> by lazy { ArrayList() }
    private var _futureTask: ScheduledFuture<*>? = null
    private var _started = false

    fun start() {
        // Prevents registering the receiver and scheduling the poll a second time.
        if (_started) return
        BroadcastHelper
            .registerReceiver(
                this,
                "action_end_charge_success",
                "action_order_status_changed",
                "action_order_canceled_by_driver",
                "action_order_cancel_by_passenger",
                "action_order_serving_activity_finished",
                "didi.intent.action.loginOut_success"
            )
        _started = true

        _detectors.apply {
            add(
                StayAroundDestDetector(
                    detectDurationInMillis = detectDurationInMillis,
                    distanceThreshold = distanceDetectThreshold
                )
            )
            add(StayAwayFromDestDetector(distanceThreshold = distanceDetectThreshold))
        }

        // The first poll runs one interval (3 s) after start, and any tick with no last-known
        // location is skipped.
        _futureTask =
            Schedulers.scheduleAtFixedRate({
                LocationService.getInstance().getLastLocation()?.let { location ->
                    ApiLogger
                        .getInstance()
                        .info(
                            TAG,
                            "目的地经纬度——lat：$destLat  lng：$destLng" +
                                    " 司机经纬度——lat：${location.latitude}  lng：${location.longitude}"
                        )
                    // The distance is truncated to a Long before the detectors compare it with
                    // their Int thresholds.
                    val distance = GeoUtil.distanceBetween(
                        destLat,
                        destLng,
                        location.latitude,
                        location.longitude
                    ).toLong()
                    // Both detectors get the same distance on each tick, and a detector that has
                    // finished ignores later ticks.
                    for (detector in _detectors) {
                        detector.detect(distance)
                    }
                }
            }, DETECT_INTERVAL_IN_MILLIS, DETECT_INTERVAL_IN_MILLIS)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_end_charge_success", "action_order_canceled_by_driver", "action_order_cancel_by_passenger" -> {
                val orderId = intent.getStringExtra("params_oid")
                // Only end or cancel events for the monitored order stop it; events for other
                // orders are ignored.
                if (orderId != null && orderId == orderIdToMonitor) {
                    stop()
                }
            }

            "action_order_status_changed" -> {
                // Stops when the monitored order's new status is anything other than 4; if the
                // status extra is missing, it reads as 12, which also stops.
                if (orderIdToMonitor == intent.getStringExtra("parameter_order_change_oid") && 4 != intent.getIntExtra(
                        "parameter_order_change_status",
                        12
                    )
                ) {
                    stop()
                }
            }

            "action_order_serving_activity_finished",
            "didi.intent.action.loginOut_success" -> stop()
        }
    }

    /**
     * The _started check means repeated end broadcasts cancel and unregister only once, and
     * cancel(true) may interrupt a poll that is running.
     */
    private fun stop() {
        if (_started) {
            _started = false
            _futureTask?.cancel(true)
            BroadcastHelper.unregisterReceiver(this@EndChargeDelayBehaviorMonitor)
        }
    }

    private abstract class Detector {
        /**
         * Once this is set, detect does nothing, so each detector broadcasts at most once.
         */
        private var _finishFlag = false

        fun detect(distance: Long) {
            if (_finishFlag) return
            if (performDetect(distance)) {
                _finishFlag = true
            }
        }

        /**
         * Sends ACTION_END_CHARGE_BEHAVIOR_TIMEOUT with the behavior code stored under
         * EXTRA_KEY_BEHAVIOR.
         */
        protected fun notifyBehaviorDetected(behaviorEnum: Int) {
            BroadcastHelper
                .send(ACTION_END_CHARGE_BEHAVIOR_TIMEOUT) { intent ->
                    intent.putExtra(EXTRA_KEY_BEHAVIOR, behaviorEnum)
                    intent
                }
        }

        /**
         * 检测方法，如果检测完成，需要返回true表示该检测器将停止检测逻辑
         * */
        protected abstract fun performDetect(distance: Long): Boolean
    }

    private class StayAroundDestDetector(
        private val detectDurationInMillis: Int,
        private val distanceThreshold: Int
    ) : Detector() {

        private val detectEndTimePoint: Long

        init {
            // elapsedRealtime keeps wall-clock changes from moving the deadline; with the default
            // stay_x of 180, the deadline is 180000 ms after start.
            detectEndTimePoint = SystemClock.elapsedRealtime() + detectDurationInMillis.toLong()
        }

        override fun performDetect(distance: Long): Boolean {
            // Leaving the radius finishes this detector without broadcasting. Lingering is
            // reported only if every tick stays within range until the deadline passes; with
            // threshold 200, a tick at 190 before the deadline returns false, and a tick at 250
            // ends it silently.
            if (distance > distanceThreshold) return true
            if (SystemClock.elapsedRealtime() <= detectEndTimePoint) return false
            notifyBehaviorDetected(BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE)
            return true
        }
    }

    private class StayAwayFromDestDetector(
        private val distanceThreshold: Int
    ) : Detector() {
        override fun performDetect(distance: Long): Boolean {
            // With threshold 200, a distance of 200 keeps waiting, while 201 broadcasts code 2 and
            // finishes.
            if (distance <= distanceThreshold) return false
            notifyBehaviorDetected(BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE)
            return true
        }
    }


    companion object {
        const val EXTRA_KEY_BEHAVIOR = "behavior"
        const val BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE = 1
        const val BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE = 2
        const val BEHAVIOR_NONE = 3
        private const val TAG = "EndChargeDelayBehaviorMonitor"
        private const val DETECT_INTERVAL_IN_MILLIS = 1000L * 3
        const val ACTION_END_CHARGE_BEHAVIOR_TIMEOUT = "action_end_charge_behavior_timeout"
        private const val DETECT_DURATION = 180
        private const val DISTANCE_DETECT_THRESHOLD = 200
        private const val DISTANCE_THRESHOLD = 200

        // 缓存监测中的order
        private val monitorOrderCache = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

        /**
         * Returns null unless every gate passes: the order supports monitoring, the toggle allows
         * it, the caller's distance is at most distance_a (default 200), the current location is
         * closer than distance_b (default 200), and the order is not already in the cache. stay_x
         * seconds (default 180) becomes the lingering window in milliseconds. For example, a
         * distance of 150 with the last location 250 away under distance_b 200 returns null.
         */
        @JvmStatic
        fun newInstance(order: NOrderInfo, distance: Int): EndChargeDelayBehaviorMonitor? {
            if (!order.isEndChargeMonitorSupported()) return null
            val toggle = ToggleService.getInstance()
                .getToggle("hh_driver_going_endcharge_policy")
            if (!toggle.allow()) return null
            val distanceA = toggle.getExperiment()?.getParam("distance_a", DISTANCE_THRESHOLD)
                ?: DISTANCE_THRESHOLD
            if (distance > distanceA) return null
            val distanceB = toggle.getExperiment()?.getParam("distance_b", DISTANCE_DETECT_THRESHOLD)
                ?: DISTANCE_DETECT_THRESHOLD
            val detectTimeSecond = toggle.getExperiment()?.getParam("stay_x", DETECT_DURATION)
                ?: DETECT_DURATION
            // If there is no last-known location, this proximity check is skipped and creation
            // continues.
            LocationService.getInstance().getLastLocation()?.let { location ->
                val distance2Dest =
                    GeoUtil.distanceBetween(
                        order.mToLat, order.mToLng,
                        location.latitude, location.longitude
                    ).toLong()
                if (distance2Dest >= distanceB) return null
            }
            ApiLogger
                .getInstance()
                .info(TAG, "开启监控")
            // This runs after the log line, so the log appears even when the order is already
            // cached and null is returned.
            if (monitorOrderCache.contains(order.mOrderId)) return null
            monitorOrderCache.add(order.mOrderId)
            // The returned monitor does nothing until the caller invokes start.
            return EndChargeDelayBehaviorMonitor(
                order.mOrderId,
                order.mToLng,
                order.mToLat,
                distanceDetectThreshold = distanceB,
                detectDurationInMillis = detectTimeSecond * 1000
            )
        }
    }
}

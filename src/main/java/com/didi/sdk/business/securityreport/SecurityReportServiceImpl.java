/*
 * Exposes the security-report features through the SecurityReportServiceProvider interface. Each
 * provider method forwards its arguments to the matching static method of SecurityReportHelper and
 * returns that method's result unchanged. The only state is one callback object, created when the
 * service is constructed and returned by every getCallback call. That callback routes start,
 * reportGrabOrderJoin and reportTouchEvent to the helper as well. A caller therefore reaches the
 * same SDK whether it uses the service methods or the callback.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityReportServiceProvider;
import com.didichuxing.foundation.service.annotation.AutoService;

/**
 * Registered through AutoService, so callers find it by the SecurityReportServiceProvider interface rather
 * than by constructing it.
 */
@AutoService(SecurityReportServiceProvider.class)
public class SecurityReportServiceImpl implements SecurityReportServiceProvider {
    @Override
    public void init(Application app) {
        SecurityReportHelper.init(app);
    }

    @Override
    public void recordGrabOrderJoin(String entry) {
        SecurityReportHelper.recordGrabOrderJoin(entry);
    }

    @Override
    public void recordGrabOrder(String entry) {
        SecurityReportHelper.recordGrabOrder(entry);
    }

    @Override
    public void recordRefuseOrder(String entry) {
        SecurityReportHelper.recordRefuseOrder(entry);
    }

    @Override
    public void recordSpeedOrder(String entry) {
        SecurityReportHelper.recordSpeedOrder(entry);
    }

    @Override
    public void recordStartCharge(String entry) {
        SecurityReportHelper.recordStartCharge(entry);
    }

    @Override
    public void recordStopCharge(String entry) {
        SecurityReportHelper.recordStopCharge(entry);
    }

    @Override
    public String getSecurityParam(String key) {
        return SecurityReportHelper.getSecurityParam(key);
    }

    @Override
    public SecurityReportCallback getCallback() {
        return callback;
    }

    /**
     * Created once per service instance and never replaced, so repeated getCallback calls return
     * the same object.
     */
    private final SecurityReportCallback callback = new SecurityReportEventCallback();

    /**
     * A static nested class holds no reference to the outer service, so the callback does not keep
     * that service reachable.
     */
    static class SecurityReportEventCallback implements SecurityReportCallback {
        @Override
        public void start() {
            SecurityReportHelper.start();
        }

        @Override
        public void reportGrabOrderJoin(String entry) {
            // Forwards to SecurityApi.report with the raw entry, which differs from the service's
            // recordGrabOrderJoin, since that one sends a named event.
            SecurityReportHelper.reportGrabOrderJoin(entry);
        }

        @Override
        public void reportTouchEvent(MotionEvent event) {
            SecurityReportHelper.reportTouchEvent(event);
        }
    }
}

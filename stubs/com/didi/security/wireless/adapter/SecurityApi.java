/*
 * Stand-in for the security SDK (outside code) and its risk server: the events the app reports
 * are kept in memory, in order, where a run or test reads them. It holds them only between
 * start (or resume) and nothing else stops it.
 */
package com.didi.security.wireless.adapter;

import android.app.Application;
import android.view.MotionEvent;

import com.didichuxing.security.safecollector.SafeCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SecurityApi {

    /** Each reported event as "name|entry" (name empty for a plain report). */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static SecurityUserInfo userInfo;
    private static boolean started;
    private static int touches;

    private SecurityApi() {
    }

    public static void init(Application app, SecurityUserInfo info) {
        userInfo = info;
        info.onInit(0);
    }

    public static void start() {
        if (userInfo == null) {
            throw new IllegalStateException("init first");
        }
        started = true;
    }

    public static void resume() {
        started = userInfo != null;
    }

    public static void reportEvent(String name, String entry) {
        if (started) {
            EVENTS.add(name + "|" + entry);
        }
    }

    public static void report(String entry) {
        reportEvent("", entry);
    }

    public static void reportTouchEvent(MotionEvent event) {
        if (started) {
            touches++;
        }
    }

    public static int touchCount() {
        return touches;
    }

    /** "uid" and "deviceId"; any other key has no value. */
    public static String getParam(String key) {
        if ("deviceId".equals(key)) {
            return SafeCollector.getDeviceId();
        }
        if ("uid".equals(key) && userInfo != null) {
            return userInfo.getUid();
        }
        return null;
    }

    static boolean isStarted() {
        return started;
    }
}

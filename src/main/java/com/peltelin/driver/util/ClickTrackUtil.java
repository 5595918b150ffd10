/*
 * Both clicks go through EventTracker.track with type 0, which adds no "type" attribute, and an
 * empty attribute map.
 */
package com.peltelin.driver.util;

import java.util.HashMap;

/** Clicks of the home title bar. */
public final class ClickTrackUtil {
    private ClickTrackUtil() {
    }

    public static void trackPersonalCenterClick() {
        EventTracker.track("hh_home_personal_center_ck", 0, new HashMap<>());
    }

    public static void trackMsgCenterClick() {
        EventTracker.track("hh_home_msg_center_ck", 0, new HashMap<>());
    }
}

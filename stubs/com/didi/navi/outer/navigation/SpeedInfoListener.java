/*
 * Stand-in for the navigation engine's speed listener (the engine is not rebuilt here).
 */
package com.didi.navi.outer.navigation;

import com.didi.navi.core.model.NavSpeedInfo;

public interface SpeedInfoListener {
    void onSpeedInfo(NavSpeedInfo info);
}

/*
 * Stand-in for the navigation engine's mission listener (the engine is not rebuilt here): a
 * mission (a prompt the driver must answer) shows with its code, or is taken back.
 */
package com.didi.navi.outer.navigation;

public interface NaviMissionListener {
    void onMissionShow(long errno);

    void onMissionHide();
}

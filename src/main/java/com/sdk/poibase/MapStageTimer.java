/*
 * Measures map startup stages once each and reports each duration to one listener. setStartTime
 * gives the base for the init stage. Marking STAGE_INIT records initTime, and every later stage is
 * measured from it, so later stages marked before init are not reported. A BitSet remembers which
 * stages were handled, and reset clears it for a new round.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import java.util.BitSet;

public class MapStageTimer {

    public static final String KEY_MAP_INIT = "key_map_init";
    public static final String KEY_MAP_FIRST_TILE_RENDING = "key_map_first_tile_rending";
    public static final String KEY_MAP_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final String KEY_MAP_START_FILL = "key_map_start_fill";
    public static final String KEY_MAP_PIN_SHOW = "key_map_pin_show";

    /*
     * 地图初始化阶段
     */
    public static final int STAGE_INIT = 1;
    /*
     * 地图首次渲染阶段
     */
    public static final int STAGE_FIRST_TILE_RENDERING = 2;
    /*
     * 首次我的位置点显示阶段
     */
    public static final int STAGE_MYLOCATION_SHOW = 3;
    /*
     * 地图开始填充阶段
     */
    public static final int STAGE_START_FILL = 4;
    /*
     * 地图pin显示阶段
     */
    public static final int STAGE_PIN_SHOW = 5;

    private static MapStageTimer instance;
    /**
     * Both hold epoch milliseconds, and -1 means not set yet; reset leaves them unchanged.
     */
    private long startTime = -1, initTime = -1;
    private BitSet reportedStages = new BitSet(8);
    private MapStageListener listener;

    private MapStageTimer() {
    }

    public static MapStageTimer getInstance() {
        if (instance == null) {
            instance = new MapStageTimer();
        }
        return instance;
    }

    public void reset() {
        reportedStages.clear();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void markStage(int stage) {
        // Without a listener nothing is marked, so the stage can still be reported once a listener
        // is set. A negative stage makes BitSet.get throw IndexOutOfBoundsException.
        if (reportedStages.get(stage) || listener == null) {
            return;
        }
        reportedStages.set(stage);
        String key = "";
        long timeContrast = 0;
        // Example: with startTime 1000 and init marked at 1250, the report is 250; a first tile at
        // 1900 then reports 650, measured from initTime. Unknown stages leave key empty and report
        // nothing.
        switch (stage) {
            case STAGE_INIT:
                initTime = System.currentTimeMillis();
                timeContrast = startTime;
                key = KEY_MAP_INIT;
                break;
            case STAGE_FIRST_TILE_RENDERING:
                if (initTime == -1) {
                    return;
                }
                timeContrast = initTime;
                key = KEY_MAP_FIRST_TILE_RENDING;
                break;
            case STAGE_MYLOCATION_SHOW:
                if (initTime == -1) {
                    return;
                }
                timeContrast = initTime;
                key = KEY_MAP_MYLOCATION_SHOW;
                break;
            case STAGE_START_FILL:
                if (initTime == -1) {
                    return;
                }
                timeContrast = initTime;
                key = KEY_MAP_START_FILL;
                break;
            case STAGE_PIN_SHOW:
                if (initTime == -1) {
                    return;
                }
                timeContrast = initTime;
                key = KEY_MAP_PIN_SHOW;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            long now = System.currentTimeMillis();
            listener.onStageReported(stage, key, now - timeContrast);
        }
    }

    public void setListener(MapStageListener listener) {
        this.listener = listener;
    }

    public interface MapStageListener {

        void onStageReported(int step, String stage, long cost);
    }

}

/*
 * Holds one snapshot of a route calculation's status: a state code, a related induce state, two
 * text strings, and start and end positions. All six values are set once through the constructor
 * and afterwards only read through getters, since the class has no setters. toString joins every
 * field into one comma-separated key:value string, and a null field prints as "null".
 */
package com.didi.hawiinav.state;

import com.didi.map.outer.model.LatLng;

/**
 * 路线状态信息
 */
public class RouteStateInfo {
    public static final int STATE_IDLE = 0;  //0：无动作
    public static final int STATE_RUNNING = 1;//1：正在计算中
    public static final int STATE_DONE = 2;//2：计算完成
    public static final int STATE_ERROR = 3;//3：计算出错
    /**
     * This falls outside the 0 to 3 range above, so a caller that compares getState() against only
     * those four codes has no match for it.
     */
    public static final int STATE_UNKNOWN = 99;

    /**
     * 路线状态 1：正在计算中  2：计算完成  3：计算出错
     */
    private int state;
    /**
     * 关联诱导状态
     */
    private int induceState;

    private String topContent;

    private String bottomContent;

    private LatLng startPos;

    private LatLng endPos;

    public String getTopContent() {
        return topContent;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public int getInduceState() {
        return induceState;
    }

    public LatLng getStartPos() {
        return startPos;
    }

    public LatLng getEndPos() {
        return endPos;
    }


    /**
     * The second argument is stored as induceState. Every value is kept as passed: state is not
     * checked against the STATE_ constants, and the positions and texts are not checked for null.
     */
    public RouteStateInfo(int state, int relatedStatus, LatLng startPos, LatLng endPos, String topContent, String bottomContent) {
        this.state = state;
        this.induceState = relatedStatus;
        this.topContent = topContent;
        this.bottomContent = bottomContent;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "state:" + state + ",induceState:" + induceState + ",topContent:" + topContent + ",bottomContent:" + bottomContent + ",startPos:" + startPos + ",endPos:" + endPos;
    }
}

/*
 * Returns true for a fixed set of string event IDs (the navigation, search and shutdown IDs) and
 * false for any other ID. The nested classes hold the ID constants, grouped as navigation,
 * suggestion and error events. The switch uses these constants as case labels, so they must stay
 * compile-time constant string literals.
 */
package com.didi.map.sdk.assistant.command;

public class EventFilter {

    public static boolean isReportableEvent(String eventId) {
        // A string switch matches with equals, so IDs are case-sensitive. A null eventId throws
        // NullPointerException before any case is checked.
        switch (eventId) {
            // poi开始导航
            case NaviEvents.NAVI_POI_FUNC_START:
                // 开始导航
            case NaviEvents.NAVI_FUNC_START:
                // 停止导航
            case NaviEvents.NAVI_FUNC_STOP:
                // 导航语音开
            case NaviEvents.NAVI_VOICE_ON:
                // 导航语音关
            case NaviEvents.NAVI_VOICE_OFF:
                // 导航语音最大
            case NaviEvents.NAVI_VOICE_MAX:
                // 一键预览
            case NaviEvents.ETA_FUNC_START:
                // 剩余距离、时间
            case NaviEvents.EDA_FUNC_START:
                // 全览
            case NaviEvents.NAVI_VIEW_FULL:
                // 局部
            case NaviEvents.NAVI_VIEW_PART:
                // 全览&局部切换点击
            case NaviEvents.NAVI_VIEW_SWITCH:
                // 播报下一条
            case NaviEvents.NAVI_BROADCAST_NEXT:
                // 切换路线（空格）
            case NaviEvents.NAVI_ROUTE_SWITCH:
                // 终点纠偏按钮点击
            case NaviEvents.NAVI_POSITION_CORRECT:
                // 实况
            case NaviEvents.NAVI_TRAFFIC_ON:
                // 关闭实况
            case NaviEvents.NAVI_TRAFFIC_OFF:
                // 白天黑夜模式切换
            case NaviEvents.NAVI_MODE_SWITCH:

            // 搜索相关事件ID
            case SuggestEvents.SUG_FUNC_START:
            case SuggestEvents.SUG_EXA_FUNC_START:
            case SuggestEvents.REC_FUNC_START:

                // 关闭地图
            case ErrorEvents.SHUTDOWN:
                // Every case above falls through to this return, so each navigation, search and
                // SHUTDOWN ID yields true. To make a new ID reportable, add another case label
                // above this line.
                return true;
                // 跳过
            case ErrorEvents.IGNORE:
            // IGNORE shares the default branch. It returns false just like EXCEPTION,
            // EXCEPTION_NET_UNAVAILABLE and any unknown or empty string.
            default:
                return false;

        }

    }

    public static class NaviEvents {
        public static final String NAVI_POI_FUNC_START = "navi_poi_func_start";
        public static final String NAVI_FUNC_START = "navi_func_start";
        public static final String NAVI_FUNC_STOP = "navi_func_stop";
        public static final String NAVI_VOICE_ON = "navi_voice_on";
        public static final String NAVI_VOICE_OFF = "navi_voice_off";
        public static final String NAVI_VOICE_MAX = "navi_voice_max";
        public static final String ETA_FUNC_START = "eta_func_start";
        public static final String EDA_FUNC_START = "eda_func_start";
        public static final String NAVI_VIEW_FULL = "navi_view_full";
        public static final String NAVI_VIEW_PART = "navi_view_part";
        public static final String NAVI_VIEW_SWITCH = "navi_view_switch";
        public static final String NAVI_BROADCAST_NEXT = "navi_broadcast_next";
        public static final String NAVI_ROUTE_SWITCH = "navi_route_switch";
        public static final String NAVI_POSITION_CORRECT = "navi_position_correct";
        public static final String NAVI_TRAFFIC_ON = "navi_traffic_on";
        public static final String NAVI_TRAFFIC_OFF = "navi_traffic_off";
        public static final String NAVI_MODE_SWITCH = "navi_mode_switch";

    }

    public static class SuggestEvents {

        public static final String SUG_FUNC_START = "sug_func_start";
        public static final String SUG_EXA_FUNC_START = "sug_exa_func_start";
        public static final String REC_FUNC_START = "rec_func_start";

    }

    /**
     * Only SHUTDOWN from this group is accepted by isReportableEvent; the other three IDs give
     * false.
     */
    public static class ErrorEvents {

        public static final String SHUTDOWN = "shutdown";
        public static final String IGNORE = "ignore";
        public static final String EXCEPTION = "exception";
        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable";

    }
}

/*
 * Holds page identifiers as public static final string constants with no behavior. Each value is a
 * lowercase snake_case literal, and NONE stands for no page. The three SELF_ constants follow the
 * same pattern without their own doc comments.
 */
package com.didi.map.sdk.assistant.ninetysixjwgertym;

public class PageType {

    /**
     * 主页
     */
    public static final String MAIN_PAGE = "main_page";

    /**
     * 搜索页
     */
    public static final  String SUG_PAGE = "sug_page";

    /**
     * 推荐页
     */
    public static final  String REC_PAGE = "rec_page";

    /**
     * 导航页
     */
    public static final  String NAVI_PAGE = "navi_page";

    /**
     * 空
     */
    public static final  String NONE = "none";

    public static final  String SELF_DRIVING_REPORT = "self_driving_report";

    public static final  String SELF_NAVIGATION_REPORT = "self_navigation_report";

    public static final  String SELF_NAVIGATION_QUICKSETTINGS = "self_navigation_quicksettings";




}

/*
 * Shared broadcast action names, string keys, a language tag and small numeric and boolean values
 * used across the address module.
 */
package com.sdk.address.util;

public class AddressConstants {

    /**
     * Each action is a distinct string, so a receiver filtering on one of them does not receive
     * broadcasts sent with another, including the plain and inner city-selection actions.
     */
    public static final String ADDRESS_SELECTED_ACTION = "sdk_address_address_selected_action";

    public static final String CITY_SELECTED_ACTION = "sdk_address_city_selected_action";

    public static final String CITY_SELECTED_ACTION_FOR_INNER = "sdk_address_city_selected_action_for_inner";


    public static final String LOGOUT_BROADCAST_ACTION = "sdk_address_logout_broadcast_action";

    public static final String CODE = "code";
    public static final String MAP_ADDRESS = "map-address";
    public static final String ADDR = "addr";

    public static final String REC = "rec";

    public static final String NO_SUG_MAP_CHOOSE_T = "no_sug_map_choose_t";

    public static final String REC_MAP_CHOOSE_T = "rec_map_choose_t";

    public static final String SUG_MAP_CHOOSE_T = "sug_map_choose_t";
    public static final String REC_SWITCH = "rec_switch";
    public static final String SUG_SWITCH = "sug_switch";
    public static final String NORESULT_SWITCH = "noresult_switch";
    public static final String NATIVE_MAP_END_DRAG_MAP = "native_map_end_drag_map";
    public static final String MAP_CHOOSE_TYPE_PARAM = "map_choose_type_param";
    public static final String ADDRESS_TYPE = "addressType";

    public static final String ENTER_POI_CONFIRM_BY_WAY_POINT_PAGE = "enter_poi_confirm_by_way_point_page";
    public static final String ENTER_POI_CONFIRM_BY_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";

    /**
     * Compared with String.equals, so a locale language only matches when it has exactly this case
     * and hyphen, as ParamValidator requires.
     */
    public static final String LANG_ZH_CN = "zh-CN";

    public static final int VALUE_TWO = 2;

    public static final int VALUE_ONE = 1;

    public static final boolean ENABLED_FLAG = false;
}

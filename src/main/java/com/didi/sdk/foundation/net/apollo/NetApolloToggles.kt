/*
 * Defines the names of three remote toggles and the key strings used within their settings. All
 * are compile-time constants, so callers share one spelling, and each key is named after the
 * toggle it belongs to.
 */
package com.didi.sdk.foundation.net.apollo

internal class NetApolloToggles {

    companion object {

        /**
         * The constant's name and its string value use different prefixes. Since const val is
         * inlined at compile time, only the string value appears at use sites.
         */
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER: String =
            "hhdriver_json_exception_adapter"

        /**
         * 通过 Apollo 配置请求参数列表
         */
        const val KFDRIVER_REQUEST_PARAMS_CONTROL: String =
            "hhdriver_request_params_control"

        const val KFDRIVER_IDC_DEGRADE: String =
            "hhdriver_idc_degrade"

        const val KFDRIVER_REQUEST_PARAMS_CONTROL_KEY_WHITE_CONFIG: String =
            "white_list_config"

        const val KFDRIVER_REQUEST_PARAMS_CONTROL_KEY_BLACK_CONFIG: String =
            "config"

        // Json add adapter
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SET: String =
            "set"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LIST: String =
            "list"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAP: String =
            "map"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_BOOLEAN: String =
            "boolean"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_STRING: String =
            "string"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_INT: String =
            "int"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LONG: String =
            "long"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_DOUBLE: String =
            "double"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_FLOAT: String =
            "float"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SHORT: String =
            "short"

        /**
         * This key sits among the adapter's type keys but is not a type name.
         */
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAX_AGE: String =
            "cache_max_age"

        /**
         * "JSONObject" and "JsonObject" differ only in letter case. Kotlin string equality is
         * case-sensitive by default, so they are distinct keys.
         */
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONObject: String =
            "JSONObject"

        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONArray: String =
            "JSONArray"

        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonObject: String =
            "JsonObject"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonArray: String =
            "JsonArray"
    }
}

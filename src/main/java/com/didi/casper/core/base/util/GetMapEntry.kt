package com.didi.casper.core.base.util

import org.json.JSONObject

internal class GetMapEntry(private val jsonObject: JSONObject) {
    /**
     * jsonObject.get throws JSONException when the key is missing.
     */
    public fun toEntry(s: String): Pair<String, Any?> {
        val value = jsonObject.get(s)
        if (value is JSONObject) {
            // The nested conversion result is not used; the raw value is returned below.
            value.getMap()
        }
        // Nested objects stay as JSONObject, and JSON null comes back as JSONObject.NULL.
        return s to jsonObject.get(s)
    }
}

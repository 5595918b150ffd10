/*
 * Holds the data of one pop-up page and turns the server's logData string into a map once, when
 * Data is built. The parsing lives in the companion so that the constructor can call it while it
 * initialises trackParams.
 */
package com.peltelin.driver.home.banner.model

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * One page of the home pop-up banner: a picture or a web page (of its own width ratio), where a
 * click leads, and the tracking it reports. The data is handed to the page fragment as an
 * argument, so it is Serializable.
 */
class PopupBannerItem(val data: Data) {

    class Data(
        val id: String?,
        val type: Type,
        val url: String?,
        val jumpUrl: String?,
        logData: String?,
        val ratio: Float,
        val impTracks: List<String>?,
        val clickTracks: List<String>?,
        val closeTracks: List<String>?
    ) : Serializable {

        /** The tracking parameters the server sent as a JSON object (logData); empty when none. */
        val trackParams: HashMap<String, Any> = parseLogData(logData)

        /**
         * The pager adapter gives only IMAGE a picture page; H5 and H5_CUSTOM_WIDTH both get the
         * web page.
         */
        enum class Type {
            IMAGE, H5, H5_CUSTOM_WIDTH
        }
    }

    companion object {
        private fun parseLogData(logData: String?): HashMap<String, Any> {
            // Null, empty and whitespace-only logData all give an empty map without calling Gson.
            if (logData.isNullOrBlank()) {
                return HashMap()
            }
            return try {
                // Gson returns null for input such as the literal null, and the elvis turns that
                // into an empty map. Malformed JSON throws JsonParseException and also gives an
                // empty map. Numbers come back as Double, so {"k":1} yields 1.0.
                Gson().fromJson<HashMap<String, Any>>(logData, object : TypeToken<HashMap<String, Any>>() {}.type)
                    ?: HashMap()
            } catch (e: JsonParseException) {
                HashMap()
            }
        }
    }
}

/*
 * Provides Android helpers for merging query parameters into URI strings and java.net.URL values,
 * MD5 hex digests, null and empty guards, dp/px conversion, status-bar and window measurements,
 * and lenient JSON reading and conversion. The functions are mostly independent. The window-height
 * helper builds on the status-bar and hidden-navigation checks. ca_px2dp and ca_dp2px read the
 * global caApplicationContext, so it must be assigned first or they return zero.
 */
package com.didi.casper.core.base.util

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import com.didi.casper.core.util.CADeviceUtil
import java.net.URL
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Existing query pairs are copied into an insertion-ordered map and then overwritten by params, so
 * "x?a=1&b=2" with a=9 yields "x?a=9&b=2". A repeated key keeps only its first original value, and
 * a null value is handed to appendQueryParameter as null.
 */
fun String.appendQueryParams(params: Map<String, Any?>): String {
    val originUri = Uri.parse(this)
    val newUriBuilder = originUri.buildUpon().clearQuery()
    val paramsMap = mutableMapOf<String, Any?>()
    originUri.queryParameterNames?.toList()?.forEach {
        paramsMap[it] = originUri.getQueryParameter(it)
    }
    paramsMap.putAll(params)

    paramsMap.forEach {
        val key = it.key
        val value = it.value
        newUriBuilder.appendQueryParameter(key, value?.toString())
    }
    return newUriBuilder.build().toString()
}


fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/**
 * Each digest byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a" and a
 * full digest gives 32 lowercase characters. Any exception is swallowed and whatever was built so
 * far is returned, which is empty if hashing fails.
 */
fun String.encodeMD5(): String {
    val stringBuilder = StringBuilder()
    try {
        val digester = MessageDigest.getInstance("MD5")
        val result = digester.digest(toByteArray())
        result.forEach {
            val abs = it.toInt() and 0xFF
            if (abs < 16) {
                stringBuilder.append("0")
            }
            stringBuilder.append(Integer.toHexString(abs))
        }
    } catch (e: Throwable) {
    }
    return stringBuilder.toString()
}

/**
 * The block's result is returned only for a null receiver; a non-null receiver gives null, as does
 * a block that itself returns null.
 */
inline fun <T, R> T?.runIfNull(block: () -> R): R? = if (this == null) block() else null

inline fun <T, R> T?.runIfNotNull(block: T.() -> R) : R? = this?.let { it.block() }

// the block only runs for a non-empty string; the result is always null
inline fun <R> String?.runIfNotNullOrEmtpy(block: String.() -> R) : R? {
    if (this != null && this.isNotEmpty()) {
        this.block()
    }
    return null
}

// the block only runs for a null or empty string; the result is always null
inline fun <R> String?.runIfNullOrEmpty(block: () -> R) : R? {
    if (this.isNullOrEmpty()) {
        block()
    }
    return null
}

/**
 * A null context falls back to truncating the dp value. Otherwise the value is rounded half up:
 * 10dp at density 2.75 gives 27.5+0.5, which is 28.
 */
fun dp2px(value: Float, context: Context): Int = if (context.isNull()) { value.toInt() } else {
    val scale = context.resources.displayMetrics.density
    (value * scale + 0.5f).toInt()
}

/**
 * Rounds away from zero and keeps a nonzero input from collapsing to 0. For example, 0.1dp at
 * density 1 gives pixel 0.1, which rounds to 0 and is then forced to 1.
 */
private fun applyDimension(value: Float, context: Context): Int {
    val pixel = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        context.resources.displayMetrics
    )

    var result = if (pixel >= 0f) (pixel + 0.5f).toInt() else (pixel - 0.5f).toInt()
    if (result == 0) {
        result = when {
            value == 0f -> 0
            value > 0f -> 1
            else -> -1
        }
    }

    return result
}

/**
 * getIdentifier returns 0 when the platform dimen is absent, so the height stays 0 in that case.
 */
fun Context.ca_getStatusBarHeight() : Int {
    var statusBarHeight1 = 0
    //获取status_bar_height资源的ID
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        //根据资源ID获取响应的尺寸值
        statusBarHeight1 = resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight1
}

/**
 * The status-bar height is reported as the content offset only on M and later, and only when the
 * layout extends behind the system bars.
 */
fun Context.ca_getContentTop() : Int {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return 0
    }
    return if (ca_isHiddenNavigation()) {
        this.ca_getStatusBarHeight()
    } else  0
}

fun Context.ca_isHiddenNavigation() : Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return false
    }
    var resultHidden = false
    // A context that is not an Activity has no window to inspect, so it always reports false.
    val activity = this as? Activity
    activity?.let {
        val decorView = it.window.decorView

        // both layout flags set means content is laid out behind the system bars
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if ((decorView.systemUiVisibility and flags) >= flags) {
            resultHidden = true
        }
    }

    return resultHidden
}

/**
 * getRealSize includes system decorations. A context that is not an Activity yields 0.
 */
fun Context.getWindowWidth(): Int {
    val wm = this as? Activity
    wm?.run {
        val size = Point()
        this.window.windowManager.defaultDisplay.getRealSize(size)
        return size.x
    }
    return 0
}

fun Context.getWindowHeight(): Int {
    val wm = this as? Activity
    wm?.run {
        val size = Point()
        this.window.windowManager.defaultDisplay.getRealSize(size)
        // The status bar is subtracted only when content is not drawn behind it. For example, real
        // height 2400 minus navigation 126 minus status 63 gives 2211.
        val statusBarHeight = if (ca_isHiddenNavigation()) 0 else ca_getStatusBarHeight() //状态栏高度
        val navigationBarHeight = try {
            CADeviceUtil.getNavigationBarHeight(this)
        } catch (e: Throwable) {
            0
        }

        return size.y - navigationBarHeight - statusBarHeight
    }
    return 0
}

/**
 * org.json's optString renders JSON null as the text "null", and that text (even a literal "null"
 * string) is mapped to "". A missing key gives "".
 */
fun JSONObject.optStringEmptyIfNull(key : String) : String {
    val originStrValue = this.optString(key)
    return if (originStrValue == "null") {
        ""
    } else {
        originStrValue
    }
}

/**
 * A missing key yields fallBack, but a fallBack equal to "null" is still turned into "".
 */
fun JSONObject.optStringEmptyIfNull(key : String, fallBack: String) : String {
    val originStrValue = this.optString(key, fallBack)
    return if (originStrValue == "null") {
        ""
    } else {
        originStrValue
    }
}

/**
 * The URL is rebuilt from protocol, host, port and path only, so user info and the fragment are
 * not carried over. Values are joined without encoding, and a null value is written as the text
 * null.
 */
fun URL.appendQueryParams(params: Map<String, Any?>): URL {
    val originParams = mutableMapOf<String, Any?>()
    query?.takeIf { it.isNotEmpty() }?.apply {
        this.split("&").forEach {
            // Splits on raw '&' and '='; only the first '=' separates key from value, so "a=b=c"
            // keeps "b=c", and a bare key maps to "".
            val kv = it.split("=", limit = 2)
            if (kv.isNotEmpty()) {
                originParams.put(kv[0], if (kv.size > 1) kv[1] else "")
            }
        }
    }
    originParams.putAll(params)
    return URL(
        protocol + "://" + host + (if (port != -1) ":$port" else "") + path + "?" + originParams.map {
            "${it.key}=${it.value}"
        }.joinToString(separator = "&")
    )
}

fun Any?.isNull(): Boolean {
    return this == null
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

/**
 * JSON null values arrive in the block as JSONObject.NULL, not as Kotlin null.
 */
fun JSONObject?.jsonObjForEachObj(block: (String, Any?) -> Unit) {
    if (this == null) { return }
    this.keys().asSequence().forEach { k ->
        block(k, this.opt(k))
    }
}

fun JSONArray?.jsonArrayForEachObj(block: (JSONObject?) -> Unit) {
    if (this == null) { return }
    (0 until this.length()).forEach {
        // Elements that are not JSON objects are passed to the block as null.
        block(this.opt(it) as? JSONObject)
    }
}

/**
 * Nested objects are converted recursively and JSONObject.NULL becomes null. Arrays go through
 * getList, whose elements are not converted further.
 */
fun JSONObject?.getMap(): Map<String, Any?>? {
    if (this == null) { return null }
    return this.let { json ->
        json.keys().asSequence().map { key: String ->
            key to when (val value = json.get(key)) {
                is JSONObject -> value.getMap()
                is JSONArray -> value.getList()
                JSONObject.NULL -> null
                else -> value
            }
        }.toMap()
    }
}

/**
 * Elements are copied as-is, so nested JSONObjects and JSONObject.NULL remain in the list.
 */
fun JSONArray?.getList(): List<Any?>? {
    if (this == null) { return null }
    val result = ArrayList<Any?>()
    val nums = this.length()
    (0 until nums).forEach {
        result.add(this.opt(it))
    }
    return result
}

/**
 * Returns null for an empty array or when the first element is not an object.
 */
fun JSONArray?.firstJSONObjectOrNull(): JSONObject? {
    if (this == null) { return null }

    if (this.length() == 0) return null
    return this.optJSONObject(0)
}

/**
 * A null or empty string gives null rather than an empty map. Repeated names keep their first
 * value.
 */
fun String?.getURLQueryParams(): Map<String, Any?>? {
    if (isNullOrEmpty()) { return null }
    val uri = Uri.parse(this)
    return uri.queryParameterNames.asSequence().map { name: String ->
        Pair<String, Any?>(name, uri.getQueryParameter(name))
    }.toMap()
}

/**
 * Shared by ca_px2dp and ca_dp2px; while it is null, both conversions return 0.
 */
var caApplicationContext: Context? = null

/**
 * Divides by density and rounds half up to a whole-number float: 75px at density 3 gives 25+0.5,
 * which becomes 25f.
 */
fun Int.ca_px2dp(): Float {
    val context = caApplicationContext
    return if (context != null && this != 0) {
        (this / context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
    } else {
        0f
    }
}


/**
 * Rounds half up: 10f at density 2.625 gives 26.25+0.5, which becomes 26.
 */
fun Float.ca_dp2px(): Int {
    val context = caApplicationContext
    return if (context != null && this != 0f) {
        (this * context.resources.displayMetrics.density + 0.5f).toInt()
    } else {
        0
    }
}

/**
 * Returns true only when FLAG_DEBUGGABLE is set in the app's flags.
 */
fun Context?.ca_isDebug() : Boolean {
    if (this == null ||  applicationInfo == null) {
        return false
    }
    return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

/*
 * Gson model of the closed-selector info. It also travels in a Parcel, by writing itself as one
 * JSON string and reading that string back with Gson.
 */
package com.didi.sdk.business.orderselector.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** Why and until when the selector is closed, with what the driver gains when it opens. */
class OrderSelectorDisableInfo : Parcelable {
    /** One of OpenStatus' values. */
    var status = 0
    @SerializedName("disallow_msg")
    var disallowMsg: String? = null
    @SerializedName("header_info")
    var headerInfo: HeaderInfo? = null
    @SerializedName("advantage_info")
    var advantageInfo: AdvantageInfo? = null

    class HeaderInfo {
        var title: String? = null
        /** When the selector opens, in seconds. */
        var time: Long = 0
    }

    class AdvantageInfo {
        var items: List<Item>? = null

        class Item {
            var title: String? = null
            var icon: String? = null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested classes go through the JSON too, so they need not be Parcelable; the flags
        // are not used.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderSelectorDisableInfo> {
            override fun createFromParcel(source: Parcel): OrderSelectorDisableInfo =
                Gson().fromJson(source.readString(), OrderSelectorDisableInfo::class.java)

            override fun newArray(size: Int) = arrayOfNulls<OrderSelectorDisableInfo>(size)
        }
    }
}

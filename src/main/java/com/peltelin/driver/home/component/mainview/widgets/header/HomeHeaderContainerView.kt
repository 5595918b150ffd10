/*
 * Rebuilds its lines from scratch on each bind, one TextView per non-blank line, stacked
 * vertically. bindPartial takes the same path when a header is present in the payload.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelin.driver.home.model.HomePageInfo

/**
 * The driver's header on the home list: the driver, then one line per menu data item and quick
 * link.
 */
class HomeHeaderContainerView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        // These values are pixels, not dp.
        setPadding(24, 16, 24, 16)
    }

    fun bindHeader(header: HomePageInfo.HeaderInfo) {
        // Old lines are cleared, so a rebind replaces the header instead of adding to it.
        removeAllViews()
        addLine(header.driverInfo.name)
        // Missing parts become empty strings. Example: title "Trips", value "12" and a null unit
        // give "Trips 12"; if all three are null the line is " ", which addLine skips as blank.
        header.dataInfo?.forEach { addLine("${it.title ?: ""} ${it.value ?: ""}${it.unit ?: ""}") }
        header.quickLinks?.forEach { addLine(it.title) }
    }

    /** A partial update carries the new header under "header". */
    fun bindPartial(payloads: MutableMap<String, Any?>) {
        (payloads["header"] as? HomePageInfo.HeaderInfo)?.let { bindHeader(it) }
    }

    private fun addLine(text: String?) {
        if (!text.isNullOrBlank()) {
            addView(TextView(context).apply { this.text = text })
        }
    }
}

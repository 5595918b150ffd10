/*
 * Header view that shows the current location text with a refresh button, plus a hot-map entrance
 * with an optional tip. refresh() stores a geo response and redraws only when it differs from the
 * stored one: viewStatus 1 shows city and POI text, 0 hides the text and button, and any other
 * value, including null, shows the error text. refreshHotMap() works separately, showing or hiding
 * the entrance and tinting its icon. Each child view is looked up by id on every access, so the
 * layout must already be inflated.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import com.didi.sdk.foundation.tools.ResourcesHelper
import android.content.Intent
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.CrashReporter
import com.didi.sdk.foundation.tools.UiKit
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeRepository.HomeTabController
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.util.EventTracker
import android.widget.ImageView
import android.widget.TextView

/**
 * desc   : 首页定位相关信息
 */

class HomeLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {

    private var locInfo: HomeLocNetResponse.GeoReverseResponse? = null
    private var hotMapInfo: HomePopInfo.HotMapInfo? = null
    /**
     * Each getter calls findViewById on every access, and the !! throws if the inflated layout
     * lacks that id.
     */
    private val locTv: TextView get() = findViewById<TextView>(R.id.locTv)!!
    private val refreshBtn: View get() = findViewById<View>(R.id.refreshBtn)!!
    private val entranceContainer: View get() = findViewById<View>(R.id.entranceContainer)!!
    private val entranceIcon: ImageView get() = findViewById<ImageView>(R.id.entranceIcon)!!
    private val tipTv: TextView get() = findViewById<TextView>(R.id.tipTv)!!

    init {
        // Inflation has to run before the listeners below are set, because the getters look the
        // views up in this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_home_loc_view, this, true)

        refreshBtn.setOnClickListener(this)
        entranceContainer.setOnClickListener(this)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
    }

    fun getData() = locInfo

    override fun onClick(v: View?) {

        // takeIf gives null during a fast click, so no branch matches and the click is ignored.
        when (v?.id?.takeIf { !FastClickUtil.isFastClick() }) {
            com.peltelin.goupu.driver.R.id.refreshBtn -> {
                CrashReporter.getInstance().trackEvent("hh_home_location_ck")
                HomeTabController.notifyEvent(512)
            }
            com.peltelin.goupu.driver.R.id.entranceContainer -> {
                EventTracker.trackHotMapEntranceClick()
                context.startActivity(Intent(context, ActivityService.getInstance().getHotMapActivityClass()))
            }
        }
    }

    /**
     * The == comparison uses equals, so an equal response, or null while nothing is stored,
     * returns false and leaves the view as it is.
     */
    fun refresh(locInfo: HomeLocNetResponse.GeoReverseResponse?): Boolean {
        if (this.locInfo == locInfo) return false
        this.locInfo = locInfo
        updateView(locInfo)
        return true
    }

    fun refreshHotMap(hotMap: HomePopInfo.HotMapInfo?) {
        // Each call replaces the stored info and redraws the entrance, even when the value has not
        // changed.
        hotMapInfo = hotMap
        updateHotMapView(hotMapInfo)
        try {
            // If getting the color throws, the exception is printed and swallowed, and the icon
            // keeps its current tint.
            val colorStateList = entranceIcon?.context?.resources?.getColorStateList(R.color.main_color)
            entranceIcon.imageTintList = colorStateList
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateHotMapView(hotMap: HomePopInfo.HotMapInfo?) {
        if (hotMap != null) {
            // The show event is logged on every call with non-null info, including repeated calls
            // with the same info.
            EventTracker.trackHotMapEntranceShow()

            entranceContainer.visibility = View.VISIBLE
            if (TextUtil.isEmpty(hotMap.tipText)) {
                tipTv.visibility = View.GONE
            } else {
                tipTv.visibility = View.VISIBLE
                // The tip passes through getHighlightTxt with a color string, and the result is
                // parsed as HTML.
                tipTv.text = Html.fromHtml(TextUtil.getHighlightTxt(hotMap.tipText, "#CCFFFFFF"))

            }
        } else {
            entranceContainer.visibility = View.GONE
            tipTv.visibility = View.GONE
        }
    }

    private fun updateView(locInfo: HomeLocNetResponse.GeoReverseResponse?) {
        // A null locInfo gives a null viewStatus, which falls to the else branch.
        when (locInfo?.viewStatus) {
            1 -> {
                refreshByLocInfo(locInfo?.cityName, locInfo?.poiName)
            }
            0 -> {
                hideContentView()
            }
            else -> {
                refreshByLocError()
            }
        }
    }

    private fun refreshByLocInfo(cityName: String?, poiName: String?) {
        // 城市名称 & 通用文案
        val isCityNameEmpty = TextUtil.isEmpty(cityName)
        val isPoiNameEmpty = TextUtil.isEmpty(poiName)
        // When both names are present they fill the template as city, then POI. When one is empty,
        // the other is used alone. When both are empty, text is null.
        val text = when {
            isCityNameEmpty || isPoiNameEmpty -> {
                when {
                    !isPoiNameEmpty -> poiName
                    !isCityNameEmpty -> cityName
                    else -> null
                }
            }
            else -> {
                String.format(ResourcesHelper.getString(R.string.home_loc_str_template), cityName, poiName)
            }
        }
        // The first callback shows the text and refresh button. The second falls back to the error
        // text.
        UiKit.setTextIfNotEmpty(locTv, text, {
            locTv.visibility = View.VISIBLE
            refreshBtn.visibility = View.VISIBLE
        }, {
            refreshByLocError()
        })
    }

    private fun refreshByLocError() {
        locTv.text = ResourcesHelper.getString(R.string.home_loc_error_tips)
        locTv.visibility = View.VISIBLE
        refreshBtn.visibility = View.VISIBLE
    }

    private fun hideContentView() {
        // INVISIBLE keeps the text's space in the layout, while GONE removes the button's space.
        locTv.visibility = View.INVISIBLE
        refreshBtn.visibility = View.GONE
    }
}

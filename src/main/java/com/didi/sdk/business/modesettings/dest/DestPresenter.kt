/*
 * Reads a preferred distance threshold from a remote toggle into a shared companion field when a
 * presenter is constructed. The nested filter compares each picked distance against that threshold
 * and shows a notice dialog for near ones. A picked place comes back through onActivityResult
 * under request code 1001 and is passed to the view. Because the threshold is a companion var, the
 * most recently constructed presenter sets it for every filter instance.
 */
package com.didi.sdk.business.modesettings.dest

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.ModeSettingsHelper
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.model.ListenModeResponse
import com.didi.sdk.business.modesettings.view.base.BaseModePresenter
import com.didi.sdk.business.modesettings.view.base.MainViewEvent
import com.didichuxing.apollo.sdk.Apollo

class DestPresenter(context: Context, view: DestView) :
        BaseModePresenter<DestView>(context, (view as MainViewEvent)) {

    companion object {
        private const val DEFAULT_PREFER_DISTANCE = 3000f
        /**
         * Stays zero until a presenter is constructed, so a filter used before then treats only
         * distances of 0 or less as near.
         */
        var PREFER_DISTANCE: Float = 0f

        class DistanceFilter : MapServiceProvider.DistanceFilter {
            override fun onFilterDistance(
                context: Context?,
                distance: Int,
                requestCode: Int
            ): Boolean {
                // Returning true means the dialog handled the distance. With a 3000 threshold, a
                // distance of 3000 or less shows "3.0" in the message, and 3001 returns false.
                return if (distance <= PREFER_DISTANCE) {
                    val recourse = ModeSettingsHelper.getContext().resources
                    val dialogInfo = DialogServiceProvider.DialogInfo.Builder()
                            .setTrackEvent(DialogServiceProvider.DialogInfo.TrackEvent("kf_direct_route_near_card_sw"))
                            .setMessage(recourse.getString(
                                    R.string.setting_mode_prefer_distant_order_desc,
                                    (PREFER_DISTANCE / 1000).toString()
                            ))
                            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(recourse.getString(R.string.i_know))
                                    .setHighlight(true)
                                    .setTrackEvent(DialogServiceProvider.DialogInfo.TrackEvent("kf_direct_route_near_card_ck"))
                                    .build())
                            .build()
                    ModeSettingsHelper.showDialog(context, dialogInfo)
                    true
                } else {
                    false
                }
            }
        }
    }
    init {
        // Uses the experiment's distance param only when the toggle exists and allows. If not, or
        // if any step yields null, it falls back to 3000.
        PREFER_DISTANCE = Apollo.getToggle("kfdriver_order_settings_prefer_distance")
                .takeIf {
                    it?.allow() == true
                }?.experiment?.getParam("distance", DEFAULT_PREFER_DISTANCE)?.toFloat()
                ?: DEFAULT_PREFER_DISTANCE
    }

    override fun initView(listenModeResponse: ListenModeResponse?) {
        listenModeResponse?.data?.fiterOrder?.let {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and missing data are ignored, as is any request code other than 1001.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                1001 -> {
                    val poi = ModeSettingsHelper.getPoi(data)
                    poi?.let {
                        updateUI(it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Casts the base class's view to DestView so the chosen place can be set on it.
     */
    fun updateUI(
        poi: MapServiceProvider.Poi
    ) {
        (view as DestView).setDest(poi)
    }
}

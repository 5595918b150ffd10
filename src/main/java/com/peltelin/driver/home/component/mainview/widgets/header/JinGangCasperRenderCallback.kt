/*
 * Callback for a dynamic render. On success it replaces the contents of the HomeJinGangView
 * container with the rendered view, full width and wrap-content height, and makes that view
 * visible. On failure it passes the icon list to fallbackRender and logs an error.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.ApiLogger
import com.lorretro.libdynamic.casper.render.CasperRenderCallback

internal class JinGangCasperRenderCallback(
    private val jinGangView: HomeJinGangView,
    private val list: List<BaseJinGangIcon?>
) : CasperRenderCallback {

    override fun onSucceed(view: View) {
        with(jinGangView) {
            container.removeAllViews()
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            visibility = View.VISIBLE
        }
    }

    override fun onFail() {
        jinGangView.fallbackRender(list)
        ApiLogger.getInstance().error("RenderCasper Fail")
    }
}

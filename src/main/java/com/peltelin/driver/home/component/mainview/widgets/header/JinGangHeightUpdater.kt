/*
 * Sets the pager height to the stored height of its current page. It throws if currentItem falls
 * outside itemHeights.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

internal class JinGangHeightUpdater(private val jinGangView: HomeJinGangView) : Runnable {
    override fun run() {
        val layoutParams = jinGangView.pager.layoutParams
        layoutParams.height = jinGangView.heights.itemHeights[jinGangView.pager.currentItem]
        jinGangView.pager.layoutParams = layoutParams
    }
}

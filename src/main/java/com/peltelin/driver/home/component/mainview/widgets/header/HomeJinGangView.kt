/*
 * Stacks two parts: a container for the Casper card and a pager that starts at zero height.
 * fallbackRender empties the container, fills the pager with native pages, records one height per
 * page in heights, then runs JinGangHeightUpdater on this view. With no icons the whole view is
 * hidden.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The home icon grid (JinGang): the Casper-rendered card goes into container; when rendering
 * fails, fallbackRender draws the icons natively, a row per page of the pager, and heights keeps
 * each page's height.
 */
class HomeJinGangView(context: Context) : LinearLayout(context) {

    /** Height of each pager page, by page index. */
    class Heights {
        val itemHeights: MutableList<Int> = mutableListOf()
    }

    val container = FrameLayout(context)
    val pager = ViewPager(context)
    val heights = Heights()

    init {
        orientation = VERTICAL
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The pager starts at zero height and is given a height only by code outside this
        // constructor.
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0))
    }

    /** Native grid of the icons, PAGE_SIZE a page; the Casper card is removed. */
    fun fallbackRender(list: List<BaseJinGangIcon?>) {
        container.removeAllViews()
        // Nulls are dropped before the icons are split into pages. Example: 12 icons give pages of
        // 5, 5 and 2, and each icon takes an equal share of its row's width.
        val pages = list.filterNotNull().chunked(PAGE_SIZE).map { icons ->
            LinearLayout(context).apply {
                icons.forEach { icon ->
                    addView(TextView(context).apply { text = icon.title }, LayoutParams(0, ROW_HEIGHT, 1f))
                }
            }
        }
        // heights is cleared, so it always holds exactly one entry per current page.
        heights.itemHeights.clear()
        pages.forEach { heights.itemHeights.add(ROW_HEIGHT) }
        pager.adapter = object : androidx.viewpager.widget.PagerAdapter() {
            override fun getCount() = pages.size
            // Each page view is its own key object, so the identity check matches the view with
            // its page.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(parent: ViewGroup, position: Int): Any =
                pages[position].also { parent.addView(it) }
            override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) =
                parent.removeView(obj as View)
        }
        // The updater runs at once, not posted, and only when there is at least one page.
        if (pages.isNotEmpty()) JinGangHeightUpdater(this).run()
        visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val PAGE_SIZE = 5
        /**
         * Pixels, used both as the row height and as each page's recorded height.
         */
        const val ROW_HEIGHT = 160
    }
}
